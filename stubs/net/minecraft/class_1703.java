// Stand-in for Minecraft's ScreenHandler: the container's slots, then the player's main inventory and hotbar,
// and PICKUP clicks that move stacks through the cursor.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
	public final List<class_1735> field_7761 = new ArrayList<>();
	private class_1799 cursor = class_1799.field_8037;

	/** A null container gives the player's own handler. */
	public class_1703(class_1263 container, class_1661 playerInventory) {
		for (int i = 0; container != null && i < container.method_5439(); i++) {
			field_7761.add(new class_1735(container, i));
		}
		for (int i = 0; i < 36; i++) {
			field_7761.add(new class_1735(playerInventory, (i + 9) % 36));
		}
	}

	/** Sends changed slots to the client; the client here shares the server's objects. */
	public void method_7623() {
	}

	/** A left PICKUP click: take the stack, place the cursor, merge the same item or swap different ones. */
	public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
		class_1735 slot = field_7761.get(slotIndex);
		class_1799 stack = slot.method_7677();
		if (cursor.method_7960() || stack.method_7960() || !class_1799.method_31577(cursor, stack)) {
			slot.method_53512(cursor);
			cursor = stack;
		} else {
			int moved = Math.min(cursor.method_7947(), stack.method_7914() - stack.method_7947());
			stack.method_7933(moved);
			cursor.method_7939(cursor.method_7947() - moved);
		}
	}
}
