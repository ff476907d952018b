// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	public final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
	public final Map<String, class_1293> effects = new HashMap<>();
	public float health = 20.0f;

	public class_1309(class_1937 world) {
		super(world);
	}

	public class_1799 method_5998(class_1268 hand) {
		return hands.getOrDefault(hand, class_1799.EMPTY);
	}

	public void method_6092(class_1293 effect) {
		effects.put(effect.effect(), effect);
	}

	public void method_6016(String effect) {
		effects.remove(effect);
	}

	public void method_6025(float amount) {
		health = Math.min(health + amount, 20.0f);
	}

	/**
	 * The full amount comes off with no armor or invulnerability, and death follows at zero or
	 * below.
	 */
	public void damage(class_1282 source, float amount) {
		health -= amount;
		if (health <= 0.0f) {
			method_6078(source);
		}
	}

	public void method_6078(class_1282 source) {
	}
}
