/*
 * Registers the blade item at mod start-up and adds it to the creative-tab group
 * class_7706.field_40202. The registered instance is kept in a public static field that the mixins
 * compare held stacks against. onInitialize builds the registry key from MOD_ID and "lormerex".
 * registerItem then lets the factory construct the item from the settings and registers it under
 * that key. The static field stays null until onInitialize has run.
 */
package lormerex;

import lormerex.item.GladiatorBloodlustBladeItem;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GladiatorBloodlustBlade implements ModInitializer {
	public static final String MOD_ID = "gladiator-bloodlust-blade-mhokadbx";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Set once in onInitialize. The mixins test stacks against this instance, so their checks
	 * depend on registration having happened first.
	 */
	public static class_1792 GladiatorBloodlustBlade_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Gladiator Bloodlust Blade Mod!");

		class_2960 itemId = class_2960.method_60655(MOD_ID, "lormerex");
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

		GladiatorBloodlustBlade_ITEM = registerItem(itemKey,
				settings -> new GladiatorBloodlustBladeItem(settings.method_7889(1)),
				new class_1792.class_1793().method_63686(itemKey).method_7889(1));

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(itemGroup -> {
			itemGroup.method_45421(GladiatorBloodlustBlade_ITEM);
		});
	}

	/**
	 * Applies the key to the settings before the factory runs. It then registers the produced item
	 * under that key and returns the result of method_39197, which onInitialize stores.
	 */
	private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
													Function<class_1792.class_1793, T> itemFactory,
													class_1792.class_1793 settings) {
		T item = itemFactory.apply(settings.method_63686(key));

		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}
