// Stand-in for Minecraft's Text: a string or a translation key, and its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public record class_2561(String string, List<class_124> formatting) {
	public static class_2561 method_43470(String string) {
		return new class_2561(string, new ArrayList<>());
	}

	/**
	 * Keeps the key untranslated, unlike Minecraft.
	 */
	public static class_2561 method_43471(String key) {
		return method_43470(key);
	}

	public class_2561 method_27692(class_124 formatting) {
		this.formatting.add(formatting);
		return this;
	}

	public class_2561 method_27695(class_124... formatting) {
		Collections.addAll(this.formatting, formatting);
		return this;
	}
}
