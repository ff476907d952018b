/*
 * Runs StandInLoader.start() once, from the static initializer, and checks its results: the main
 * then client entrypoint objects, the blade in the item registry under the mod's id, its sword
 * settings, and its single entry in the combat tab.
 */
package lormerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9886;

import org.junit.jupiter.api.Test;

/** Starts the mod once for all tests, as at game start. */
class ModStartTest {
	static final List<Object> ENTRYPOINTS;

	static {
		try {
			// blade() depends on this having run; a failure becomes ExceptionInInitializerError,
			// and later uses of the class then fail with NoClassDefFoundError.
			ENTRYPOINTS = StandInLoader.start();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	static class_1792 blade() {
		return GladiatorBloodlustBlade.GladiatorBloodlustBlade_ITEM;
	}

	@Test
	void startRegistersTheSwordInTheCombatTabAndCallsTheClientEntrypoint() {
		assertEquals(List.of(GladiatorBloodlustBlade.class, GladiatorBloodlustBladeClient.class),
				ENTRYPOINTS.stream().map(Object::getClass).toList());

		class_1792 blade = class_7923.field_41178.entries.get(class_2960.method_60655(GladiatorBloodlustBlade.MOD_ID, "lormerex"));
		assertSame(blade(), blade);
		// The material adds 4.0 to the 8.0 damage.
		assertEquals(List.of(1, class_9886.field_52590, 8.0f, -2.4f),
				List.of(blade.settings.maxCount, blade.settings.material, blade.settings.damage, blade.settings.speed));
		assertEquals(List.of(blade), ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).entries());
	}
}
