/*
 * Checks the mod's changes to vanilla chat in a started game by changing the shared config and
 * observing the results. The tests cover line fade timing through ChatComponent.AlphaCalculator,
 * where ChatScreen's input box and its background are drawn, and the pixels of the in-game chat
 * rendered into a BufferedImage. Each test also compares against the vanilla result with the
 * custom layout disabled. ChatLayout.bounds gives the expected chat rectangle for a 640x360
 * window.
 */
package dev.x9x.chatcustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.config.ColorPreset;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatMixinsTest {
    @TempDir Path gameDirectory;
    Minecraft minecraft;
    ChatConfig config;

    @BeforeEach
    void start() throws Exception {
        ChatCustomizerTest.startGame(gameDirectory);
        minecraft = Minecraft.getInstance();
        config = ChatCustomizer.config();
    }

    /**
     * Asks the time-based alpha calculator for a line of the given age in ticks; the line's
     * content is blank because only the age matters.
     */
    private static float alphaAtAge(int age) {
        return ChatComponent.AlphaCalculator.timeBased(age)
                .calculate(new GuiMessage.Line(0, FormattedCharSequence.forward("", Style.EMPTY)));
    }

    @Test
    void customChatKeepsLinesForTheChosenDurationThenFades() {
        config.enabled(true);
        config.messageDurationTicks(400);
        config.fadeDurationTicks(40);
        assertEquals(1.0F, alphaAtAge(300));
        // With a 400-tick duration and a 40-tick fade, fading runs from age 360 to 400, so 380
        // falls strictly inside it and 300 is before it.
        float fading = alphaAtAge(380);
        assertTrue(fading > 0.0F && fading < 1.0F, "alpha " + fading);
        assertEquals(0.0F, alphaAtAge(400));

        // Disabled, the vanilla timing applies again: a line is fully visible at 180 ticks and
        // gone at 200.
        config.enabled(false);
        assertEquals(1.0F, alphaAtAge(180));
        assertEquals(0.0F, alphaAtAge(200));
    }

    @Test
    void inputBoxAndItsBackgroundFollowTheChat() {
        config.enabled(true);
        config.anchorX(0.5);
        config.anchorY(0.25);
        config.width(200);
        minecraft.setScreen(new ChatScreen());
        ChatCustomizerTest.Recorder vanilla = new ChatCustomizerTest.Recorder();
        minecraft.screen.render(vanilla, 0, 0, 0.0F);
        // In the vanilla layout the caret is drawn at x 4 and y 348 + 2 on the 360-high window,
        // and the background strip spans x 2 to 638 and y 346 to 358.
        assertEquals(new ChatCustomizerTest.Recorder.Text("_", 4, 350), vanilla.texts.get(0));
        assertEquals(List.of(2, 346, 638, 358), vanilla.fills.get(0));

        config.moveInputWithChat(true);
        // A new ChatScreen is needed so the input box is placed again with moveInputWithChat on.
        minecraft.setScreen(new ChatScreen());
        ChatCustomizerTest.Recorder moved = new ChatCustomizerTest.Recorder();
        minecraft.screen.render(moved, 0, 0, 0.0F);
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, 640, 360);
        // The input sits 4 pixels below the chat; its background extends 2 pixels beyond the box
        // on every side, so its bottom is inputY + 12 + 2.
        int inputY = bounds.bottom() + 4;
        assertEquals(new ChatCustomizerTest.Recorder.Text("_", bounds.left(), inputY + 2), moved.texts.get(0));
        assertEquals(List.of(bounds.left() - 2, inputY - 2, bounds.right() + 2, inputY + 14), moved.fills.get(0));
    }

    @Test
    void inGameChatFollowsPlaceSizeAndLook() {
        config.enabled(true);
        config.anchorX(0.5);
        config.anchorY(0.25);
        config.width(200);
        config.scale(1.25);
        config.backgroundOpacity(1.0);
        config.backgroundStyle(BackgroundStyle.PANEL);
        config.colorPreset(ColorPreset.EMBER);
        config.overrideTextColor(true);
        minecraft.gui.getChat().addMessage(Component.literal("hello there"));
        minecraft.setScreen(new ChatScreen());
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, 640, 360);

        BufferedImage image = renderChat();
        // A pixel just inside the panel must be exactly the preset's background colour with full
        // alpha, because backgroundOpacity is 1.0.
        assertEquals(0xFF000000 | ColorPreset.EMBER.backgroundRgb(), image.getRGB(bounds.left() + 3, bounds.top() + 10));
        int textColor = 0xFF000000 | ColorPreset.EMBER.textRgb();
        assertTrue(count(image, textColor, bounds) > 20);
        // An equal count over the whole window means no text pixel of that colour lies outside the
        // chat bounds.
        assertEquals(count(image, textColor, bounds), count(image, textColor, new ChatLayout.Bounds(0, 0, 640, 360)));

        config.enabled(false);
        // The scale is applied again after disabling so that the following render uses the vanilla
        // size.
        ChatCustomizer.rescaleChat();
        BufferedImage vanilla = renderChat();
        assertTrue(count(vanilla, 0xFFFFFFFF, new ChatLayout.Bounds(4, 300, 320, 20)) > 20);
        // No white text pixels inside the custom rectangle shows that the chat has left it.
        assertEquals(0, count(vanilla, 0xFFFFFFFF, bounds));
    }

    private BufferedImage renderChat() {
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
        minecraft.gui.render(new GuiGraphics(image, 1));
        return image;
    }

    private static int count(BufferedImage image, int argb, ChatLayout.Bounds area) {
        int found = 0;
        // Counts exact ARGB matches over the half-open range from left to right and from top to
        // bottom.
        for (int x = area.left(); x < area.right(); x++) {
            for (int y = area.top(); y < area.bottom(); y++) {
                if (image.getRGB(x, y) == argb) found++;
            }
        }
        return found;
    }
}
