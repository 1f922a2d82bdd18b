// Stand-in for Minecraft's class_9129: the play packet buffer.
package net.minecraft;

public class class_9129 extends class_2540 {}
