/*
 * Mod entry point that loads a ModConfig into a static field, registers SortPayload and the
 * SortCommand callback, then logs. Other classes read the settings through getConfig, and
 * reloadConfig swaps in a freshly loaded instance.
 */
package smart.inventory.sorter;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import smart.inventory.sorter.command.SortCommand;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.network.SortPayload;

public class SmartInventorySorter implements ModInitializer {
	public static final String MOD_ID = "smart-inventory-sorter";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Stays null until onInitialize assigns it, and callers such as the client initializer and the
	 * mixins dereference getConfig() directly.
	 */
	private static ModConfig config;

	@Override
	public void onInitialize() {
		config = ModConfig.load();
		
		SortPayload.register();

		CommandRegistrationCallback.EVENT.register(SortCommand::register);

		LOGGER.info("Smart Inventory Sorter initialized");
	}

	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	public static ModConfig getConfig() {
		return config;
	}

	public static void reloadConfig() {
		config = ModConfig.load();
	}
}
