package org.Ixdetix.mtsanticheat11.networking;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Wraps the encoded report bytes as a custom payload. Its ID, anticheatsmp:client_info, is what
 * canSend and the server match on. CODEC pairs class_9135.field_48987 with the data accessor and
 * the record constructor.
 */
public record ModInfoPayload(byte[] data) implements class_8710 {

    public static final class_8710.class_9154<ModInfoPayload> ID =
            new class_8710.class_9154<>(
                    class_2960.method_60655("anticheatsmp", "client_info")
            );

    @Override
    public class_8710.class_9154<ModInfoPayload> method_56479() {
        return ID;
    }

    /**
     * Registered together with ID in the common initializer, so both sides can encode and decode
     * the array.
     */
    public static final class_9139<class_9129, ModInfoPayload> CODEC =
            class_9139.method_56434(class_9135.field_48987, ModInfoPayload::data, ModInfoPayload::new);
}
