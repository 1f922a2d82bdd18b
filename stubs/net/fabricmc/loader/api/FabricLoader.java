// Stand-in for Fabric Loader: each fabric.mod.json on the class path or in a jar in <game dir>/mods, its
// entrypoints, and the @Inject handlers of its client mixins.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
    private static FabricLoader instance;
    private final List<JsonObject> jsons = new ArrayList<>();
    private final List<Object> mixins = new ArrayList<>();
    private final ClassLoader loader;

    private FabricLoader() throws Exception {
        List<URL> jars = new ArrayList<>();
        for (File jar : Objects.requireNonNullElse(new File("mods").listFiles((dir, name) -> name.endsWith(".jar")), new File[0])) {
            jars.add(jar.toURI().toURL());
        }
        loader = new URLClassLoader(jars.toArray(URL[]::new), FabricLoader.class.getClassLoader());
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject json = read(url);
            jsons.add(json);
            for (JsonElement config : list(json, "mixins")) {
                JsonObject mixinConfig = read(loader.getResource(config.getAsString()));
                // Only each config's "client" array is loaded; Mixin also applies the "mixins"
                // array on both sides.
                for (JsonElement name : list(mixinConfig, "client")) {
                    mixins.add(create(mixinConfig.get("package").getAsString() + "." + name.getAsString()));
                }
            }
        }
    }

    public static synchronized FabricLoader getInstance() {
        try {
            return instance == null ? instance = new FabricLoader() : instance;
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    public List<ModContainer> getAllMods() {
        // Lists only the fabric.mod.json files found; Fabric Loader also lists built-in mods such
        // as minecraft and java.
        return jsons.stream().map(json -> new ModContainer(new ModContainer.Metadata(json.get("id").getAsString(),
                json.get("name").getAsString(), json.get("version")::getAsString))).toList();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject json : jsons) {
            for (JsonElement name : list(json.getAsJsonObject("entrypoints"), key)) {
                entrypoints.add(type.cast(create(name.getAsString())));
            }
        }
        return entrypoints;
    }

    /** Runs the @Inject handlers that name this method, which Mixin weaves in at its return. */
    public void runInjects(String method) throws ReflectiveOperationException {
        for (Object mixin : mixins) {
            for (Method handler : mixin.getClass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                // Matches by method name alone, ignoring the target class and the injection point
                // given by at.
                if (inject != null && List.of(inject.method()).contains(method)) {
                    handler.setAccessible(true);
                    handler.invoke(mixin, new CallbackInfo(method, false));
                }
            }
        }
    }

    private Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
    }

    private static Iterable<JsonElement> list(JsonObject json, String key) {
        return json != null && json.has(key) ? json.getAsJsonArray(key) : List.of();
    }

    private static JsonObject read(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
