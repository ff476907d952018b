/*
 * Checks behavior that the mod's mixins weave into the game classes: class_1309's death method is
 * empty and class_1887 accepts every stack, so these assertions only pass once the weaving has
 * happened. Kills count only with the blade in the main hand, each level adds 2 attack damage, and
 * Mending refuses the blade but not an empty stack, while Sharpness accepts it.
 */
package lormerex;

import static lormerex.item.GladiatorBloodlustBladeItem.addKill;
import static lormerex.item.GladiatorBloodlustBladeItem.getBloodlustLevel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class WovenMixinTest {
	private final class_1657 player = new class_1657(new class_3218());
	private final class_1309 target = new class_1309(player.method_37908());
	private final class_1799 blade = ModStartTest.blade().method_7854();

	private void killWithAttacks(class_1309 target) {
		// Attacks until the target dies, then restores 20 health so it can die again.
		while (target.health > 0.0f) {
			player.method_7324(target);
		}
		target.health = 20.0f;
	}

	@Test
	void onlyKillsWithTheBladeInTheMainHandRaiseItsLevel() {
		player.hands.put(class_1268.OFF_HAND, blade);
		killWithAttacks(target);
		player.hands.put(class_1268.field_5808, class_1799.EMPTY);
		killWithAttacks(target);
		assertEquals(0, getBloodlustLevel(blade));
		player.hands.put(class_1268.field_5808, blade);
		killWithAttacks(target);
		killWithAttacks(player);
		assertEquals(1, getBloodlustLevel(blade));
	}

	@Test
	void eachLevelAddsTwoAttackDamage() {
		player.hands.put(class_1268.field_5808, blade);
		// The blade hits for 1 + 4 + 8 = 13, leaving 7; at level 1 the hit is 15, leaving 5.
		player.method_7324(target);
		float healthLeft = target.health;
		addKill(blade, player);
		target.health = 20.0f;
		player.method_7324(target);
		assertEquals(healthLeft - 2.0f, target.health);
	}

	@Test
	void mendingRefusesOnlyTheBlade() {
		assertFalse(new class_1887("Mending").method_8192(blade));
		assertTrue(new class_1887("Sharpness").method_8192(blade));
		assertTrue(new class_1887("Mending").method_8192(class_1799.EMPTY));
	}
}
