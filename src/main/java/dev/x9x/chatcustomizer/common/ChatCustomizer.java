/*
 * Keeps one ConfigManager in static state for the whole mod, created by initialize from the given
 * config directory. Until initialize runs, config() hands out a shared default ChatConfig, and
 * save and reset do nothing, so callers never need their own null checks.
 */
package dev.x9x.chatcustomizer.common;

import com.mojang.logging.LogUtils;

import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.config.ConfigManager;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

public final class ChatCustomizer {
    public static final String MOD_ID = "chatcustomizer";
    public static final String MOD_NAME = "Chat Customizer";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static ConfigManager configManager;
    private static final ChatConfig FALLBACK = ChatConfig.defaults();

    private ChatCustomizer() {}

    public static void initialize(Path configDirectory) {
        configManager = new ConfigManager(configDirectory, LOGGER);
        LOGGER.info("{} common initialized", MOD_NAME);
    }

    public static ChatConfig config() {
        return configManager == null ? FALLBACK : configManager.get();
    }

    public static void save() {
        if (configManager != null) {
            configManager.save();
        }
    }

    public static void reset() {
        if (configManager != null) {
            configManager.reset();
        }
        // Runs even with no manager, so the chat layout is recomputed from whatever config() now
        // returns.
        rescaleChat();
    }

    public static void rescaleChat() {
        Minecraft client = Minecraft.getInstance();
        // Each link is checked because this can be called before the client has built its GUI or
        // chat component.
        if (client != null && client.gui != null && client.gui.getChat() != null) {
            client.gui.getChat().rescaleChat();
        }
    }
}
