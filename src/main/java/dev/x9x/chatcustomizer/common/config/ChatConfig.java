/*
 * Holds the chat appearance and timing settings as mutable fields, each read and written through a
 * method pair named after it. Every numeric setter clamps its argument into a fixed range, and the
 * two enum setters replace null with VANILLA. normalize applies the same clamps to the fields as
 * they stand, so any value that did not pass through a setter is brought back into range. The size
 * and scale limits are public so layout code can use the same bounds.
 */
package dev.x9x.chatcustomizer.common.config;

import net.minecraft.util.Mth;

public final class ChatConfig {
    /**
     * Limits in the same units as the width and height fields; ChatLayout also uses MIN_WIDTH and
     * MIN_HEIGHT as floors when the screen is smaller than the configured size.
     */
    public static final int MIN_WIDTH = 120;
    public static final int MAX_WIDTH = 600;
    public static final int MIN_HEIGHT = 45;
    public static final int MAX_HEIGHT = 360;
    public static final double MIN_SCALE = 0.5;
    public static final double MAX_SCALE = 1.75;

    private boolean enabled = false;
    private double anchorX = 0.0;
    /**
     * Anchors are fractions of the free space the chat box can move through, so 0.0 and 1.0 start
     * it at the left edge and at the lowest position ChatLayout allows.
     */
    private double anchorY = 1.0;
    private int width = 320;
    private int height = 180;
    private int unfocusedHeight = 70;
    private double scale = 1.0;
    private double opacity = 1.0;
    private double backgroundOpacity = 0.5;
    private double lineSpacing = 0.0;
    private int cornerRadius = 5;
    private BackgroundStyle backgroundStyle = BackgroundStyle.VANILLA;
    private ColorPreset colorPreset = ColorPreset.VANILLA;
    private boolean overrideTextColor = false;
    /**
     * Both durations count game ticks and start at 200 and 20.
     */
    private int messageDurationTicks = 200;
    private int fadeDurationTicks = 20;
    private boolean moveInputWithChat = false;

    /**
     * Returns a new instance each call, so callers can change it without affecting other
     * instances.
     */
    public static ChatConfig defaults() {
        return new ChatConfig();
    }

    public void normalize() {
        anchorX = Mth.clamp(anchorX, 0.0, 1.0);
        anchorY = Mth.clamp(anchorY, 0.0, 1.0);
        width = Mth.clamp(width, MIN_WIDTH, MAX_WIDTH);
        height = Mth.clamp(height, MIN_HEIGHT, MAX_HEIGHT);
        unfocusedHeight = Mth.clamp(unfocusedHeight, MIN_HEIGHT, MAX_HEIGHT);
        scale = Mth.clamp(scale, MIN_SCALE, MAX_SCALE);
        opacity = Mth.clamp(opacity, 0.1, 1.0);
        backgroundOpacity = Mth.clamp(backgroundOpacity, 0.0, 1.0);
        lineSpacing = Mth.clamp(lineSpacing, 0.0, 1.0);
        cornerRadius = Mth.clamp(cornerRadius, 0, 12);
        if (backgroundStyle == null) backgroundStyle = BackgroundStyle.VANILLA;
        if (colorPreset == null) colorPreset = ColorPreset.VANILLA;
        // Message duration is clamped before fade duration because the fade's upper bound depends
        // on it: with a message duration of 40, fade is held to 5..40, while at 600 the cap is
        // 100.
        messageDurationTicks = Mth.clamp(messageDurationTicks, 40, 600);
        fadeDurationTicks = Mth.clamp(fadeDurationTicks, 5, Math.min(100, messageDurationTicks));
    }

    public boolean enabled() { return enabled; }
    public void enabled(boolean value) { enabled = value; }
    public double anchorX() { return anchorX; }
    public void anchorX(double value) { anchorX = Mth.clamp(value, 0.0, 1.0); }
    public double anchorY() { return anchorY; }
    public void anchorY(double value) { anchorY = Mth.clamp(value, 0.0, 1.0); }
    public int width() { return width; }
    public void width(int value) { width = Mth.clamp(value, MIN_WIDTH, MAX_WIDTH); }
    public int height() { return height; }
    public void height(int value) { height = Mth.clamp(value, MIN_HEIGHT, MAX_HEIGHT); }
    public int unfocusedHeight() { return unfocusedHeight; }
    public void unfocusedHeight(int value) { unfocusedHeight = Mth.clamp(value, MIN_HEIGHT, MAX_HEIGHT); }
    public double scale() { return scale; }
    public void scale(double value) { scale = Mth.clamp(value, MIN_SCALE, MAX_SCALE); }
    public double opacity() { return opacity; }
    public void opacity(double value) { opacity = Mth.clamp(value, 0.1, 1.0); }
    public double backgroundOpacity() { return backgroundOpacity; }
    public void backgroundOpacity(double value) { backgroundOpacity = Mth.clamp(value, 0.0, 1.0); }
    public double lineSpacing() { return lineSpacing; }
    public void lineSpacing(double value) { lineSpacing = Mth.clamp(value, 0.0, 1.0); }
    public int cornerRadius() { return cornerRadius; }
    public void cornerRadius(int value) { cornerRadius = Mth.clamp(value, 0, 12); }
    public BackgroundStyle backgroundStyle() { return backgroundStyle; }
    /**
     * A null style falls back to VANILLA, so this field is not left null by the setter.
     */
    public void backgroundStyle(BackgroundStyle value) { backgroundStyle = value == null ? BackgroundStyle.VANILLA : value; }
    public ColorPreset colorPreset() { return colorPreset; }
    public void colorPreset(ColorPreset value) { colorPreset = value == null ? ColorPreset.VANILLA : value; }
    public boolean overrideTextColor() { return overrideTextColor; }
    public void overrideTextColor(boolean value) { overrideTextColor = value; }
    public int messageDurationTicks() { return messageDurationTicks; }
    public void messageDurationTicks(int value) { messageDurationTicks = Mth.clamp(value, 40, 600); }
    public int fadeDurationTicks() { return fadeDurationTicks; }
    /**
     * This setter caps fade at 100 only; normalize additionally limits it to messageDurationTicks.
     */
    public void fadeDurationTicks(int value) { fadeDurationTicks = Mth.clamp(value, 5, 100); }
    public boolean moveInputWithChat() { return moveInputWithChat; }
    public void moveInputWithChat(boolean value) { moveInputWithChat = value; }
}
