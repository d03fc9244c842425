// Stand-in for Minecraft's ChatComponent: keeps the members, locals and lambda of 1.21.11 that the mod's mixins target.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2f;

public class ChatComponent {
    private final Minecraft minecraft;
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage.Line> trimmedMessages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics graphics, Font font, int tickCount, int mouseX, int mouseY, boolean focused,
                       boolean changeCursorOnInsertions) {
        graphics.pose().pushMatrix();
        render(new DrawingGraphicsAccess(graphics, font), graphics.guiHeight(), tickCount, focused);
        graphics.pose().popMatrix();
    }

    private void render(ChatGraphicsAccess access, int height, int tickCount, boolean focused) {
        float scale = (float) getScale();
        int width = (int) Math.ceil(getWidth() / scale);
        int bottom = (int) Math.floor((height - 40) / scale);
        float textOpacity = (float) minecraft.options.chatOpacity * 0.9F + 0.1F;
        float backgroundOpacity = (float) minecraft.options.textBackgroundOpacity;
        double lineSpacing = minecraft.options.chatLineSpacing;
        int lineHeight = (int) (9.0 * (lineSpacing + 1.0));
        int textOffset = (int) Math.round(-8.0 * (lineSpacing + 1.0) + 4.0 * lineSpacing);
        AlphaCalculator calculator = focused ? AlphaCalculator.FULLY_VISIBLE : AlphaCalculator.timeBased(tickCount);
        access.updatePose(pose -> pose.scale(scale, scale).translate(4.0F, 0.0F));
        int lines = Math.min(trimmedMessages.size(), getLinesPerPage());
        for (int i = 0; i < lines; i++) {
            GuiMessage.Line line = trimmedMessages.get(i);
            float alpha = calculator.calculate(line);
            if (alpha <= 1.0E-5F) continue;
            int lineBottom = bottom - i * lineHeight;
            access.fill(-4, lineBottom - lineHeight, width + 8, lineBottom, (int) (alpha * backgroundOpacity * 255.0F) << 24);
            access.handleMessage(lineBottom + textOffset, alpha * textOpacity, line.content());
        }
    }

    /**
     * Returns the option as GUI pixels in this stub, unlike Minecraft, where chat width is a 0 to
     * 1 fraction mapped to 40 to 320 pixels.
     */
    private int getWidth() {
        return minecraft.options.chatWidth;
    }

    /**
     * Heights are plain pixels here too, whereas Minecraft maps its 0 to 1 height options to 20 to
     * 180 pixels.
     */
    private int getHeight() {
        return isChatFocused() ? minecraft.options.chatHeightFocused : minecraft.options.chatHeightUnfocused;
    }

    public double getScale() {
        return minecraft.options.chatScale;
    }

    private int getLineHeight() {
        return (int) (9.0 * (minecraft.options.chatLineSpacing + 1.0));
    }

    public int getLinesPerPage() {
        return getHeight() / getLineHeight();
    }

    public boolean isChatFocused() {
        return minecraft.screen instanceof ChatScreen;
    }

    public void rescaleChat() {
        trimmedMessages.clear();
        for (int i = allMessages.size() - 1; i >= 0; i--) {
            addMessageToDisplayQueue(allMessages.get(i));
        }
    }

    public void addMessage(Component message) {
        GuiMessage guiMessage = new GuiMessage(minecraft.gui.getGuiTicks(), message);
        allMessages.add(0, guiMessage);
        addMessageToDisplayQueue(guiMessage);
    }

    private void addMessageToDisplayQueue(GuiMessage message) {
        List<FormattedCharSequence> lines = message.splitLines(minecraft.font, (int) Math.floor(getWidth() / getScale()));
        for (FormattedCharSequence line : lines) {
            // Nothing is trimmed in this stub, unlike Minecraft, which keeps at most 100 lines
            // here and 100 messages in allMessages.
            trimmedMessages.add(0, new GuiMessage.Line(message.addedTime(), line));
        }
    }

    public interface AlphaCalculator {
        static AlphaCalculator timeBased(int tickCount) {
            return line -> {
                double d = (tickCount - line.addedTime()) / 200.0;
                d = 1.0 - d;
                d *= 10.0;
                d = Mth.clamp(d, 0.0, 1.0);
                return (float) (d * d);
            };
        }

        AlphaCalculator FULLY_VISIBLE = line -> 1.0F;

        float calculate(GuiMessage.Line line);
    }

    public interface ChatGraphicsAccess {
        void updatePose(Consumer<Matrix3x2f> modifier);

        void fill(int minX, int minY, int maxX, int maxY, int argb);

        void handleMessage(int y, float opacity, FormattedCharSequence text);
    }

    private record DrawingGraphicsAccess(GuiGraphics graphics, Font font) implements ChatGraphicsAccess {
        @Override
        public void updatePose(Consumer<Matrix3x2f> modifier) {
            modifier.accept(graphics.pose());
        }

        @Override
        public void fill(int minX, int minY, int maxX, int maxY, int argb) {
            graphics.fill(minX, minY, maxX, maxY, argb);
        }

        @Override
        public void handleMessage(int y, float opacity, FormattedCharSequence text) {
            graphics.drawString(font, text, 0, y, (int) (opacity * 255.0F) << 24 | 0xFFFFFF, false);
        }
    }
}
