/*
 * Lists the chat background styles, each carrying the translation key for its label; next() steps
 * through them in declaration order and wraps from NONE back to VANILLA.
 */
package dev.x9x.chatcustomizer.common.config;

public enum BackgroundStyle {
    VANILLA("screen.chatcustomizer.value.background.vanilla"),
    PANEL("screen.chatcustomizer.value.background.panel"),
    OUTLINE("screen.chatcustomizer.value.background.outline"),
    NONE("screen.chatcustomizer.value.background.none");

    private final String translationKey;

    BackgroundStyle(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }

    public BackgroundStyle next() {
        BackgroundStyle[] values = values();
        return values[(ordinal() + 1) % values.length];
    }
}
