// Stand-in for Minecraft's class_2540: a packet buffer.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_2540 extends ByteArrayOutputStream {

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        write(value);
    }

    public void method_10813(byte[] bytes) {
        method_10804(bytes.length);
        writeBytes(bytes);
    }

    public void method_10814(String string) {
        // No length check, unlike Minecraft's 32767-character limit.
        method_10813(string.getBytes(StandardCharsets.UTF_8));
    }
}
