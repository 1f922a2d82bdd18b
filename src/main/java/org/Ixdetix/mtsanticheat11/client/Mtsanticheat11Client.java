package org.Ixdetix.mtsanticheat11.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;

import org.Ixdetix.mtsanticheat11.Mtsanticheat11;

/**
 * On client startup, registers a join listener that waits three seconds on a separate thread and
 * then hands ModInfoSender.sendModInfo to the client's executor. Each join starts its own thread
 * and leads to one send attempt.
 */
public class Mtsanticheat11Client implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        Mtsanticheat11.LOGGER.info("Mtsanticheat11 Client initialized!");

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            Mtsanticheat11.LOGGER.info("Joined server, scheduling mod info packet...");

            // Send mod info after 3 seconds using a thread
            new Thread(() -> {
                try {
                    // Sleeping on this worker rather than in the listener keeps the thread that
                    // fires JOIN from being blocked for the delay.
                    Thread.sleep(3000);
                    client.execute(() -> {
                        ModInfoSender.sendModInfo(client);
                    });
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    Mtsanticheat11.LOGGER.error("Interrupted while waiting", e);
                }
            }).start();
        });
    }
}
