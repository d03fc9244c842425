/*
 * Keeps one ChatConfig in memory: it is read once from chatcustomizer.json in the given directory
 * when the manager is built, and save() writes it back as pretty-printed JSON. A missing, empty,
 * unreadable or malformed file gives ChatConfig.defaults(). Only a config parsed from the file is
 * passed through normalize(). An IOException while saving is only logged, so the in-memory config
 * stays in effect.
 */
package dev.x9x.chatcustomizer.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;

public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path file;
    private final Logger logger;
    private ChatConfig config;

    public ConfigManager(Path configDirectory, Logger logger) {
        this.file = configDirectory.resolve("chatcustomizer.json");
        this.logger = logger;
        this.config = load();
    }

    public ChatConfig get() {
        return config;
    }

    public void save() {
        try {
            // Creates the config directory first, so the first save also works when the directory
            // does not exist yet.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            logger.warn("Could not save {}", file, e);
        }
    }

    public void reset() {
        config = ChatConfig.defaults();
        save();
    }

    private ChatConfig load() {
        // A missing file is not created here; it first appears on save() or reset().
        if (Files.notExists(file)) return ChatConfig.defaults();
        try (Reader reader = Files.newBufferedReader(file)) {
            ChatConfig loaded = GSON.fromJson(reader, ChatConfig.class);
            // Gson returns null for an empty file, so an empty file also falls back to defaults.
            if (loaded == null) return ChatConfig.defaults();
            loaded.normalize();
            return loaded;
        } catch (IOException | JsonParseException e) {
            logger.warn("Could not read {}, using defaults", file, e);
            return ChatConfig.defaults();
        }
    }
}
