// Stand-in for Minecraft's KeyBinding: a bound key counts its presses until they are consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	/** The bindings that KeyBindingHelper registered, which the keyboard reaches. */
	public static final List<class_304> bound = new ArrayList<>();
	public final String translationKey;
	private final int code;
	private int timesPressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.translationKey = translationKey;
		this.code = code;
	}

	/** The keyboard: a press of a key code reaches every bound binding on that key. */
	public static void press(int code) {
		bound.stream().filter(binding -> binding.code == code).forEach(binding -> binding.timesPressed++);
	}

	public boolean method_1436() {
		if (timesPressed == 0) {
			return false;
		}
		timesPressed--;
		return true;
	}

	public static final class class_11900 {
		public static final class_11900 field_62556 = new class_11900();
	}
}
