// Stand-in for Minecraft's ItemStack: an item and a count; a stack with no item or no count is empty.
package net.minecraft;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	private final class_1792 item;
	private int count;

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public class_1799 method_7972() {
		return method_7960() ? field_8037 : new class_1799(item, count);
	}

	public int method_7947() {
		return method_7960() ? 0 : count;
	}

	public void method_7939(int count) {
		this.count = count;
	}

	public void method_7933(int amount) {
		count += amount;
	}

	public int method_7914() {
		return item == null ? 64 : item.maxCount;
	}

	public class_2561 method_7964() {
		return class_2561.method_43470(item == null ? "Air" : item.name);
	}

	public class_1792 method_7909() {
		return item;
	}

	public boolean method_31574(class_1792 item) {
		return this.item == item;
	}

	/** Same item and same count; two empty stacks are equal. */
	public static boolean method_7973(class_1799 a, class_1799 b) {
		return a.method_7947() == b.method_7947() && (a.method_7960() || method_31577(a, b));
	}

	/** Same item, whatever the counts (the stand-in has no components). */
	public static boolean method_31577(class_1799 a, class_1799 b) {
		return a.method_7960() == b.method_7960() && a.item == b.item;
	}
}
