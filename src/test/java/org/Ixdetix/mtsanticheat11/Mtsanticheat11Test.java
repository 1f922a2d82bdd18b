package org.Ixdetix.mtsanticheat11;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.client.main.Main;
import org.Ixdetix.mtsanticheat11.client.ModInfoCollector;
import org.Ixdetix.mtsanticheat11.client.ModInfoSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Mtsanticheat11Test {
    static final class_2960 CHANNEL = class_2960.method_60655("anticheatsmp", "client_info");
    /**
     * Filled by the render thread and read by the test thread, so it must tolerate concurrent
     * access.
     */
    static final List<String> received = new CopyOnWriteArrayList<>();
    static class_310 client;

    @BeforeAll
    static void start(@TempDir Path game) throws Exception {
        Files.createDirectories(game.resolve("resourcepacks/Dark"));
        Files.writeString(game.resolve("resourcepacks/Dark/pack.mcmeta"), "{\"pack\": {\"description\": \"Dark look\"}}");
        // file/Missing has no folder under resourcepacks, so it is enabled but has no profile;
        // report() counts just one pack, so the mod must leave that id out.
        client = Main.start(game, "file/Dark", "file/Missing");
    }

    @AfterEach
    void leave() {
        client.leave();
        received.clear();
    }

    @Test
    void joinSendsOneReportThreeSecondsLater() throws Exception {
        join(CHANNEL);
        Thread.sleep(2500);
        assertEquals(List.of(), received);
        // Nothing by 2.5 s and exactly one report by 4 s bounds the delay after joining between
        // those two times.
        Thread.sleep(1500);
        assertEquals(List.of(sent()), received);
    }

    @Test
    void reloadSendsAgainOnlyWhileJoined() throws Exception {
        join(CHANNEL);
        Thread.sleep(4000);
        // Rescanning packs runs the mixin injects for method_14445, and the test expects that to
        // send a second report while still joined.
        client.method_1520().method_14445();
        Thread.sleep(2000);
        assertEquals(List.of(sent(), sent()), received);
        client.leave();
        // After leave() the connection is null, so this rescan must add nothing.
        client.method_1520().method_14445();
        Thread.sleep(1500);
        assertEquals(2, received.size());
    }

    @Test
    void nothingWithoutTheChannelOrAConnection() throws Exception {
        join();
        // 3.5 s outlasts the join delay, so a report sent without the announced channel would
        // already have arrived.
        Thread.sleep(3500);
        client.leave();
        ModInfoSender.sendModInfo(client);
        assertEquals(List.of(), received);
    }

    @Test
    void collectorWritesVarIntCountsAndStrings() {
        class_2540 buf = new class_2540();
        ModInfoCollector.writeModInfo(buf);
        ByteArrayDataOutput expected = ByteStreams.newDataOutput();
        // Each count and length is below 128: one VarInt byte.
        report(expected::write, string -> {
            expected.write(string.length());
            expected.write(string.getBytes(StandardCharsets.UTF_8));
        });
        assertArrayEquals(expected.toByteArray(), buf.toByteArray());
    }

    static void join(class_2960... channels) {
        // The consumer runs on whatever thread called send, so the recorded name shows which
        // thread sent.
        client.join(new class_634(Set.of(channels), (id, bytes) ->
                received.add(Thread.currentThread().getName() + id + HexFormat.of().formatHex(bytes))));
    }

    // On the client thread: the report's length as one VarInt byte, then the report.
    static String sent() {
        ByteArrayDataOutput report = ByteStreams.newDataOutput();
        // Four-byte int counts and writeUTF strings with two-byte lengths, unlike the collector's
        // VarInts.
        report(report::writeInt, report::writeUTF);
        byte[] bytes = report.toByteArray();
        // Writing bytes.length as one hex byte matches only while the report is under 128 bytes,
        // the one-byte VarInt range.
        return "Render thread" + CHANNEL + HexFormat.of().toHexDigits((byte) bytes.length) + HexFormat.of().formatHex(bytes);
    }

    static void report(IntConsumer count, Consumer<String> string) {
        var mods = FabricLoader.getInstance().getAllMods();
        count.accept(mods.size());
        for (var mod : mods) {
            string.accept(mod.getMetadata().getId());
            string.accept(mod.getMetadata().getName());
            string.accept(mod.getMetadata().getVersion().getFriendlyString());
        }
        // A single pack: file/Dark with the description from its pack.mcmeta.
        count.accept(1);
        string.accept("file/Dark");
        string.accept("Dark look");
    }
}
