/*
 * Moves the chat screen's text input so it sits just below the customised chat box when the config
 * is enabled and moveInputWithChat is on. The layout is applied after init and again at the start
 * of every render. The first background fill in render is redirected to surround the moved input.
 * When either setting is off or the input is null, the input is not moved and the fill runs with
 * its original arguments.
 */
package dev.x9x.chatcustomizer.common.mixin;

import dev.x9x.chatcustomizer.common.ChatCustomizer;
import dev.x9x.chatcustomizer.common.config.ChatConfig;
import dev.x9x.chatcustomizer.common.layout.ChatLayout;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.ChatScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin {
    @Shadow protected EditBox input;

    @Inject(method = "init", at = @At("RETURN"))
    private void chatcustomizer$layoutInputAfterInit(CallbackInfo ci) {
        chatcustomizer$applyInputLayout();
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void chatcustomizer$layoutInputEveryFrame(GuiGraphics graphics, int mouseX, int mouseY,
                                                      float tickProgress, CallbackInfo ci) {
        chatcustomizer$applyInputLayout();
    }

    @Redirect(
            method = "render",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;fill(IIIII)V", ordinal = 0)
    )
    private void chatcustomizer$moveInputBackground(GuiGraphics graphics, int left, int top,
                                                    int right, int bottom, int color) {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled() || !config.moveInputWithChat() || input == null) {
            graphics.fill(left, top, right, bottom, color);
            return;
        }

        // Draws the background two pixels beyond each edge of the input's current rectangle, which
        // the render-head injection has already set this frame.
        graphics.fill(input.getX() - 2, input.getY() - 2, input.getRight() + 2,
                input.getBottom() + 2, color);
    }

    private void chatcustomizer$applyInputLayout() {
        ChatConfig config = ChatCustomizer.config();
        if (!config.enabled() || !config.moveInputWithChat() || input == null) return;

        ChatScreen screen = (ChatScreen) (Object) this;
        ChatLayout.Bounds bounds = ChatLayout.bounds(config, screen.width, screen.height);
        // Places the input 4 pixels below the chat box, but its top is never below screen height
        // minus 14. On a 300-high screen, a bounds bottom of 260 gives 264, while a bottom of 290
        // gives 286.
        int inputY = Math.min(screen.height - 14, bounds.bottom() + 4);
        input.setRectangle(bounds.width(), 12, bounds.left(), inputY);
    }
}
