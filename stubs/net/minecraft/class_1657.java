// Stand-in for Minecraft's PlayerEntity: its inventory, its own handler and the handler it has open.
package net.minecraft;

public class class_1657 {
	private final class_1661 inventory = new class_1661();
	public final class_1703 field_7498 = new class_1703(null, inventory);
	public class_1703 field_7512 = field_7498;

	public class_1661 method_31548() {
		return inventory;
	}
}
