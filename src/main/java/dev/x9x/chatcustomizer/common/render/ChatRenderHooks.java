/*
 * Supplies the values and drawing that the chat hooks need while the mod is enabled: message
 * lifetime and fade timing, the focused-chat background placed by ChatLayout.bounds, its ARGB
 * colour, and recoloured copies of wrapped lines. The background is built only from
 * GuiGraphics.fill calls: one-pixel rows for rounded corners, one band for the middle and four
 * thin rectangles for an outline.
 */
package dev.x9x.chatcustomizer.common.render;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.FormattedCharSequence;

public final class ChatRenderHooks {
    private ChatRenderHooks() {}

    public static double customMessageDuration(double original) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? config.messageDurationTicks() : original;
    }

    public static double customFadeMultiplier(double original) {
        ChatConfig config = ChatCustomizer.config();
        // The cast makes this double division; for example, 200 ticks over 30 gives 6.67 rather
        // than 6.
        return config.enabled() ? (double) config.messageDurationTicks() / config.fadeDurationTicks() : original;
    }

    public static void renderChatBackground(GuiGraphics graphics, ChatConfig config) {
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, graphics.guiWidth(), graphics.guiHeight());
        if (config.backgroundStyle() == BackgroundStyle.PANEL) {
            fillRounded(graphics, bounds.left(), bounds.top(), bounds.width(), bounds.height(), config.cornerRadius(),
                    backgroundColor(config));
            // The PANEL border is a fixed translucent grey drawn as a plain rectangle over the
            // fill; OUTLINE uses a lighter, more opaque grey and no fill.
            drawOutline(graphics, bounds.left(), bounds.top(), bounds.width(), bounds.height(), 0x887A7E82);
        } else if (config.backgroundStyle() == BackgroundStyle.OUTLINE) {
            drawOutline(graphics, bounds.left(), bounds.top(), bounds.width(), bounds.height(), 0xCCB6B9BC);
        }
    }

    public static int backgroundColor(ChatConfig config) {
        // An opacity of 0.5 gives Math.round(127.5) = 128, so the top byte is 0x80; the preset RGB
        // is ORed in below, so it must fit in the low 24 bits or it would change the alpha.
        int backgroundAlpha = Math.round((float) config.backgroundOpacity() * 255.0F);
        return (backgroundAlpha << 24) | config.colorPreset().backgroundRgb();
    }

    public static List<FormattedCharSequence> recolor(List<FormattedCharSequence> lines, int rgb) {
        // Each line is wrapped lazily: the colour is swapped per character when the sequence is
        // visited, and Style.withColor keeps the other style attributes; Stream.toList gives an
        // unmodifiable list.
        return lines.stream().<FormattedCharSequence>map(line -> sink ->
                line.accept((index, style, codePoint) -> sink.accept(index, style.withColor(rgb), codePoint))).toList();
    }

    public static void fillRounded(GuiGraphics graphics, int x, int y, int width, int height, int radius, int argb) {
        // The radius is clamped to between 0 and half the shorter side; for example, radius 6 on a
        // 40x10 box becomes 5.
        int r = Math.max(0, Math.min(radius, Math.min(width, height) / 2));
        for (int row = 0; row < r; row++) {
            double offset = r - row - 0.5;
            // Each corner row is inset by r minus the circle's half-width at the row's centre;
            // with r=4, row 0 has offset 3.5, sqrt(16-12.25)=1.94 rounds to 2, so the inset is 2,
            // and row 3 has offset 0.5, sqrt(15.75)=3.97 rounds to 4, so the inset is 0.
            int inset = r - (int) Math.round(Math.sqrt(r * r - offset * offset));
            graphics.fill(x + inset, y + row, x + width - inset, y + row + 1, argb);
            graphics.fill(x + inset, y + height - row - 1, x + width - inset, y + height - row, argb);
        }
        // The middle band fills what the corner rows left; with r=0 the loop is skipped and this
        // single fill covers the whole box.
        graphics.fill(x, y + r, x + width, y + height - r, argb);
    }

    public static void drawOutline(GuiGraphics graphics, int x, int y, int width, int height, int argb) {
        // The top and bottom edges span the full width, while the sides stop one pixel short at
        // each end, so no corner pixel is painted twice and darkened by a translucent colour.
        graphics.fill(x, y, x + width, y + 1, argb);
        graphics.fill(x, y + height - 1, x + width, y + height, argb);
        graphics.fill(x, y + 1, x + 1, y + height - 1, argb);
        graphics.fill(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }
}
