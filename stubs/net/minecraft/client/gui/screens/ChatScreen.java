// Stand-in for Minecraft's ChatScreen: the chat input box at the bottom of the window over its background.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    protected EditBox input;

    public ChatScreen() {
        super(Component.literal("Chat"));
    }

    @Override
    protected void init() {
        input = new EditBox(4, height - 12, width - 4, 12);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float tickProgress) {
        graphics.fill(2, height - 14, width - 2, height - 2, 0x80000000);
        graphics.drawString(font, "_", input.getX(), input.getY() + 2, 0xFFE0E0E0, true);
    }
}
