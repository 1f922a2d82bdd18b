// Stand-in for Minecraft's class_9139: a packet codec (encoding only).
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {

    void encode(B buf, V value);

    static <B, V, T> class_9139<B, V> method_56434(
            class_9139<? super B, T> codec, Function<V, T> getter, Function<T, V> constructor) {
        return (buf, value) -> codec.encode(buf, getter.apply(value));
    }
}
