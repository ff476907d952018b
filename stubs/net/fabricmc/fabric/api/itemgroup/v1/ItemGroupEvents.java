// Stand-in for Fabric API's ItemGroupEvents: one event a creative tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
	private static final Map<class_5321<class_1761>, Event> EVENTS = new HashMap<>();

	public static Event modifyEntriesEvent(class_5321<class_1761> key) {
		return EVENTS.computeIfAbsent(key, k -> new Event());
	}

	public static final class Event extends ArrayList<Consumer<FabricItemGroupEntries>> {
		public void register(Consumer<FabricItemGroupEntries> listener) {
			add(listener);
		}

		/** Builds the tab's items, as the game does when the tab opens. */
		public List<class_1792> entries() {
			FabricItemGroupEntries entries = new FabricItemGroupEntries();
			forEach(listener -> listener.accept(entries));
			return entries.items;
		}
	}
}
