// Stand-in for Minecraft's ItemStack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
	public static final class_1799 EMPTY = new class_1799(new class_1792(new class_1792.class_1793()));

	private final class_1792 item;
	/**
	 * Starts empty: unlike the game, the item gives no default components.
	 */
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public class_1792 method_7909() {
		return item;
	}

	public boolean method_31574(class_1792 item) {
		return this.item == item;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) components.get(type);
	}

	public <T> void method_57379(class_9331<T> type, T value) {
		components.put(type, value);
	}
}
