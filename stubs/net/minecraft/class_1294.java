// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
	public static final String field_5917 = "haste", field_5916 = "nausea", field_5909 = "slowness";
}
