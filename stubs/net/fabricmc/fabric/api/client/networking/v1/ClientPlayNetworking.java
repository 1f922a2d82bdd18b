// Stand-in for Fabric API's ClientPlayNetworking: payloads to the joined server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {

    public static boolean canSend(class_8710.class_9154<?> id) {
        class_634 connection = class_310.method_1551().method_1562();
        return connection != null && connection.channels().contains(id.id());
    }

    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        var id = payload.method_56479();
        var codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // Hands the bytes to the connection's consumer on the calling thread; Fabric API sends a
        // network packet instead.
        class_310.method_1551().method_1562().server().accept(id.id(), buf.toByteArray());
    }
}
