// Stand-in for Minecraft's Enchantment; every item is acceptable to it.
package net.minecraft;

public record class_1887(String name) {
	/**
	 * Accepts any stack; Minecraft checks the enchantment's supported items.
	 */
	public boolean method_8192(class_1799 stack) {
		return true;
	}

	@Override
	public String toString() {
		return "Enchantment " + name;
	}
}
