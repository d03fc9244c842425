// Stand-in for Minecraft's Language: the en_us.json texts of the loaded mods; a missing key shows as itself.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Merges each loaded namespace's en_us.json into one map; later loads overwrite duplicate keys.
 */
public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void load(String namespace) throws IOException {
        try (Reader reader = new InputStreamReader(Language.class.getResourceAsStream(
                "/assets/" + namespace + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            texts.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        }
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
