// Stand-in for Minecraft's Gui (the HUD): counts GUI ticks and draws the chat.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final Minecraft minecraft;
    private final ChatComponent chat;
    private int tickCount;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent getChat() {
        return chat;
    }

    public int getGuiTicks() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
    }

    /**
     * Only the chat is drawn, with the mouse at 0,0; Minecraft's HUD draws more.
     */
    public void render(GuiGraphics graphics) {
        chat.render(graphics, minecraft.font, tickCount, 0, 0, chat.isChatFocused(), false);
    }
}
