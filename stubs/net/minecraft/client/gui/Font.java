// Stand-in for Minecraft's Font: a plain monospaced AWT font, 9 GUI pixels a line.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.FormattedText;

public class Font {
    static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT_FONT);

    public final int lineHeight = 9;

    /**
     * Widths come from AWT metrics, not from Minecraft's glyph widths.
     */
    public int width(String text) {
        return METRICS.stringWidth(text);
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }
}
