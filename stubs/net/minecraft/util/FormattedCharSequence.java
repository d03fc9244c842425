// Stand-in for Minecraft's FormattedCharSequence: styled characters handed one by one to a sink.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int index = 0; index < text.length(); index += Character.charCount(text.codePointAt(index))) {
                if (!sink.accept(index, style, text.codePointAt(index))) return false;
            }
            return true;
        };
    }
}
