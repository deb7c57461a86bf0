// Stand-in for Minecraft's PlayerInventory: hotbar 0-8, main inventory 9-35.
package net.minecraft;

public class class_1661 extends class_1277 {
	public class_1661() {
		super(36);
	}
}
