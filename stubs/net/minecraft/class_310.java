// Stand-in for Minecraft's class_310: the client.
package net.minecraft;

import java.nio.file.Path;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_310 {
    private static class_310 instance;
    private final Executor thread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Render thread");
        thread.setDaemon(true);
        return thread;
    });
    private final class_3283 packs;
    private volatile class_634 connection;

    public class_310(Path gameDir) {
        packs = new class_3283(gameDir.resolve("resourcepacks").toFile());
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_3283 method_1520() {
        return packs;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }

    public void join(class_634 server) {
        connection = server;
        // Listeners run on the caller's thread; Fabric API fires JOIN on the client thread.
        ClientPlayConnectionEvents.JOIN.forEach(listener -> listener.onPlayReady(server, new PacketSender() {}, this));
    }

    public void leave() {
        connection = null;
    }
}
