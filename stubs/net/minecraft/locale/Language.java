// Stand-in for the game's language table (the game is not served here): en_us of every mod on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?[sd]");
    private static Language instance;

    private final Map<String, String> table = new HashMap<>();

    private Language() {
        for (var mod : net.fabricmc.loader.api.FabricLoader.getInstance().getAllMods()) {
            String namespace = mod.getMetadata().getId();
            String path = "/assets/" + namespace + "/lang/en_us.json";
            try (InputStream in = Language.class.getResourceAsStream(path)) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad language file " + path, e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    /** The translation of {@code key} with {@code %s} and {@code %1$s} replaced by the arguments. */
    public String format(String key, Object... args) {
        // The game's Language has no format method, because its translatable text fills in
        // arguments by itself. Here an index past the last argument gives an empty string.
        String pattern = getOrDefault(key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            m.appendReplacement(out, Matcher.quoteReplacement(index < args.length ? String.valueOf(args[index]) : ""));
        }
        m.appendTail(out);
        return out.toString().replace("%%", "%");
    }
}
