// Stand-in for Minecraft's class_3283: the resource pack manager.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import net.fabricmc.loader.api.FabricLoader;

public class class_3283 {
    private final File dir;
    private volatile Collection<String> enabled = List.of();
    private volatile Map<String, class_3288> profiles = Map.of();

    public class_3283(File dir) {
        this.dir = dir;
    }

    /** Each folder or .zip with a pack.mcmeta is the pack "file/<file name>". */
    public void method_14445() throws ReflectiveOperationException {
        Map<String, class_3288> found = new HashMap<>();
        for (File file : Objects.requireNonNullElse(dir.listFiles(), new File[0])) {
            String id = "file/" + file.getName();
            try (FileSystem zip = id.endsWith(".zip") ? FileSystems.newFileSystem(file.toPath()) : null) {
                String meta = Files.readString(zip == null ? file.toPath().resolve("pack.mcmeta") : zip.getPath("pack.mcmeta"));
                String description = JsonParser.parseString(meta).getAsJsonObject()
                        .getAsJsonObject("pack").get("description").getAsString();
                found.put(id, new class_3288(id, () -> description));
            } catch (IOException notAPack) {
            }
        }
        // Enabled ids stay as set, unknown ones included; Minecraft drops enabled ids without a
        // pack when it rescans.
        profiles = found;
        FabricLoader.getInstance().runInjects("method_14445");
    }

    public void setEnabled(Collection<String> ids) {
        enabled = new LinkedHashSet<>(ids);
    }

    public Collection<String> method_29210() {
        return enabled;
    }

    public class_3288 method_14449(String id) {
        return profiles.get(id);
    }
}
