/*
 * Client initializer that, unless rawMode is set, registers a sort key binding on key code 80 and
 * checks it at the end of every client tick. A trigger sends an empty SortPayload to the server;
 * if sending throws, it sorts the open handler locally with sortClientSide, using the configured
 * hotbar lock and sorting method.
 */
package smart.inventory.sorter.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.network.SortPayload;
import smart.inventory.sorter.sorting.InventorySorter;

@Environment(EnvType.CLIENT)
public class SmartInventorySorterClient implements ClientModInitializer {
	private static class_304 sortKeyBinding;
	
	@Override
	public void onInitializeClient() {
		// Don't register keybinding in raw mode - only use commands
		if (SmartInventorySorter.getConfig().rawMode) {
			return;
		}
		
		sortKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.smart-inventory-sorter.sort",
			class_3675.class_307.field_1668,
			80,  // P key
			class_304.class_11900.field_62556
		));
		
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (sortKeyBinding.method_1436()) {
				triggerSort(client);
			}
		});
	}
	
	private static void triggerSort(class_310 client) {
		// The fallback dereferences field_1724, so a null value ends the call before anything is
		// sent.
		if (client.field_1724 == null) {
			return;
		}
		
		// Ask the server to sort
		try {
			ClientPlayNetworking.send(new SortPayload());
		} catch (Exception e) {
			// Fallback: client-side sorting
			InventorySorter.sortClientSide(
				client.field_1724.field_7512,
				client.field_1724,
				SmartInventorySorter.getConfig().lockHotbar,
				SmartInventorySorter.getConfig().getSortingMethod()
			);
		}
	}
}
