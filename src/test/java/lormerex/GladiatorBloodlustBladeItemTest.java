/*
 * Exercises the blade's bloodlust rules on one item stack: kills raising the level, the inventory
 * tick letting it expire, the sneaking use that spends level 10 on healing, and the tooltip.
 * setState writes the level and last-kill time into the stack's custom data, dating the last kill
 * a chosen number of milliseconds back. Paired checks at 29 000 and 31 000 ms pin a 30-second
 * window between kills.
 */
package lormerex;

import static lormerex.item.GladiatorBloodlustBladeItem.addKill;
import static lormerex.item.GladiatorBloodlustBladeItem.getBloodlustLevel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class GladiatorBloodlustBladeItemTest {
	private final class_1792 blade = ModStartTest.blade();
	private final class_3218 world = new class_3218();
	private final class_1657 player = new class_1657(world);
	private final class_1799 stack = blade.method_7854();

	private void setState(int level, long millisSinceKill) {
		class_2487 nbt = new class_2487();
		nbt.method_10569("BloodlustLevel", level);
		nbt.method_10544("LastKillTime", System.currentTimeMillis() - millisSinceKill);
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
	}

	private class_1269 use() {
		return blade.method_7836(world, player, class_1268.field_5808);
	}

	@Test
	void killsInsideTheWindowRaiseTheLevelUpToTenAndALateOneStartsAgain() {
		// Kills back to back fall inside the window, so the level climbs 1 to 10 and the eleventh
		// stays at 10.
		for (int kill = 1; kill <= 11; kill++) {
			addKill(stack, player);
			assertEquals(Math.min(kill, 10), getBloodlustLevel(stack));
		}
		assertEquals(Map.of(class_1294.field_5917, new class_1293(class_1294.field_5917, 600, 0)), player.effects);
		assertEquals("Bloodlust Level: 10/10", player.actionBar.string());
		assertTrue(blade.method_7886(stack));

		// 31 000 ms is past the window, so the next kill restarts at 1 rather than making 6; on a
		// client world no effect or action-bar message is given.
		setState(5, 31_000);
		class_1657 clientPlayer = new class_1657(new class_1937(true));
		addKill(stack, clientPlayer);
		assertEquals(1, getBloodlustLevel(stack));
		assertEquals(Map.of(), clientPlayer.effects);
		assertEquals(null, clientPlayer.actionBar);
	}

	@Test
	void theInventoryTickTurnsExpiredBloodlustIntoNausea() {
		// 29 000 ms is still inside the window, so the tick keeps level 5; the 31 000 ms case
		// below clears it.
		setState(5, 29_000);
		blade.method_7888(stack, world, player, null);
		assertEquals(5, getBloodlustLevel(stack));
		setState(6, 31_000);
		blade.method_7888(stack, world, player, null);
		assertEquals(0, getBloodlustLevel(stack));
		assertFalse(blade.method_7886(stack));
		assertEquals(Map.of(class_1294.field_5916, new class_1293(class_1294.field_5916, 600, 0)), player.effects);
		assertEquals("The bloodlust fades... nausea overwhelms you!", player.actionBar.string());
	}

	@Test
	void sneakingUseAtLevelTenCashesInForHealing() {
		player.hands.put(class_1268.field_5808, stack);
		setState(10, 0);
		assertEquals(class_1269.field_5811, use());
		player.sneaking = true;
		setState(9, 0);
		assertEquals(class_1269.field_5811, use());
		// That kill raises 9 to 10; the heal gives 10 + 8 = 18 health, then level 0 and slowness
		// amplifier 1 for 100 ticks.
		addKill(stack, player);
		player.health = 10.0f;
		assertEquals(class_1269.field_5812, use());
		assertEquals(0, getBloodlustLevel(stack));
		assertEquals(18.0f, player.health);
		assertEquals(Map.of(class_1294.field_5909, new class_1293(class_1294.field_5909, 100, 1)), player.effects);
	}

	@Test
	void tooltipShowsTheLevelAndTimeLeftOrTheDetails() {
		List<String> lines = new ArrayList<>();
		blade.method_67187(stack, null, null, text -> lines.add(text.string()), new class_1836(true));
		// The first call, advanced and with no state, yields the help lines; here level 3 gives 3
		// × 2 = +6.0, and 30 − 12.5 s leaves 17.5, shown as 17s.
		setState(3, 12_500);
		blade.method_67187(stack, null, null, text -> lines.add(text.string()), new class_1836(false));
		String description = "item.gladiator-bloodlust-blade-mhokadbx.lormerex.tooltip";
		assertEquals(List.of(description, "Bloodlust Level: 0/10", "Kill enemies to increase damage!",
				"30 second window between kills",
				"Timer expiry: Nausea 30s. At level 10, sneak-right-click to heal 4 hearts (Slowness II 5s)",
				description, "Bloodlust Level: 3/10", "Bonus Damage: +6.0", "Time Remaining: 17s",
				"Press F3+H for details"), lines);
	}
}
