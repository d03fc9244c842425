/*
 * Patches the alpha calculator nested in ChatComponent by swapping two double literals, 200.0 and
 * 10.0, for values from ChatRenderHooks. Each hook receives the literal it replaces. With
 * remapping off, the listed method names are matched exactly as written.
 */
package dev.x9x.chatcustomizer.common.mixin;

import dev.x9x.chatcustomizer.common.render.ChatRenderHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "net.minecraft.client.gui.components.ChatComponent$AlphaCalculator")
public interface ChatAlphaCalculatorMixin {
    @ModifyConstant(method = {"method_75805", "a", "lambda$timeBased$0"}, constant = @Constant(doubleValue = 200.0), remap = false)
    private static double chatcustomizer$messageDuration(double original) {
        return ChatRenderHooks.customMessageDuration(original);
    }

    @ModifyConstant(method = {"method_75805", "a", "lambda$timeBased$0"}, constant = @Constant(doubleValue = 10.0), remap = false)
    private static double chatcustomizer$fadeMultiplier(double original) {
        return ChatRenderHooks.customFadeMultiplier(original);
    }
}
