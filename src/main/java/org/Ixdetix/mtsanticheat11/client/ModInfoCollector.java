/*
 * Gathers the loaded Fabric mods and the client's pack list and writes both into a caller-supplied
 * class_2540 as two counted sections. writeModInfo calls collectMods and then collectPacks, and it
 * writes each count before that section's entries. A reader must therefore consume the fields in
 * that same order. Nothing here sends the buffer; the caller owns it and decides what happens
 * next.
 */
package org.Ixdetix.mtsanticheat11.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3288;

import org.Ixdetix.mtsanticheat11.Mtsanticheat11;

public class ModInfoCollector {

    public static void writeModInfo(class_2540 buf) {
        // Collect mods
        List<ModData> mods = collectMods();
        // The count comes first so the reader knows how many id, name and version triples follow;
        // an empty list writes only a zero count.
        buf.method_10804(mods.size());
        for (ModData mod : mods) {
            buf.method_10814(mod.id);
            buf.method_10814(mod.name);
            buf.method_10814(mod.version);
        }

        // Collect resource packs
        List<PackData> packs = collectPacks();
        buf.method_10804(packs.size());
        for (PackData pack : packs) {
            buf.method_10814(pack.name);
            buf.method_10814(pack.description);
        }

        Mtsanticheat11.LOGGER.info("Collected {} mods and {} resource packs",
                mods.size(), packs.size());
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

        // When method_1520 returns null, the pack section is still written, with a zero count. A
        // name whose profile lookup returns null is dropped, so the count always matches the
        // entries written.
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
