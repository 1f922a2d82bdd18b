// Stand-in for the game's client start: enables the packs named as arguments, joins a stand-in server that
// announces anticheatsmp:client_info and prints what it gets, reloads the packs, leaves, reloads again.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public class Main {

    public static void main(String[] args) throws Exception {
        class_310 client = start(Path.of(""), args);
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        client.join(new class_634(Set.of(class_2960.method_60655("anticheatsmp", "client_info")),
                (id, bytes) -> received.add(id + " " + HexFormat.of().formatHex(bytes))));
        System.out.println("Joined, server got: " + received.take());
        client.method_1520().method_14445();
        System.out.println("Reloaded, server got: " + received.take());
        client.leave();
        client.method_1520().method_14445();
        System.out.println("Left and reloaded, server got: " + Objects.requireNonNullElse(received.poll(2, TimeUnit.SECONDS), "nothing"));
    }

    /** Runs the entrypoints; makes the client with these packs enabled. */
    public static class_310 start(Path gameDir, String... packs) throws Exception {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        class_310 client = new class_310(gameDir);
        client.method_1520().setEnabled(List.of(packs));
        client.method_1520().method_14445();
        return client;
    }
}
