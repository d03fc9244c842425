/*
 * Points Minecraft's ChatComponent at the mod's ChatConfig while config.enabled() is true; when it
 * is false, every hook returns the vanilla value or does nothing. Each hook reads
 * ChatCustomizer.config() again on every call, so a changed config takes effect on the next frame
 * or message. The outer render hook draws the custom background and shifts the pose before the
 * lines are drawn. The size getters are cancelled at their head and return config values. Locals
 * stored in the line-drawing render and in addMessageToDisplayQueue are replaced as they are
 * written.
 */
package dev.x9x.chatcustomizer.common.mixin;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.BackgroundStyle;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;
import dev.x9x.chatcustomizer.common.render.ChatRenderHooks;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {
    /**
     * Descriptor of the inner render that draws the chat lines; the three ModifyVariable hooks
     * below target the locals it stores.
     */
    private static final String RENDER_LINES =
            "render(Lnet/minecraft/client/gui/components/ChatComponent$ChatGraphicsAccess;IIZ)V";

    @Shadow public abstract boolean isChatFocused();

    @Inject(
            method = "render(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/gui/Font;IIIZZ)V",
            at = @At(value = "INVOKE", target = "Lorg/joml/Matrix3x2fStack;pushMatrix()Lorg/joml/Matrix3x2fStack;",
                    shift = At.Shift.AFTER)
    )
    private void chatcustomizer$placeChat(GuiGraphics graphics, Font font, int tickCount, int mouseX, int mouseY,
                                          boolean focused, boolean changeCursorOnInsertions, CallbackInfo ci) {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled()) return;
        // The background is drawn only while focused and before the translate below, so it uses
        // untranslated coordinates from ChatLayout.bounds while the chat lines are shifted.
        if (focused) ChatRenderHooks.renderChatBackground(graphics, config);
        ChatLayout.Translation translation = ChatLayout.translation(config, graphics.guiWidth(), graphics.guiHeight());
        // Runs just after pushMatrix, so the shift lives in the pushed frame rather than in the
        // caller's pose.
        graphics.pose().translate((float) translation.x(), (float) translation.y());
    }

    @Inject(method = "getWidth()I", at = @At("HEAD"), cancellable = true)
    private void chatcustomizer$width(CallbackInfoReturnable<Integer> cir) {
        ChatConfig config = ChatCustomizer.config();
        if (config.enabled()) cir.setReturnValue(config.width());
    }

    @Inject(method = "getHeight()I", at = @At("HEAD"), cancellable = true)
    private void chatcustomizer$height(CallbackInfoReturnable<Integer> cir) {
        ChatConfig config = ChatCustomizer.config();
        // The height follows the shadowed isChatFocused(), so the open chat screen gets
        // config.height() and the HUD gets config.unfocusedHeight().
        if (config.enabled()) cir.setReturnValue(isChatFocused() ? config.height() : config.unfocusedHeight());
    }

    @Inject(method = "getScale", at = @At("HEAD"), cancellable = true)
    private void chatcustomizer$scale(CallbackInfoReturnable<Double> cir) {
        ChatConfig config = ChatCustomizer.config();
        if (config.enabled()) cir.setReturnValue(config.scale());
    }

    @Inject(method = "getLineHeight", at = @At("HEAD"), cancellable = true)
    private void chatcustomizer$lineHeight(CallbackInfoReturnable<Integer> cir) {
        ChatConfig config = ChatCustomizer.config();
        // The same formula is applied to the line spacing below, so rows per page and drawn row
        // height agree; for example, 0.5 gives (int)(9.0 * 1.5) = 13, and the cast truncates, so
        // 0.1 gives 9 rather than 9.9.
        if (config.enabled()) cir.setReturnValue((int) (9.0 * (config.lineSpacing() + 1.0)));
    }

    /**
     * ordinal 1 selects the second float local that RENDER_LINES stores, and config.opacity()
     * replaces whatever vanilla computed for it.
     */
    @ModifyVariable(method = RENDER_LINES, at = @At("STORE"), ordinal = 1)
    private float chatcustomizer$textOpacity(float original) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? (float) config.opacity() : original;
    }

    @ModifyVariable(method = RENDER_LINES, at = @At("STORE"), ordinal = 2)
    private float chatcustomizer$backgroundOpacity(float original) {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled()) return original;
        // Only VANILLA keeps the per-line fills, at config.backgroundOpacity(); any other style
        // gets zero per-line alpha, so those fills do not stack with the PANEL or OUTLINE drawn in
        // placeChat.
        return config.backgroundStyle() == BackgroundStyle.VANILLA ? (float) config.backgroundOpacity() : 0.0F;
    }

    /**
     * With no ordinal, Mixin picks the local by its type alone, so this relies on RENDER_LINES
     * storing a single double local.
     */
    @ModifyVariable(method = RENDER_LINES, at = @At("STORE"))
    private double chatcustomizer$lineSpacing(double original) {
        ChatConfig config = ChatCustomizer.config();
        return config.enabled() ? config.lineSpacing() : original;
    }

    @ModifyVariable(method = "addMessageToDisplayQueue", at = @At("STORE"))
    private List<FormattedCharSequence> chatcustomizer$recolorLines(List<FormattedCharSequence> lines) {
        ChatConfig config = ChatCustomizer.config();
        // Recolouring happens as lines are queued, so lines already shown keep their colour until
        // they are queued again.
        if (!config.enabled() || !config.overrideTextColor()) return lines;
        return ChatRenderHooks.recolor(lines, config.colorPreset().textRgb());
    }
}
