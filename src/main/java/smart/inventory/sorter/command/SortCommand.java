/*
 * Registers a Brigadier literal tree, sort with a reload child, into the dispatcher the server
 * passes when it fires its command registration event. Each handler answers the source with a chat
 * message and returns Command.SINGLE_SUCCESS. The sort handler fetches the config on every run, so
 * a reload takes effect on the next sort.
 */
package smart.inventory.sorter.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.InventorySorter;

/**
 * /sort sorts the executing player's open screen handler; /sort reload reads the config file again.
 */
public class SortCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess,
			class_2170.class_5364 environment) {
		dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("sort")
			.executes(SortCommand::sort)
			.then(LiteralArgumentBuilder.<class_2168>literal("reload").executes(SortCommand::reload)));
	}

	private static int sort(CommandContext<class_2168> context) throws CommandSyntaxException {
		// Throws a command error when run from the console.
		class_3222 player = context.getSource().method_9207();
		// Fetched here rather than kept in a field, so values read by /sort reload apply to the
		// very next sort.
		ModConfig config = SmartInventorySorter.getConfig();
		// field_7512 is the handler the player has open: a chest while one is open, the player's
		// own handler otherwise, as JobsTest checks with both. With lockHotbar on, slots 0 to 8
		// stay where they are.
		InventorySorter.sortContainer(player.field_7512, player, config.lockHotbar, config.getSortingMethod());
		context.getSource().method_9226(() -> class_2561.method_43470("Inventory sorted"), false);
		return Command.SINGLE_SUCCESS;
	}

	private static int reload(CommandContext<class_2168> context) {
		// Afterwards getConfig gives the settings read from the file again, which JobsTest checks
		// by switching the sorting method to ID.
		SmartInventorySorter.reloadConfig();
		context.getSource().method_9226(() -> class_2561.method_43470("Smart Inventory Sorter config reloaded"), false);
		return Command.SINGLE_SUCCESS;
	}
}
