// Stand-in for Minecraft's client: one GUI-scaled window, the HUD, the open screen and the client tick.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public ClientLevel level;
    public Screen screen;
    private final int guiWidth;
    private final int guiHeight;

    public Minecraft(int guiWidth, int guiHeight) {
        instance = this;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * The previous screen gets no removed() call in this stub, unlike Minecraft, which calls it
     * before switching.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }

    public void tick() {
        gui.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
