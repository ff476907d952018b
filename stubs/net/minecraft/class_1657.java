// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public class class_1657 extends class_1309 {
	public class_2561 actionBar;

	public class_1657(class_1937 world) {
		super(world);
	}

	public void method_7324(class_1297 target) {
		// As in the game, the attack damage is the first float local.
		class_1792.class_1793 weapon = method_5998(class_1268.field_5808).method_7909().settings;
		float damage = 1.0f + (weapon.material == null ? 0.0f : weapon.material.attackDamageBonus() + weapon.damage);
		if (target instanceof class_1309 living) {
			living.damage(new class_1282(this), damage);
		}
	}

	/**
	 * Chat messages are dropped, unlike Minecraft.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		if (overlay) {
			actionBar = message;
		}
	}
}
