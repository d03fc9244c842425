// Stand-in for the game itself: starts Minecraft in a world with the mod loaded and plays typed commands, one a line:
// key J|T|ESCAPE, click X Y, drag X Y, release X Y, tick N, say TEXT, screenshot FILE, quit.
package host;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public final class Client {
    private static final int GUI_SCALE = 2;

    private static final Minecraft MINECRAFT = new Minecraft(640, 360);
    private static double mouseX;
    private static double mouseY;

    private Client() {}

    public static void main(String[] arguments) throws Exception {
        List<KeyMapping> keys = ModLoader.load(Path.of("run")).mappings;
        MINECRAFT.level = new ClientLevel();
        System.out.println("ready: window 640x360 (GUI pixels), in a world");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            String[] words = line.trim().split("\\s+", 2);
            String argument = words.length > 1 ? words[1] : "";
            try {
                System.out.println(line.trim() + " -> " + run(words[0], argument, keys));
            } catch (RuntimeException | java.io.IOException e) {
                System.out.println(line.trim() + " -> error: " + e);
            }
        }
    }

    private static String run(String command, String argument, List<KeyMapping> keys) throws java.io.IOException {
        Screen screen = MINECRAFT.screen;
        switch (command) {
            case "key" -> {
                if (argument.equals("ESCAPE")) {
                    if (screen != null) screen.onClose();
                } else if (screen == null && argument.equals("T")) {
                    MINECRAFT.setScreen(new ChatScreen());
                } else if (screen == null && argument.length() == 1) {
                    keys.forEach(key -> key.click(argument.charAt(0)));
                } else {
                    return "ignored (a screen is open or the key is unknown)";
                }
            }
            case "click", "drag", "release" -> {
                String[] position = argument.split("\\s+");
                double x = Double.parseDouble(position[0]);
                double y = Double.parseDouble(position[1]);
                // Every event uses button 0, the left button, unlike the game, which passes
                // whichever button was pressed.
                MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
                boolean handled = screen != null && switch (command) {
                    case "click" -> screen.mouseClicked(event, false);
                    case "drag" -> screen.mouseDragged(event, x - mouseX, y - mouseY);
                    default -> screen.mouseReleased(event);
                };
                mouseX = x;
                mouseY = y;
                if (!handled) return "not handled; screen " + name(MINECRAFT.screen);
            }
            case "tick" -> {
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0; i--) MINECRAFT.tick();
            }
            case "say" -> MINECRAFT.gui.getChat().addMessage(Component.literal(argument));
            case "screenshot" -> {
                BufferedImage image = new BufferedImage(640 * GUI_SCALE, 360 * GUI_SCALE, BufferedImage.TYPE_INT_RGB);
                GuiGraphics graphics = new GuiGraphics(image, GUI_SCALE);
                // The world is one flat colour here, unlike the game, which renders the level
                // beneath the HUD.
                graphics.fill(0, 0, 640, 360, 0xFF5B7F9E);
                MINECRAFT.gui.render(graphics);
                if (MINECRAFT.screen != null) MINECRAFT.screen.render(graphics, (int) mouseX, (int) mouseY, 0.0F);
                ImageIO.write(image, "png", new File(argument));
            }
            default -> {
                return "unknown command";
            }
        }
        return "ok; screen " + name(MINECRAFT.screen) + ", gui ticks " + MINECRAFT.gui.getGuiTicks();
    }

    private static String name(Screen screen) {
        return screen == null ? "none (in game)" : screen.getClass().getSimpleName();
    }
}
