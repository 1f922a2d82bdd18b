// Stand-in for Minecraft's class_9135: packet codecs.
package net.minecraft;

public interface class_9135 {

    class_9139<class_2540, byte[]> field_48987 = class_2540::method_10813;
}
