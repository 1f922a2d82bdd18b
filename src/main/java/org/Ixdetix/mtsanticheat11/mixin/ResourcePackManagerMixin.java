package org.Ixdetix.mtsanticheat11.mixin;

import net.minecraft.class_310;
import net.minecraft.class_3283;

import org.Ixdetix.mtsanticheat11.Mtsanticheat11;
import org.Ixdetix.mtsanticheat11.client.ModInfoSender;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks the return of method_14445 in class_3283, so each completed call resends the mod and pack
 * report. It uses the same delayed worker-thread pattern as the join listener, with a one-second
 * wait.
 */
@Mixin(class_3283.class)
public class ResourcePackManagerMixin {

    @Inject(method = "method_14445", at = @At("RETURN"))
    private void onResourcePackReload(CallbackInfo ci) {
        Mtsanticheat11.LOGGER.info("Resource packs reloaded, sending updated info to server");

        class_310 client = class_310.method_1551();
        // The send is only scheduled when method_1562 is non-null. sendModInfo checks it again
        // after the delay, because the connection can change during the wait.
        if (client != null && client.method_1562() != null) {
            // Use a thread to send after a delay
            new Thread(() -> {
                try {
                    Thread.sleep(1000); // 1 second delay
                    client.execute(() -> {
                        ModInfoSender.sendModInfo(client);
                    });
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    Mtsanticheat11.LOGGER.error("Interrupted while waiting to send packet", e);
                }
            }).start();
        }
    }
}
