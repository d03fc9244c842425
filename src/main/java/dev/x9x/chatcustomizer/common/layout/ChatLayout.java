/*
 * Turns a ChatConfig into on-screen pixel bounds for the chat box. bounds fits the configured size
 * to the screen and places it by the anchor fractions. translation gives that placement as an
 * offset from a fixed reference point, and anchorFromPosition reverses the anchor mapping.
 */
package dev.x9x.chatcustomizer.common.layout;

import dev.x9x.chatcustomizer.common.config.ChatConfig;

import net.minecraft.util.Mth;

public final class ChatLayout {
    public static final int EDGE_MARGIN = 4;
    public static final int BOTTOM_SAFE_AREA = 40;

    private ChatLayout() {}

    public static Bounds bounds(ChatConfig config, int screenWidth, int screenHeight) {
        // Example: a 400x300 screen with size 320x180 and anchors 0.5 and 1.0 keeps 320x180 and
        // leaves travel of 72 and 76. That gives left 4+36=40 and top 4+76=80, so the bottom sits
        // at 260, just above the 40-pixel safe area.
        int width = Math.min(config.width(), Math.max(ChatConfig.MIN_WIDTH, screenWidth - EDGE_MARGIN * 2));
        int height = Math.min(config.height(), Math.max(ChatConfig.MIN_HEIGHT, screenHeight - EDGE_MARGIN - BOTTOM_SAFE_AREA));
        int horizontalTravel = Math.max(0, screenWidth - width - EDGE_MARGIN * 2);
        int verticalTravel = Math.max(0, screenHeight - height - EDGE_MARGIN - BOTTOM_SAFE_AREA);
        int left = EDGE_MARGIN + (int) Math.round(config.anchorX() * horizontalTravel);
        int top = EDGE_MARGIN + (int) Math.round(config.anchorY() * verticalTravel);
        return new Bounds(left, top, width, height);
    }

    public static Translation translation(ChatConfig config, int screenWidth, int screenHeight) {
        Bounds bounds = bounds(config, screenWidth, screenHeight);
        double vanillaLeft = EDGE_MARGIN * config.scale();
        double vanillaBottom = screenHeight - BOTTOM_SAFE_AREA;
        return new Translation(bounds.left() - vanillaLeft, bounds.bottom() - vanillaBottom);
    }

    public static double anchorFromPosition(int position, int start, int travel) {
        // Returns 0 when there is no room to move, which avoids dividing by zero; position 40 with
        // start 4 and travel 72 maps back to 0.5.
        if (travel <= 0) return 0.0;
        return Mth.clamp((double) (position - start) / travel, 0.0, 1.0);
    }

    public record Bounds(int left, int top, int width, int height) {
        public int right() { return left + width; }
        public int bottom() { return top + height; }
        public boolean contains(double x, double y) { return x >= left && x < right() && y >= top && y < bottom(); }
    }

    public record Translation(double x, double y) {}
}
