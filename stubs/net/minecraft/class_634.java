// Stand-in for Minecraft's class_634: the connection to a server.
package net.minecraft;

import java.util.Set;
import java.util.function.BiConsumer;

public record class_634(Set<class_2960> channels, BiConsumer<class_2960, byte[]> server) {}
