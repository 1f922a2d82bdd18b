// Stand-in for Minecraft's class_3288: a resource pack profile.
package net.minecraft;

public record class_3288(String method_14463, class_2561 method_14457) {}
