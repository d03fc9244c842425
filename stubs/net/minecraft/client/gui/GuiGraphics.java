// Stand-in for Minecraft's GuiGraphics: paints into a BufferedImage through its pose, at a whole GUI scale.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;

public class GuiGraphics {
    private final Graphics2D graphics;
    private final int guiScale;
    private final int guiWidth;
    private final int guiHeight;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphics(BufferedImage image, int guiScale) {
        this.graphics = image.createGraphics();
        this.graphics.setFont(Font.AWT_FONT);
        this.guiScale = guiScale;
        this.guiWidth = image.getWidth() / guiScale;
        this.guiHeight = image.getHeight() / guiScale;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int argb) {
        paint(argb).fillRect(Math.min(minX, maxX), Math.min(minY, maxY), Math.abs(maxX - minX), Math.abs(maxY - minY));
    }

    public void drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        drawString(font, FormattedCharSequence.forward(text, Style.EMPTY), x, y, argb, shadow);
    }

    public void drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        drawString(font, text.getString(), x, y, argb, shadow);
    }

    public void drawCenteredString(Font font, Component text, int centreX, int y, int argb) {
        drawString(font, text, centreX - font.width(text) / 2, y, argb, true);
    }

    /**
     * The shadow flag is ignored in this stub, unlike Minecraft, which draws a drop shadow when it
     * is true.
     */
    public void drawString(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        int[] cursor = {x};
        text.accept((index, style, codePoint) -> {
            String glyph = Character.toString(codePoint);
            // Only the style's colour is used; bold, italic and other attributes are ignored,
            // unlike Minecraft.
            int color = style.color() == null ? argb : argb & 0xFF000000 | style.color();
            paint(color).drawString(glyph, cursor[0], y + 8);
            cursor[0] += font.width(glyph);
            return true;
        });
    }

    private Graphics2D paint(int argb) {
        graphics.setTransform(new AffineTransform(guiScale * pose.m00(), guiScale * pose.m01(), guiScale * pose.m10(),
                guiScale * pose.m11(), guiScale * pose.m20(), guiScale * pose.m21()));
        graphics.setColor(new Color(argb, true));
        return graphics;
    }
}
