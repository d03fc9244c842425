/*
 * Converts the game's MouseButtonEvent callbacks into the coordinate-based handlers of
 * ChatCustomizerScreenBase. Each handler sees the event first, and the vanilla Screen handling
 * runs only when the handler returns false.
 */
package dev.x9x.chatcustomizer.common.screen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public class ChatCustomizerScreen extends ChatCustomizerScreenBase {
    public ChatCustomizerScreen(Screen parent) {
        super(parent);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return handleMouseClicked(event.x(), event.y(), event.button()) || super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return handleMouseDragged(event.x(), event.y()) || super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return handleMouseReleased() || super.mouseReleased(event);
    }
}
