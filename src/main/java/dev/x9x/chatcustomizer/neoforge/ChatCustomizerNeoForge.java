/*
 * Client-only NeoForge entry point: it initializes the shared chat customizer with the game's
 * config directory, then wires two buses. The mod bus registers a key category and a key bound to
 * J by default, and the game bus polls that key after each client tick to open the settings
 * screen.
 */
package dev.x9x.chatcustomizer.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.screen.ChatCustomizerScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

@Mod(value = "chatcustomizer", dist = Dist.CLIENT)
public final class ChatCustomizerNeoForge {
    private static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath("chatcustomizer", "controls"));

    private static final KeyMapping OPEN_SETTINGS =
            new KeyMapping("key.chatcustomizer.open", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, CATEGORY);

    /**
     * Key registration must go through the mod bus passed in here, while tick events arrive on the
     * global NeoForge bus.
     */
    public ChatCustomizerNeoForge(IEventBus modBus) {
        ChatCustomizer.initialize(FMLPaths.CONFIGDIR.get());
        modBus.addListener(ChatCustomizerNeoForge::registerKeyMappings);
        NeoForge.EVENT_BUS.addListener(ChatCustomizerNeoForge::onClientTick);
        ChatCustomizer.LOGGER.info("Chat Customizer initialized on NeoForge");
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(OPEN_SETTINGS);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Looping drains every queued press, so three presses in one tick call setScreen three
        // times, each handing the new screen whatever screen is open.
        while (OPEN_SETTINGS.consumeClick()) {
            Minecraft client = Minecraft.getInstance();
            client.setScreen(new ChatCustomizerScreen(client.screen));
        }
    }
}
