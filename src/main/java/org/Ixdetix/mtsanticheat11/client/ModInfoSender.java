package org.Ixdetix.mtsanticheat11.client;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_310;
import net.minecraft.class_3288;

import org.Ixdetix.mtsanticheat11.Mtsanticheat11;
import org.Ixdetix.mtsanticheat11.networking.ModInfoPayload;

/**
 * Builds a byte array describing the loaded mods and listed packs and sends it to the server in
 * one ModInfoPayload. sendModInfo first checks for a connection and for whether the server accepts
 * the payload ID. It then encodes with Guava's data output: a 4-byte int count followed by
 * writeUTF strings, mods first, then packs. collectMods and collectPacks gather data the same way
 * as ModInfoCollector, but this wire layout differs from that class's buffer writes, so the server
 * must parse this layout.
 */
public class ModInfoSender {

    public static void sendModInfo(class_310 client) {
        if (client.method_1562() == null) {
            Mtsanticheat11.LOGGER.warn("Cannot send packet: not connected to server");
            return;
        }

        // canSend is false when the server has not announced that it can receive this payload ID.
        // Servers without the matching receiver are therefore skipped with a log line instead of
        // being sent an unknown payload.
        if (!ClientPlayNetworking.canSend(ModInfoPayload.ID)) {
            Mtsanticheat11.LOGGER.info("Server doesn't support mod checking, skipping...");
            return;
        }

        try {
            ByteArrayDataOutput out = ByteStreams.newDataOutput();

            // Write mods
            List<ModData> mods = collectMods();
            out.writeInt(mods.size());
            Mtsanticheat11.LOGGER.info("Sending {} mods to server", mods.size());

            for (ModData mod : mods) {
                // writeUTF prefixes each string with its 2-byte encoded length. For example, one
                // mod with id a, name A and version 1.0, plus no packs, gives 4 + 3 + 3 + 5 + 4 =
                // 19 bytes.
                out.writeUTF(mod.id);
                out.writeUTF(mod.name);
                out.writeUTF(mod.version);
            }

            // Write packs
            List<PackData> packs = collectPacks();
            out.writeInt(packs.size());
            Mtsanticheat11.LOGGER.info("Sending {} resource packs to server", packs.size());

            for (PackData pack : packs) {
                out.writeUTF(pack.name);
                out.writeUTF(pack.description);
            }

            byte[] data = out.toByteArray();
            Mtsanticheat11.LOGGER.info("Total packet size: {} bytes", data.length);

            ClientPlayNetworking.send(new ModInfoPayload(data));

            Mtsanticheat11.LOGGER.info("Successfully sent mod info to server!");

        } catch (Exception e) {
            Mtsanticheat11.LOGGER.error("Failed to send mod info", e);
            e.printStackTrace();
        }
    }

    private static List<ModData> collectMods() {
        List<ModData> mods = new ArrayList<>();
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            mods.add(new ModData(
                    mod.getMetadata().getId(),
                    mod.getMetadata().getName(),
                    mod.getMetadata().getVersion().getFriendlyString()
            ));
        }
        return mods;
    }

    private static List<PackData> collectPacks() {
        List<PackData> packs = new ArrayList<>();
        class_310 client = class_310.method_1551();

        if (client.method_1520() != null) {
            for (String packName : client.method_1520().method_29210()) {
                class_3288 profile = client.method_1520().method_14449(packName);
                if (profile != null) {
                    packs.add(new PackData(profile.method_14463(), profile.method_14457().getString()));
                }
            }
        }
        return packs;
    }

    static class ModData {
        final String id, name, version;
        ModData(String id, String name, String version) {
            this.id = id;
            this.name = name;
            this.version = version;
        }
    }

    static class PackData {
        final String name, description;
        PackData(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }
}
