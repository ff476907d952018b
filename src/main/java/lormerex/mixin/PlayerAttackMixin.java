/*
 * Adds the bloodlust bonus to player attacks. The first float local stored in class_1657's attack
 * passes through this hook, and getBonusDamage is added when the main-hand stack is the registered
 * blade. A level-0 blade adds nothing.
 */
package lormerex.mixin;

import lormerex.GladiatorBloodlustBlade;
import lormerex.item.GladiatorBloodlustBladeItem;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1657.class)
public class PlayerAttackMixin {

    @ModifyVariable(method = "attack", at = @At("STORE"), ordinal = 0)
    private float gladiator_bloodlust_blade$increaseDamage(float damage) {
        class_1657 player = (class_1657)(Object)this;
        class_1799 mainHand = player.method_5998(class_1268.field_5808);

        if (mainHand.method_7909() == GladiatorBloodlustBlade.GladiatorBloodlustBlade_ITEM) {
            return damage + GladiatorBloodlustBladeItem.getBonusDamage(mainHand);
        }

        return damage;
    }
}
