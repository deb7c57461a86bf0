package smart.inventory.sorter.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.InventorySorter;

/**
 * Client-to-server request to sort the sender's open screen handler. It carries nothing.
 */
public record SortPayload() implements class_8710 {
	public static final class_8710.class_9154<SortPayload> ID = new class_8710.class_9154<>(SmartInventorySorter.id("sort"));
	public static final class_9139<class_9129, SortPayload> CODEC = class_9139.method_56431(new SortPayload());

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}

	public static void register() {
		PayloadTypeRegistry.playC2S().register(ID, CODEC);
		ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) -> {
			class_3222 player = context.player();
			ModConfig config = SmartInventorySorter.getConfig();
			// With no container open this is the player's own handler, so the inventory is sorted.
			InventorySorter.sortContainer(player.field_7512, player, config.lockHotbar, config.getSortingMethod());
		});
	}
}
