// Stand-in for Minecraft's GuiMessage: a chat message, word-wrapped into lines of a given width.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public record GuiMessage(int addedTime, Component content) {
    public List<FormattedCharSequence> splitLines(Font font, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : content.getString().split(" ")) {
            if (!line.isEmpty() && font.width(line + " " + word) > width) {
                // Styles are dropped (Style.EMPTY) here, unlike Minecraft's chat wrapping, which
                // keeps each part's style.
                lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(FormattedCharSequence.forward(line, Style.EMPTY));
        return lines;
    }

    public record Line(int addedTime, FormattedCharSequence content) {}
}
