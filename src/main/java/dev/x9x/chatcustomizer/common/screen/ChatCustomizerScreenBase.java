/*
 * Draws a full-screen preview of the chat box from the live config, with a settings panel on the
 * right that has tabs, setting rows and Reset and Done buttons. The render methods and the click
 * handlers both rebuild the same geometry from the fields that init() fills in, so init() must run
 * before either of them. A click can start a drag of the preview chat, switch tabs, start a slider
 * drag, cycle or toggle a setting, reset, or close the screen. Every change is written straight
 * into the shared ChatCustomizer.config() and passed through changed(). Subclasses feed mouse
 * events to the protected final handlers.
 */
package dev.x9x.chatcustomizer.common.screen;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;
import dev.x9x.chatcustomizer.common.render.ChatRenderHooks;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Loader-neutral implementation of the interactive preview and settings page.
 */
public class ChatCustomizerScreenBase extends Screen {
    /**
     * Palette colours in ARGB form, with the top byte as alpha. They are shared by the panel, tab,
     * row and button drawing.
     */
    private static final int ACCENT = 0xFFC3C7CA;
    private static final int ACCENT_DIM = 0x554F5357;
    private static final int SURFACE = 0xF21C1E20;
    private static final int SURFACE_ALT = 0xF527292C;
    private static final int BORDER = 0xFF3D4145;
    private static final int TEXT = 0xFFF1F1EF;
    private static final int MUTED = 0xFF9A9EA2;

    /**
     * Screen that onClose() returns to after saving.
     */
    private final Screen parent;
    /**
     * Selected tab. Its settings list is both the rows that get drawn and the rows that get
     * hit-tested, so the two stay in step.
     */
    private Tab tab = Tab.LAYOUT;
    /**
     * Slider being dragged. It is set by a click on a SLIDER row and cleared on release, and its
     * row stays highlighted even after the pointer leaves it.
     */
    private Setting draggedSetting;
    /**
     * True while the preview chat is being moved. A click sets at most one of this flag and
     * draggedSetting, because it returns right after setting either one.
     */
    private boolean draggingChat;
    /**
     * Distance from the chat's top-left corner to the grab point, so the box moves with the
     * pointer instead of snapping its corner to it.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    /**
     * Preview rectangle in screen coordinates. previewBounds() adds this origin to the layout
     * result.
     */
    private int previewX;
    private int previewY;
    private int previewWidth;
    private int previewHeight;
    /**
     * Panel rectangle. It is read by the drawing code and by the click handler, which must use the
     * same offsets or clicks will land on the wrong control.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int settingRowStep;

    protected ChatCustomizerScreenBase(Screen parent) {
        super(Component.translatable("screen.chatcustomizer.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The panel is a third of the screen width, kept between 270 and 330 and set 12 px from
        // the right edge. Screen width 960 gives 320; width 600 gives 200, clamped to 270; width
        // 1200 gives 400, clamped to 330.
        this.panelWidth = Mth.clamp(this.width / 3, 270, 330);
        this.panelX = this.width - this.panelWidth - 12;
        this.panelY = 12;
        // The height never drops below 330, so on short screens the panel can run past the bottom
        // edge. Height 480 gives 456, and (456-120)/6 = 56 is capped to a row step of 39. Height
        // 300 gives 330, and 210/6 = 35, which equals the 35 px row height, so the rows touch.
        this.panelHeight = Math.max(330, this.height - 24);
        // Six rows must fit between the tabs and the buttons; rows close their gaps on short screens.
        this.settingRowStep = Math.min(39, (this.panelHeight - 120) / 6);
        // The preview covers the whole screen.
        this.previewX = 0;
        this.previewY = 0;
        this.previewWidth = this.width;
        this.previewHeight = this.height;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float tickProgress) {
        // Outside a world, draw a solid backdrop and a hint to enter one.
        if (this.minecraft.level == null) {
            // Without a level there is no world behind the preview. This backdrop covers the
            // screen first, and its hint is centred in the space left of the panel.
            graphics.fill(0, 0, this.width, this.height, 0xFF101112);
            graphics.drawCenteredString(this.font,
                    Component.translatable("screen.chatcustomizer.preview.enter_world"),
                    Math.max(0, this.panelX / 2), this.height / 2, MUTED);
        }
        // Order sets the stacking: the preview chat first, then the panel over it, then the
        // inherited widgets on top.
        renderPreview(graphics, mouseX, mouseY);
        renderSettingsPanel(graphics, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, tickProgress);
    }

    private void renderHeader(GuiGraphics graphics) {
        graphics.drawString(this.font, this.title, this.panelX + 12, this.panelY + 11, TEXT, false);
        graphics.drawString(this.font,
                Component.translatable("screen.chatcustomizer.subtitle"),
                this.panelX + 12, this.panelY + 27, MUTED, false);
        String version = "Common + Fabric  •  v0.1.0";
        graphics.drawString(this.font, version, this.panelX + this.panelWidth - this.font.width(version) - 12,
                this.panelY + 11, MUTED, false);
    }

    private void renderPreview(GuiGraphics graphics, int mouseX, int mouseY) {
        // The label box is as wide as the longer of its two lines plus 20 px of padding.
        int labelWidth = Math.max(this.font.width(Component.translatable("screen.chatcustomizer.preview")),
                this.font.width(Component.translatable("screen.chatcustomizer.preview.hint"))) + 20;
        ChatRenderHooks.fillRounded(graphics, 10, 10, labelWidth, 34, 6, 0xCC17191B);
        ChatRenderHooks.drawOutline(graphics, 10, 10, labelWidth, 34, 0xAA4A4E52);
        graphics.drawString(this.font, Component.translatable("screen.chatcustomizer.preview"), 19, 17, 0xDDE8E8E6, false);
        graphics.drawString(this.font, Component.translatable("screen.chatcustomizer.preview.hint"), 19, 29, 0xAAA8ACAF, false);

        // The badge text and fill depend on whether the custom chat is enabled. The badge sits 6
        // px to the right of the label box.
        Component mode = Component.translatable(ChatCustomizer.config().enabled()
                ? "screen.chatcustomizer.mode.custom"
                : "screen.chatcustomizer.mode.vanilla");
        int modeWidth = this.font.width(mode) + 12;
        ChatRenderHooks.fillRounded(graphics, 16 + labelWidth, 10, modeWidth, 19, 5,
                ChatCustomizer.config().enabled() ? 0xCC555A5F : 0xCC303336);
        graphics.drawCenteredString(this.font, mode, 16 + labelWidth + modeWidth / 2, 16, TEXT);

        // The chat box is placed by the same ChatLayout used for the real chat, sized to the
        // preview area.
        PreviewBounds bounds = previewBounds();
        renderPreviewChat(graphics, bounds, mouseX, mouseY);
    }

    /**
     * Draws the background for the configured style, then three sample messages, then a corner
     * square. Styles other than PANEL, OUTLINE and VANILLA get only an outline, and only while
     * hovered or dragged.
     */
    private void renderPreviewChat(GuiGraphics graphics, PreviewBounds bounds, int mouseX, int mouseY) {
        ChatConfig config = ChatCustomizer.config();
        boolean hovered = bounds.contains(mouseX, mouseY);

        int background = ChatRenderHooks.backgroundColor(config);
        if (config.backgroundStyle() == BackgroundStyle.PANEL) {
            ChatRenderHooks.fillRounded(graphics, bounds.left, bounds.top, bounds.width, bounds.height,
                    config.cornerRadius(), background);
            ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height,
                    hovered || draggingChat ? 0xFFD2D5D7 : 0x887A7E82);
        } else if (config.backgroundStyle() == BackgroundStyle.OUTLINE) {
            ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height,
                    hovered || draggingChat ? 0xFFD2D5D7 : 0xCCB6B9BC);
        } else if (config.backgroundStyle() == BackgroundStyle.VANILLA) {
            // VANILLA draws three separate line bars instead of one panel. Scale 1.0 gives a row
            // height of 10; scale 0.5 gives 5, raised to the minimum of 7. Each bar is rowHeight-1
            // tall, which leaves a 1 px gap, and the bars stack upward from 5 px above the bottom.
            int rowHeight = Math.max(7, Math.round(10.0F * (float) config.scale()));
            for (int row = 0; row < 3; row++) {
                int top = bounds.bottom() - 5 - row * rowHeight;
                graphics.fill(bounds.left + 2, top - rowHeight + 1, bounds.right() - 2, top, background);
            }
            ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height,
                    hovered || draggingChat ? 0xFFD2D5D7 : 0x557A7E82);
        } else if (hovered || draggingChat) {
            ChatRenderHooks.drawOutline(graphics, bounds.left, bounds.top, bounds.width, bounds.height, 0xAAC3C7CA);
        }

        float scale = (float) config.scale();
        float textOpacity = (float) config.opacity();
        // Alpha comes from the opacity and is shifted into the top byte. Opacity 0.5 gives 128 for
        // primary text and round(115.0) = 115 for the muted oldest line. The fallback RGB values
        // have an empty alpha byte, so the OR leaves the alpha intact.
        int primary = (Math.round(textOpacity * 255.0F) << 24)
                | (config.overrideTextColor() ? config.colorPreset().textRgb() : 0x00F1F1EF);
        int muted = (Math.round(textOpacity * 230.0F) << 24)
                | (config.overrideTextColor() ? config.colorPreset().textRgb() : 0x00B5B7B8);
        // Line pitch in unscaled font units, because the pose is scaled before drawing. Spacing 0
        // gives 10 and spacing 0.5 gives 15, so message3 is drawn at -30.
        float rowStep = 10.0F * (1.0F + (float) config.lineSpacing());
        // Moves the origin to just inside the chat's bottom-left corner and applies the chat
        // scale. Lines are then placed upward at negative y, and popMatrix restores the pose for
        // the panel.
        graphics.pose().pushMatrix();
        graphics.pose().translate(bounds.left + 5, bounds.bottom() - 8);
        graphics.pose().scale(scale, scale);
        graphics.drawString(this.font, Component.translatable("screen.chatcustomizer.preview.message3"), 0, Math.round(-rowStep * 2.0F), muted, false);
        graphics.drawString(this.font, Component.translatable("screen.chatcustomizer.preview.message2"), 0, Math.round(-rowStep), primary, false);
        graphics.drawString(this.font, Component.translatable("screen.chatcustomizer.preview.message1"), 0, 0, primary, false);
        graphics.pose().popMatrix();

        // A 5 px square inset 2 px from the chat's bottom-right corner. It turns to the accent
        // colour while the chat is hovered or dragged.
        int handleSize = 5;
        graphics.fill(bounds.right() - handleSize - 2, bounds.bottom() - handleSize - 2,
                bounds.right() - 2, bounds.bottom() - 2,
                hovered || draggingChat ? ACCENT : 0x887A7E82);
    }

    private void renderSettingsPanel(GuiGraphics graphics, int mouseX, int mouseY) {
        ChatRenderHooks.fillRounded(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, 7, SURFACE);
        ChatRenderHooks.drawOutline(graphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight, BORDER);
        renderHeader(graphics);
        renderTabs(graphics, mouseX, mouseY);

        // Rows start 86 px below the panel top, just under the tabs (49 + 27), and advance by
        // settingRowStep. The click handler repeats this same walk.
        List<Setting> settings = this.tab.settings;
        int y = this.panelY + 86;
        for (Setting setting : settings) {
            renderSetting(graphics, setting, y, mouseX, mouseY);
            y += this.settingRowStep;
        }

        // Both buttons are 86x25 and sit 34 px above the panel bottom: Reset on the left, Done on
        // the right. The click handler repeats these rectangles.
        int buttonY = this.panelY + this.panelHeight - 34;
        renderButton(graphics, this.panelX + 9, buttonY, 86, 25,
                Component.translatable("screen.chatcustomizer.reset"),
                inside(mouseX, mouseY, this.panelX + 9, buttonY, 86, 25), false);
        renderButton(graphics, this.panelX + this.panelWidth - 95, buttonY, 86, 25,
                Component.translatable("screen.chatcustomizer.done"),
                inside(mouseX, mouseY, this.panelX + this.panelWidth - 95, buttonY, 86, 25), true);
    }

    private void renderTabs(GuiGraphics graphics, int mouseX, int mouseY) {
        // Integer division shares the inner width evenly among the tabs. Panel width 300 gives
        // 282/3 = 94. Each tab is drawn 2 px narrower to leave a gap, but its hover area uses the
        // full width.
        int tabWidth = (this.panelWidth - 18) / Tab.values().length;
        int x = this.panelX + 9;
        int y = this.panelY + 49;
        for (Tab option : Tab.values()) {
            boolean hovered = inside(mouseX, mouseY, x, y, tabWidth, 27);
            if (option == this.tab || hovered) {
                ChatRenderHooks.fillRounded(graphics, x, y, tabWidth - 2, 27, 5,
                        option == this.tab ? ACCENT_DIM : 0x33383B3E);
            }
            graphics.drawCenteredString(this.font, Component.translatable(option.translationKey),
                    x + (tabWidth - 2) / 2, y + 9, option == this.tab ? TEXT : MUTED);
            x += tabWidth;
        }
    }

    /**
     * A row is 35 px tall and spans the panel's inner width. The value text is right-aligned on
     * the same line as the label.
     */
    private void renderSetting(GuiGraphics graphics, Setting setting, int y, int mouseX, int mouseY) {
        int x = this.panelX + 9;
        int width = this.panelWidth - 18;
        boolean hovered = inside(mouseX, mouseY, x, y, width, 35);
        if (hovered || this.draggedSetting == setting) {
            ChatRenderHooks.fillRounded(graphics, x, y, width, 35, 5, 0x66303336);
        }

        graphics.drawString(this.font, Component.translatable(setting.translationKey), x + 7, y + 5, TEXT, false);
        String value = setting.valueText(ChatCustomizer.config());
        graphics.drawString(this.font, value, x + width - this.font.width(value) - 7, y + 5,
                setting.kind == Kind.SLIDER ? ACCENT : TEXT, false);

        if (setting.kind == Kind.SLIDER) {
            int trackX = x + 7;
            int trackY = y + 25;
            // The track starts at panelX+16 and is panelWidth-32 wide, the same span
            // updateSlider() maps the pointer onto. If they drift apart, the knob will not follow
            // the pointer.
            int trackWidth = width - 14;
            graphics.fill(trackX, trackY, trackX + trackWidth, trackY + 2, 0xFF44484C);
            // The filled length is the normalized value times the track width. The 5 px knob is
            // centred on the end of the fill.
            int fill = Math.round((float) setting.normalizedValue(ChatCustomizer.config()) * trackWidth);
            graphics.fill(trackX, trackY, trackX + fill, trackY + 2, ACCENT);
            graphics.fill(trackX + fill - 2, trackY - 2, trackX + fill + 3, trackY + 5, TEXT);
        } else {
            graphics.drawString(this.font, Component.translatable("screen.chatcustomizer.click_to_change"),
                    x + 7, y + 20, MUTED, false);
        }
    }

    private void renderButton(GuiGraphics graphics, int x, int y, int width, int height, Component label,
                              boolean hovered, boolean primary) {
        int fill = primary ? (hovered ? 0xFF686D71 : 0xFF555A5E) : (hovered ? 0xFF34373A : SURFACE_ALT);
        ChatRenderHooks.fillRounded(graphics, x, y, width, height, 5, fill);
        ChatRenderHooks.drawOutline(graphics, x, y, width, height, primary ? ACCENT : BORDER);
        graphics.drawCenteredString(this.font, label, x + width / 2, y + 8, TEXT);
    }

    /**
     * Handles the left button (0) only. Hit tests run in a fixed order: preview chat, tabs,
     * setting rows, Reset, Done. The first match consumes the click.
     */
    protected final boolean handleMouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;

        PreviewBounds bounds = previewBounds();
        // The preview covers the whole screen, so the chat can lie under the panel. In that case a
        // click inside the panel goes to the panel controls, not to the chat drag.
        if (bounds.contains(mouseX, mouseY) && !inside(mouseX, mouseY, this.panelX, this.panelY, this.panelWidth, this.panelHeight)) {
            this.draggingChat = true;
            this.dragOffsetX = mouseX - bounds.left;
            this.dragOffsetY = mouseY - bounds.top;
            return true;
        }

        int tabWidth = (this.panelWidth - 18) / Tab.values().length;
        int tabX = this.panelX + 9;
        for (Tab option : Tab.values()) {
            if (inside(mouseX, mouseY, tabX, this.panelY + 49, tabWidth, 27)) {
                this.tab = option;
                return true;
            }
            tabX += tabWidth;
        }

        int y = this.panelY + 86;
        // Walks the rows with the same start and step as renderSettingsPanel. A click on a slider
        // jumps its value to the pointer right away, before any drag.
        for (Setting setting : this.tab.settings) {
            if (inside(mouseX, mouseY, this.panelX + 9, y, this.panelWidth - 18, 35)) {
                if (setting.kind == Kind.SLIDER) {
                    this.draggedSetting = setting;
                    updateSlider(setting, mouseX);
                } else {
                    // CYCLE and TOGGLE settings change once per click. They are not saved here,
                    // only on a later release after a drag or in onClose().
                    setting.activate(ChatCustomizer.config());
                    changed();
                }
                return true;
            }
            y += this.settingRowStep;
        }

        int buttonY = this.panelY + this.panelHeight - 34;
        if (inside(mouseX, mouseY, this.panelX + 9, buttonY, 86, 25)) {
            // Resetting is left to ChatCustomizer, and the click is consumed.
            ChatCustomizer.reset();
            return true;
        }
        if (inside(mouseX, mouseY, this.panelX + this.panelWidth - 95, buttonY, 86, 25)) {
            onClose();
            return true;
        }
        return false;
    }

    /**
     * A chat drag takes priority over a slider drag. Slider drags read only the horizontal
     * position.
     */
    protected final boolean handleMouseDragged(double mouseX, double mouseY) {
        if (this.draggingChat) {
            updateChatPosition(mouseX, mouseY);
            return true;
        }
        if (this.draggedSetting != null) {
            updateSlider(this.draggedSetting, mouseX);
            return true;
        }
        return false;
    }

    protected final boolean handleMouseReleased() {
        // Both drag states are cleared on every release. The config is saved only if a drag was
        // active, so a plain release over nothing writes nothing.
        boolean handled = this.draggingChat || this.draggedSetting != null;
        this.draggingChat = false;
        this.draggedSetting = null;
        if (handled) {
            ChatCustomizer.save();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        // Saves before handing control back to the parent screen.
        ChatCustomizer.save();
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    /**
     * Turns the dragged top-left pixel into anchor fractions. Travel is the free space left for
     * the chat: screen width minus chat width minus two edge margins, or screen height minus chat
     * height minus a top margin and the bottom safe area, floored at 0. Moving the chat also
     * enables the custom chat.
     */
    private void updateChatPosition(double mouseX, double mouseY) {
        ChatConfig config = ChatCustomizer.config();
        config.enabled(true);
        double left = mouseX - this.dragOffsetX;
        double top = mouseY - this.dragOffsetY;
        int horizontalTravel = Math.max(0, this.width - config.width() - ChatLayout.EDGE_MARGIN * 2);
        int verticalTravel = Math.max(0, this.height - config.height() - ChatLayout.EDGE_MARGIN - ChatLayout.BOTTOM_SAFE_AREA);
        config.anchorX(ChatLayout.anchorFromPosition((int) Math.round(left), ChatLayout.EDGE_MARGIN, horizontalTravel));
        config.anchorY(ChatLayout.anchorFromPosition((int) Math.round(top), ChatLayout.EDGE_MARGIN, verticalTravel));
        changed();
    }

    /**
     * Maps the pointer onto the slider track. With panel width 300, the track starts at panelX+16
     * and is 268 wide, so a pointer at panelX+150 gives 134/268 = 0.5. A pointer past either end
     * clamps to 0 or 1.
     */
    private void updateSlider(Setting setting, double mouseX) {
        int trackX = this.panelX + 16;
        int trackWidth = this.panelWidth - 32;
        double normalized = Mth.clamp((mouseX - trackX) / trackWidth, 0.0, 1.0);
        setting.setNormalized(ChatCustomizer.config(), normalized);
        changed();
    }

    /**
     * Every edit goes through here: the config is normalized first, then the chat is rescaled to
     * match.
     */
    private void changed() {
        ChatCustomizer.config().normalize();
        ChatCustomizer.rescaleChat();
    }

    /**
     * Lays out the chat for the preview's size, then shifts it by the preview origin into screen
     * coordinates.
     */
    private PreviewBounds previewBounds() {
        ChatLayout.Bounds bounds = ChatLayout.bounds(ChatCustomizer.config(), this.previewWidth, this.previewHeight);
        return new PreviewBounds(this.previewX + bounds.left(), this.previewY + bounds.top(), bounds.width(), bounds.height());
    }

    /**
     * Edges are half-open: left and top are included, right and bottom excluded. Tabs that share
     * an edge therefore never both match one point.
     */
    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * The constant order sets the tabs from left to right. Each list holds at most six settings,
     * the count that the row step in init() is sized for.
     */
    private enum Tab {
        LAYOUT("screen.chatcustomizer.tab.layout", List.of(
                Setting.WIDTH, Setting.HEIGHT, Setting.UNFOCUSED_HEIGHT, Setting.SCALE, Setting.ANCHOR_X, Setting.ANCHOR_Y)),
        APPEARANCE("screen.chatcustomizer.tab.appearance", List.of(
                Setting.OPACITY, Setting.BACKGROUND_OPACITY, Setting.LINE_SPACING, Setting.CORNER_RADIUS, Setting.BACKGROUND_STYLE, Setting.COLOR_PRESET)),
        BEHAVIOR("screen.chatcustomizer.tab.behavior", List.of(
                Setting.ENABLED, Setting.MESSAGE_DURATION, Setting.FADE_DURATION, Setting.MOVE_INPUT, Setting.OVERRIDE_TEXT_COLOR));

        private final String translationKey;
        private final List<Setting> settings;

        Tab(String translationKey, List<Setting> settings) {
            this.translationKey = translationKey;
            this.settings = settings;
        }
    }

    /**
     * SLIDER rows draw a track and take drags. CYCLE and TOGGLE rows change once per click through
     * activate().
     */
    private enum Kind { SLIDER, CYCLE, TOGGLE }

    /**
     * Minimum and maximum are read only for SLIDER settings. The CYCLE and TOGGLE entries pass 0,
     * 0 and are never rendered as tracks or passed to updateSlider().
     */
    private enum Setting {
        WIDTH("screen.chatcustomizer.setting.width", Kind.SLIDER, ChatConfig.MIN_WIDTH, ChatConfig.MAX_WIDTH),
        HEIGHT("screen.chatcustomizer.setting.height", Kind.SLIDER, ChatConfig.MIN_HEIGHT, ChatConfig.MAX_HEIGHT),
        UNFOCUSED_HEIGHT("screen.chatcustomizer.setting.unfocused_height", Kind.SLIDER, ChatConfig.MIN_HEIGHT, ChatConfig.MAX_HEIGHT),
        SCALE("screen.chatcustomizer.setting.scale", Kind.SLIDER, ChatConfig.MIN_SCALE, ChatConfig.MAX_SCALE),
        ANCHOR_X("screen.chatcustomizer.setting.x", Kind.SLIDER, 0.0, 1.0),
        ANCHOR_Y("screen.chatcustomizer.setting.y", Kind.SLIDER, 0.0, 1.0),
        OPACITY("screen.chatcustomizer.setting.opacity", Kind.SLIDER, 0.10, 1.0),
        BACKGROUND_OPACITY("screen.chatcustomizer.setting.background_opacity", Kind.SLIDER, 0.0, 1.0),
        LINE_SPACING("screen.chatcustomizer.setting.line_spacing", Kind.SLIDER, 0.0, 1.0),
        CORNER_RADIUS("screen.chatcustomizer.setting.corner_radius", Kind.SLIDER, 0, 12),
        /**
         * The durations are stored in ticks, and valueText() divides them by 20 to show seconds.
         * 40..600 ticks reads as 2.0 to 30.0 s.
         */
        MESSAGE_DURATION("screen.chatcustomizer.setting.message_duration", Kind.SLIDER, 40, 600),
        FADE_DURATION("screen.chatcustomizer.setting.fade_duration", Kind.SLIDER, 5, 100),
        BACKGROUND_STYLE("screen.chatcustomizer.setting.background_style", Kind.CYCLE, 0, 0),
        COLOR_PRESET("screen.chatcustomizer.setting.color", Kind.CYCLE, 0, 0),
        ENABLED("screen.chatcustomizer.setting.enabled", Kind.TOGGLE, 0, 0),
        OVERRIDE_TEXT_COLOR("screen.chatcustomizer.setting.override_text", Kind.TOGGLE, 0, 0),
        MOVE_INPUT("screen.chatcustomizer.setting.move_input", Kind.TOGGLE, 0, 0);

        private final String translationKey;
        private final Kind kind;
        private final double minimum;
        private final double maximum;

        Setting(String translationKey, Kind kind, double minimum, double maximum) {
            this.translationKey = translationKey;
            this.kind = kind;
            this.minimum = minimum;
            this.maximum = maximum;
        }

        double normalizedValue(ChatConfig config) {
            // Linear position between the bounds. CORNER_RADIUS 6 gives (6-0)/12 = 0.5;
            // MESSAGE_DURATION 320 gives (320-40)/560 = 0.5.
            return (numericValue(config) - this.minimum) / (this.maximum - this.minimum);
        }

        void setNormalized(ChatConfig config, double normalized) {
            // Moving a slider switches the custom chat on.
            config.enabled(true);
            // Inverse of normalizedValue(). Integer settings round the result: CORNER_RADIUS at
            // 0.55 gives 6.6, stored as 7.
            double value = this.minimum + normalized * (this.maximum - this.minimum);
            switch (this) {
                case WIDTH -> config.width((int) Math.round(value));
                case HEIGHT -> config.height((int) Math.round(value));
                case UNFOCUSED_HEIGHT -> config.unfocusedHeight((int) Math.round(value));
                case SCALE -> config.scale(value);
                case ANCHOR_X -> config.anchorX(value);
                case ANCHOR_Y -> config.anchorY(value);
                case OPACITY -> config.opacity(value);
                case BACKGROUND_OPACITY -> config.backgroundOpacity(value);
                case LINE_SPACING -> config.lineSpacing(value);
                case CORNER_RADIUS -> config.cornerRadius((int) Math.round(value));
                case MESSAGE_DURATION -> config.messageDurationTicks((int) Math.round(value));
                case FADE_DURATION -> config.fadeDurationTicks((int) Math.round(value));
                default -> { }
            }
        }

        void activate(ChatConfig config) {
            // Every click except on ENABLED switches the custom chat on first. ENABLED only flips
            // its own value, so it can switch the chat off.
            if (this != ENABLED) config.enabled(true);
            switch (this) {
                case BACKGROUND_STYLE -> config.backgroundStyle(config.backgroundStyle().next());
                case COLOR_PRESET -> config.colorPreset(config.colorPreset().next());
                case ENABLED -> config.enabled(!config.enabled());
                case OVERRIDE_TEXT_COLOR -> config.overrideTextColor(!config.overrideTextColor());
                case MOVE_INPUT -> config.moveInputWithChat(!config.moveInputWithChat());
                default -> { }
            }
        }

        String valueText(ChatConfig config) {
            // Percentages are value times 100 with no decimals, so scale 1.25 shows "125%".
            // Locale.ROOT keeps the number format the same in every locale. Ticks become seconds:
            // 100 ticks shows "5.0 s" and a 5-tick fade shows "0.25 s".
            return switch (this) {
                case WIDTH -> config.width() + " px";
                case HEIGHT -> config.height() + " px";
                case UNFOCUSED_HEIGHT -> config.unfocusedHeight() + " px";
                case SCALE -> String.format(Locale.ROOT, "%.0f%%", config.scale() * 100.0);
                case ANCHOR_X -> String.format(Locale.ROOT, "%.0f%%", config.anchorX() * 100.0);
                case ANCHOR_Y -> String.format(Locale.ROOT, "%.0f%%", config.anchorY() * 100.0);
                case OPACITY -> String.format(Locale.ROOT, "%.0f%%", config.opacity() * 100.0);
                case BACKGROUND_OPACITY -> String.format(Locale.ROOT, "%.0f%%", config.backgroundOpacity() * 100.0);
                case LINE_SPACING -> String.format(Locale.ROOT, "%.0f%%", config.lineSpacing() * 100.0);
                case CORNER_RADIUS -> config.cornerRadius() + " px";
                case MESSAGE_DURATION -> String.format(Locale.ROOT, "%.1f s", config.messageDurationTicks() / 20.0);
                case FADE_DURATION -> String.format(Locale.ROOT, "%.2f s", config.fadeDurationTicks() / 20.0);
                case BACKGROUND_STYLE -> Component.translatable(config.backgroundStyle().translationKey()).getString();
                case COLOR_PRESET -> Component.translatable(config.colorPreset().translationKey()).getString();
                case ENABLED -> Component.translatable(config.enabled() ? "screen.chatcustomizer.value.on" : "screen.chatcustomizer.value.off").getString();
                case OVERRIDE_TEXT_COLOR -> Component.translatable(config.overrideTextColor() ? "screen.chatcustomizer.value.on" : "screen.chatcustomizer.value.off").getString();
                case MOVE_INPUT -> Component.translatable(config.moveInputWithChat() ? "screen.chatcustomizer.value.on" : "screen.chatcustomizer.value.off").getString();
            };
        }

        double numericValue(ChatConfig config) {
            // Raw value read by normalizedValue(). Non-slider settings return 0.
            return switch (this) {
                case WIDTH -> config.width();
                case HEIGHT -> config.height();
                case UNFOCUSED_HEIGHT -> config.unfocusedHeight();
                case SCALE -> config.scale();
                case ANCHOR_X -> config.anchorX();
                case ANCHOR_Y -> config.anchorY();
                case OPACITY -> config.opacity();
                case BACKGROUND_OPACITY -> config.backgroundOpacity();
                case LINE_SPACING -> config.lineSpacing();
                case CORNER_RADIUS -> config.cornerRadius();
                case MESSAGE_DURATION -> config.messageDurationTicks();
                case FADE_DURATION -> config.fadeDurationTicks();
                default -> 0;
            };
        }
    }

    /**
     * Preview chat rectangle in screen pixels. right() and bottom() are exclusive edges, matching
     * inside().
     */
    private record PreviewBounds(int left, int top, int width, int height) {
        int right() { return this.left + this.width; }
        int bottom() { return this.top + this.height; }
        boolean contains(double x, double y) { return inside(x, y, this.left, this.top, this.width, this.height); }
    }
}
