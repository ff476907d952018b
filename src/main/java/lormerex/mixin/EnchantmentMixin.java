/*
 * Blocks one enchantment for the blade. At the head of class_1887's isAcceptableItem, it returns
 * false when the enchantment's toString text contains "mending" in any case and the stack matches
 * the registered blade. Otherwise the original method runs unchanged.
 */
package lormerex.mixin;

import lormerex.GladiatorBloodlustBlade;

import net.minecraft.class_1799;
import net.minecraft.class_1887;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1887.class)
public abstract class EnchantmentMixin {

    @Inject(method = "isAcceptableItem" , at = @At("HEAD"), cancellable = true)
    private void gladiator_bloodlust_blade$blockMending(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        class_1887 self = (class_1887)(Object)this;

        // if its mending, and the stack is the item - say no from the start
        String name = self.toString();
        // Matching is on text, so any enchantment whose toString contains that substring is
        // refused for the blade as well.
        if (name != null && name.toLowerCase().contains("mending") && stack.method_31574(GladiatorBloodlustBlade.GladiatorBloodlustBlade_ITEM)) {
            cir.setReturnValue(false);
        }
    }
}
