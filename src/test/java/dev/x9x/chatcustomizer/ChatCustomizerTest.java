/*
 * Starts a fresh game with the mod loaded for each test, then drives ChatCustomizerScreen with
 * synthetic mouse events at fixed positions on a 640x360 window. Each test then checks the shared
 * ChatCustomizer.config() and the JSON file written under the temporary game directory. startGame
 * is also reused by ChatMixinsTest. Recorder stands in for GuiGraphics so tests can read back the
 * strings and fill rectangles a screen draws, and the last two tests drive ConfigManager directly
 * against files they write themselves.
 */
package dev.x9x.chatcustomizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.config.ColorPreset;
import dev.x9x.chatcustomizer.common.config.ConfigManager;
import dev.x9x.chatcustomizer.common.screen.ChatCustomizerScreen;

import host.ModLoader;

import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;

class ChatCustomizerTest {
    /**
     * JUnit gives each test its own empty directory, so no config file carries over between tests.
     */
    @TempDir Path gameDirectory;
    Minecraft minecraft;
    RegisterKeyMappingsEvent keys;

    /**
     * Builds the Minecraft instance that Minecraft.getInstance() later returns and gives it a
     * non-null level before the mod loads, then returns the key registration event the load
     * produced so tests can inspect what the mod registered.
     */
    static RegisterKeyMappingsEvent startGame(Path gameDirectory) throws Exception {
        new Minecraft(640, 360).level = new ClientLevel();
        return ModLoader.load(gameDirectory);
    }

    @BeforeEach
    void start() throws Exception {
        keys = startGame(gameDirectory);
        minecraft = Minecraft.getInstance();
    }

    /**
     * Takes the current screen as the parent, which is the screen that Done goes back to.
     */
    private ChatCustomizerScreen openSettings() {
        ChatCustomizerScreen screen = new ChatCustomizerScreen(minecraft.screen);
        minecraft.setScreen(screen);
        return screen;
    }

    /**
     * Sends a press and then a release at the same point; sliders and drags only save on release,
     * so a bare mouseClicked would leave the file unwritten.
     */
    private static void click(ChatCustomizerScreen screen, double x, double y) {
        screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        screen.mouseReleased(new MouseButtonEvent(x, y, 0));
    }

    /**
     * The mod's own save path under the config folder, not the file that the ConfigManager tests
     * write directly into the game directory.
     */
    private Path configFile() {
        return gameDirectory.resolve("config/chatcustomizer.json");
    }

    @Test
    void startRegistersCategoryAndOpenKey() {
        // Only the first registered category and the first mapping are checked.
        assertEquals("Chat Customizer", keys.categories.get(0).label().getString());
        assertEquals("key.chatcustomizer.open", keys.mappings.get(0).getName());
    }

    @Test
    void keyJThenTickOpensSettings() {
        // Presses J on every registered mapping; the screen opens only on the following tick, not
        // during the press.
        keys.mappings.forEach(key -> key.click('J'));
        minecraft.tick();
        assertInstanceOf(ChatCustomizerScreen.class, minecraft.screen);
    }

    @Test
    void everyTabRendersTranslatedTexts() {
        ChatCustomizerScreen screen = openSettings();
        // Clicks each tab in turn, re-rendering after every click so each tab's own texts are
        // checked.
        for (int tabX : new int[] {400, 490, 577}) {
            click(screen, tabX, 70);
            Recorder recorder = new Recorder();
            screen.render(recorder, 0, 0, 0.0F);
            List<String> texts = recorder.texts.stream().map(Recorder.Text::text).toList();
            assertTrue(texts.contains("Done"), texts::toString);
            // A string shaped like a dotted lowercase key, for example "key.chatcustomizer.open",
            // would be a translation key shown as is instead of its translated text.
            assertTrue(texts.stream().noneMatch(text -> text.matches("[a-z0-9_]+(\\.[a-z0-9_]+)+")), texts::toString);
        }
    }

    @Test
    void draggingPreviewChatMovesAnchorsEnablesAndSaves() throws Exception {
        ChatCustomizerScreen screen = openSettings();
        // Presses on the preview chat; the drag then moves it by 100 right and 50 up.
        screen.mouseClicked(new MouseButtonEvent(100, 200, 0), false);
        screen.mouseDragged(new MouseButtonEvent(200, 150, 0), 100, -50);
        // Dragging alone writes nothing; the file appears only once the mouse is released.
        assertFalse(Files.exists(configFile()));
        screen.mouseReleased(new MouseButtonEvent(200, 150, 0));
        ChatConfig config = ChatCustomizer.config();
        // 100 / 312 is about 0.3205, which is why the saved JSON is expected to start with 0.32.
        assertEquals(100.0 / 312, config.anchorX(), 1e-9);
        assertEquals(86.0 / 136, config.anchorY(), 1e-9);
        // Moving the chat turns the custom layout on even though the test never set enabled.
        assertTrue(config.enabled());
        assertTrue(Files.readString(configFile()).contains("\"anchorX\": 0.32"));
    }

    @Test
    void tabClickShowsItsSlidersWhichClampAndSaveOnRelease() throws Exception {
        ChatCustomizerScreen screen = openSettings();
        // Opens the second tab, and the following press at the slider's left edge sets opacity to
        // its minimum of 0.1.
        screen.mouseClicked(new MouseButtonEvent(490, 70, 0), false);
        screen.mouseClicked(new MouseButtonEvent(368, 110, 0), false);
        assertEquals(0.1, ChatCustomizer.config().opacity(), 1e-9);
        // Dragging far past the window's right edge clamps opacity at 1.0 rather than
        // overshooting.
        screen.mouseDragged(new MouseButtonEvent(1000, 110, 0), 632, 0);
        screen.mouseReleased(new MouseButtonEvent(1000, 110, 0));
        assertEquals(1.0, ChatCustomizer.config().opacity(), 1e-9);
        // Width still at its default of 320 shows that the drag changed only the slider that was
        // pressed.
        assertEquals(320, ChatCustomizer.config().width());
        assertTrue(Files.readString(configFile()).contains("\"opacity\": 1.0"));
    }

    @Test
    void cycleAndToggleSettings() {
        ChatCustomizerScreen screen = openSettings();
        click(screen, 490, 70);
        // Two clicks on the same button cycle the background style twice, ending on OUTLINE.
        click(screen, 400, 270);
        click(screen, 400, 270);
        click(screen, 400, 300);
        // This reference is asserted on again after later clicks, so the test relies on the screen
        // changing this same ChatConfig object.
        ChatConfig config = ChatCustomizer.config();
        assertEquals(BackgroundStyle.OUTLINE, config.backgroundStyle());
        assertEquals(ColorPreset.CHARCOAL, config.colorPreset());
        click(screen, 577, 70);
        // On the third tab, this click switches enabled off; the two clicks after it leave
        // moveInputWithChat, overrideTextColor and enabled all on.
        click(screen, 400, 110);
        assertFalse(config.enabled());
        click(screen, 400, 230);
        click(screen, 400, 270);
        assertTrue(config.moveInputWithChat() && config.overrideTextColor() && config.enabled());
    }

    @Test
    void resetRestoresDefaults() {
        ChatCustomizerScreen screen = openSettings();
        screen.mouseClicked(new MouseButtonEvent(100, 200, 0), false);
        screen.mouseDragged(new MouseButtonEvent(300, 100, 0), 200, -100);
        screen.mouseReleased(new MouseButtonEvent(300, 100, 0));
        // The reset click comes after a drag has moved the anchors away from their defaults, so a
        // reset that did nothing would fail the check below.
        click(screen, 400, 316);
        Gson gson = new Gson();
        // Compares Gson serializations, so every serialized field must equal its default value;
        // object identity does not matter.
        assertEquals(gson.toJson(ChatConfig.defaults()), gson.toJson(ChatCustomizer.config()));
    }

    @Test
    void doneSavesAndReturnsToPreviousScreen() {
        ChatScreen chat = new ChatScreen();
        minecraft.setScreen(chat);
        // Done is pressed on the settings screen opened over the chat screen, so the chat screen
        // should become current again.
        click(openSettings(), 570, 335);
        assertSame(chat, minecraft.screen);
        assertTrue(Files.exists(configFile()));
    }

    @Test
    void savedConfigReadsBackNormalized() throws Exception {
        // ConfigManager is given a directory and reads and writes chatcustomizer.json inside it.
        ConfigManager manager = new ConfigManager(gameDirectory, ChatCustomizer.LOGGER);
        manager.get().width(450);
        manager.save();
        // A second manager reads the file from disk, so the 450 is checked after a save and
        // reload, not in memory.
        assertEquals(450, new ConfigManager(gameDirectory, ChatCustomizer.LOGGER).get().width());

        // Every value here is out of range: width 9999 is clamped to 600, scale 0.1 is raised to
        // 0.5, an unknown style falls back to VANILLA, and a fade of 90 ticks is cut to the
        // 50-tick message duration.
        Files.writeString(gameDirectory.resolve("chatcustomizer.json"),
                "{\"width\": 9999, \"scale\": 0.1, \"backgroundStyle\": \"BOGUS\", \"messageDurationTicks\": 50, \"fadeDurationTicks\": 90}");
        ChatConfig config = new ConfigManager(gameDirectory, ChatCustomizer.LOGGER).get();
        assertEquals(600, config.width());
        assertEquals(0.5, config.scale());
        assertEquals(BackgroundStyle.VANILLA, config.backgroundStyle());
        assertEquals(50, config.fadeDurationTicks());
    }

    @Test
    void brokenFilesGiveDefaultsWithWarning() throws Exception {
        List<String> warnings = new ArrayList<>();
        // A proxy Logger that records each call as the method name plus its first argument, which
        // is the unformatted message pattern, and returns null.
        Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class},
                (proxy, method, arguments) -> {
                    warnings.add(method.getName() + " " + arguments[0]);
                    return null;
                });
        // A missing file gives defaults without any warning.
        assertEquals(320, new ConfigManager(gameDirectory, logger).get().width());
        assertEquals(List.of(), warnings);

        // Truncated JSON fails to parse, so the defaults come back together with one read warning.
        Files.writeString(gameDirectory.resolve("chatcustomizer.json"), "{\"width\": 450,");
        assertEquals(320, new ConfigManager(gameDirectory, logger).get().width());
        assertEquals(List.of("warn Could not read {}, using defaults"), warnings);

        // Here the existing file is passed as the directory; building the manager logs another
        // read warning and saving logs a save warning, which are entries 1 and 2 of the list.
        new ConfigManager(gameDirectory.resolve("chatcustomizer.json"), logger).save();
        assertEquals(List.of("warn Could not read {}, using defaults", "warn Could not save {}"), warnings.subList(1, 3));
    }

    /**
     * Captures what a screen draws instead of painting it: fill keeps only the rectangle and drops
     * the colour, and drawString keeps the plain text with its position.
     */
    static final class Recorder extends GuiGraphics {
        record Text(String text, int x, int y) {}

        final List<Text> texts = new ArrayList<>();
        final List<List<Integer>> fills = new ArrayList<>();

        Recorder() {
            super(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB), 1);
        }

        @Override
        public void fill(int minX, int minY, int maxX, int maxY, int argb) {
            fills.add(List.of(minX, minY, maxX, maxY));
        }

        @Override
        public void drawString(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
            StringBuilder string = new StringBuilder();
            // The sink returns true for every character, so the whole sequence is read into the
            // builder.
            text.accept((index, style, codePoint) -> string.appendCodePoint(codePoint) != null);
            texts.add(new Text(string.toString(), x, y));
        }
    }
}
