/*
 * Counts blade kills at the head of class_1309's onDeath. If damageSource.method_5529() is a
 * class_1657 whose main-hand stack is the registered blade, addKill updates that stack and grants
 * the reward. Injecting at the head records the kill before the rest of the death handling runs.
 */
package lormerex.mixin;

import lormerex.GladiatorBloodlustBlade;
import lormerex.item.GladiatorBloodlustBladeItem;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "onDeath", at = @At("HEAD"))
    private void gladiator_bloodlust_blade$onEntityKilled(class_1282 damageSource, CallbackInfo ci) {
        class_1309 killedEntity = (class_1309)(Object)this;

        // Check if the killer was a player
        if (damageSource.method_5529() instanceof class_1657 player) {
            class_1799 mainHand = player.method_5998(class_1268.field_5808);

            // Only count kills made with the Gladiator Bloodlust Blade
            if (mainHand.method_7909() == GladiatorBloodlustBlade.GladiatorBloodlustBlade_ITEM && killedEntity != player) {
                GladiatorBloodlustBladeItem.addKill(mainHand, player);
            }
        }
    }
}
