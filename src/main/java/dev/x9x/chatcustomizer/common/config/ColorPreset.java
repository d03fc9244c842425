/*
 * Defines named colour presets, each pairing a translation key with a background colour and a text
 * colour. next() steps through the presets in declaration order and wraps at the end. Callers read
 * the two colours through the accessors.
 */
package dev.x9x.chatcustomizer.common.config;

public enum ColorPreset {
    /**
     * Colours are written as 0xRRGGBB with the top byte zero, so they carry no alpha.
     */
    VANILLA("screen.chatcustomizer.value.color.vanilla", 0x000000, 0xFFFFFF),
    CHARCOAL("screen.chatcustomizer.value.color.charcoal", 0x101318, 0xF4F7FB),
    MIDNIGHT("screen.chatcustomizer.value.color.midnight", 0x101827, 0xE7F0FF),
    AMETHYST("screen.chatcustomizer.value.color.amethyst", 0x21152E, 0xF3E7FF),
    FOREST("screen.chatcustomizer.value.color.forest", 0x10251D, 0xE4FFF2),
    EMBER("screen.chatcustomizer.value.color.ember", 0x2A1712, 0xFFF0E8);

    private final String translationKey;
    private final int backgroundRgb;
    private final int textRgb;

    ColorPreset(String translationKey, int backgroundRgb, int textRgb) {
        this.translationKey = translationKey;
        this.backgroundRgb = backgroundRgb;
        this.textRgb = textRgb;
    }

    public String translationKey() {
        return translationKey;
    }

    public int backgroundRgb() {
        return backgroundRgb;
    }

    public int textRgb() {
        return textRgb;
    }

    public ColorPreset next() {
        ColorPreset[] values = values();
        // Modulo wraps the last preset: EMBER has ordinal 5, (5 + 1) % 6 = 0, giving VANILLA.
        return values[(ordinal() + 1) % values.length];
    }
}
