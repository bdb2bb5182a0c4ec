// Stand-in for Fabric Loader (Fabric is not served here): reads each fabric.mod.json on the classpath and builds its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private Path gameDir = Path.of(".");
    private net.fabricmc.api.EnvType environment = net.fabricmc.api.EnvType.SERVER;

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the mods' fabric.mod.json", e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The launcher points the loader at the run folder before anything starts. */
    public void setGameDir(Path dir) {
        this.gameDir = dir;
    }

    public net.fabricmc.api.EnvType getEnvironmentType() {
        return environment;
    }

    /** The launcher says which side it starts: a client also runs the client entrypoints. */
    public void setEnvironmentType(net.fabricmc.api.EnvType environment) {
        this.environment = environment;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public Collection<ModContainer> getAllMods() {
        List<ModContainer> out = new ArrayList<>();
        out.add(() -> () -> "minecraft");
        for (JsonObject mod : mods) {
            String id = mod.get("id").getAsString();
            out.add(() -> () -> id);
        }
        return out;
    }

    /** New instances of every class a mod names under {@code key} in its entrypoints. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            JsonArray list = entrypoints == null ? null : entrypoints.getAsJsonArray(key);
            if (list == null) {
                continue;
            }
            for (JsonElement e : list) {
                try {
                    out.add(type.cast(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create entrypoint " + e, ex);
                }
            }
        }
        return out;
    }
}
