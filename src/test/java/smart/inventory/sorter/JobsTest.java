/*
 * Writes the config file a test needs and then builds a new Host, whose constructor starts the
 * entrypoints so the mod loads that file. Each test then drives one job through the dispatcher,
 * the key, the button or a close handler, and compares show's text of the chest or inventory. The
 * config file and class_304.bound are shared by every Host, so each test writes its own config
 * before starting.
 */
package smart.inventory.sorter;

import static host.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.Host;
import net.minecraft.class_1661;
import net.minecraft.class_2168;
import net.minecraft.class_304;
import net.minecraft.class_4185;
import org.junit.jupiter.api.Test;
import smart.inventory.sorter.sorting.SortingMethod;

/** Each job of the mod, through the entrypoints, the dispatcher, the payload and the mixins' handlers as the host joins them. */
class JobsTest {
	/**
	 * show skips empty slots, so this is Host.mixed() with the gaps left out.
	 */
	private static final String MIXED = "[0: 20 Dirt, 2: 1 Diamond Sword, 3: 40 Stone, 5: 5 Steak, 7: 30 Stone, 8: 12 Dirt, 10: 16 Oak Log]";
	/**
	 * 20 + 12 dirt give 32, and 40 + 30 stone give 64 and 6. Building Blocks comes first (Dirt,
	 * Oak Log, Stone by name), then Combat, then Food and Drinks, packed from slot 0 with the
	 * empty slots last.
	 */
	private static final String SORTED = "[0: 32 Dirt, 1: 16 Oak Log, 2: 64 Stone, 3: 6 Stone, 4: 1 Diamond Sword, 5: 5 Steak]";
	private static final String INVENTORY = "[0: 5 Stone, 9: 10 Stone, 10: 3 Dirt]";
	/**
	 * Slot 0 is in the hotbar, which lockHotbar keeps out of the sort, so its 5 stone do not merge
	 * with the 10. Dirt comes before Stone, so the main slots swap.
	 */
	private static final String INVENTORY_SORTED = "[0: 5 Stone, 9: 3 Dirt, 10: 10 Stone]";

	/**
	 * JUnit makes a new instance for each test, so each test starts from a freshly filled chest.
	 */
	private final Chest chest = fill(new Chest(), mixed());

	private static Host start(String config) throws Exception {
		// Written before new Host, because the entrypoints load the config while the Host is
		// built.
		writeConfig(config);
		return new Host();
	}

	/** Hotbar slot 0 holds stone that would merge with the main inventory's if the hotbar were sorted too. */
	private static class_1661 inventory(Host host) {
		// Only these three slots are set; the rest stay empty because every Host has a new player.
		class_1661 inventory = host.player.method_31548();
		inventory.method_5447(0, stack(STONE, 5));
		inventory.method_5447(9, stack(STONE, 10));
		inventory.method_5447(10, stack(DIRT, 3));
		return inventory;
	}

	@Test
	void startWritesDefaultConfigAndRegistersCommandAndKey() throws Exception {
		Files.deleteIfExists(CONFIG);
		Host host = new Host();
		assertTrue(Files.readString(CONFIG).contains("\"sortingMethod\": \"CREATIVE_TAB\""));
		// A source with no player: reload does not need one and returns 1.
		assertEquals(1, host.dispatcher.execute("sort reload", new class_2168(null)));
		assertTrue(class_304.bound.stream().anyMatch(key -> key.translationKey.equals("key.smart-inventory-sorter.sort")));
	}

	@Test
	void rawModeAddsNeitherKeyNorButton() throws Exception {
		// Counted before start, since bindings added by earlier Hosts stay in the shared list.
		int keys = class_304.bound.size();
		Host host = start("{\"rawMode\": true}");
		host.open(chest);
		assertNull(host.initScreen());
		assertEquals(keys, class_304.bound.size());
	}

	@Test
	void sortCommandSortsChestOrInventoryAndNeedsPlayer() throws Exception {
		Host host = start("{}");
		host.open(chest);
		host.command("sort");
		assertEquals(SORTED, show(chest));

		class_1661 inventory = inventory(host);
		host.open(null);
		host.command("sort");
		assertEquals(INVENTORY_SORTED, show(inventory));
		// With no player behind the source, sort throws instead of sorting.
		assertThrows(CommandSyntaxException.class, () -> host.dispatcher.execute("sort", new class_2168(null)));
	}

	@Test
	void reloadReadsEditedConfig() throws Exception {
		Host host = start("{}");
		writeConfig("{\"sortingMethod\": \"ID\"}");
		host.command("sort reload");
		assertEquals(SortingMethod.ID, SmartInventorySorter.getConfig().getSortingMethod());
	}

	@Test
	void sortKeyAsksServerOrClickSortsWithoutConnection() throws Exception {
		Host host = start("{}");
		host.open(chest);
		host.pressSortKey();
		assertEquals(SORTED, show(chest));

		// With no connection the stub's send throws, so this checks that the key still brings the
		// chest to the same layout.
		host.client.connection = null;
		fill(chest, mixed());
		host.pressSortKey();
		assertEquals(SORTED, show(chest));
	}

	@Test
	void buttonOnChestNotInventoryAndItsPressSorts() throws Exception {
		Host host = start("{}");
		host.open(null);
		assertNull(host.initScreen());
		host.open(chest);
		class_4185 button = host.initScreen();
		assertEquals("S", button.message.getString());
		// x, y, width and height of the button the mixin adds.
		assertEquals(List.of(277, 41, 14, 14), List.of(button.x, button.y, button.width, button.height));
		button.press();
		assertEquals(SORTED, show(chest));
	}

	@Test
	void serverCloseSortsChestByItsFlagAndInventoryOnlyWhenAsked() throws Exception {
		Host host = start("{\"autoSortOnClose\": true, \"sortChests\": false}");
		host.open(chest);
		host.closeOnServer();
		// sortChests is false, so closing leaves the chest as it was.
		assertEquals(MIXED, show(chest));
		class_1661 inventory = inventory(host);
		// closeOnServer has just set the player's own handler as the open one, so this close
		// concerns the inventory, which stays as it is while sortPlayerInventoryOnClose is off.
		host.closeOnServer();
		assertEquals(INVENTORY, show(inventory));

		// A new Host loads this config and has a new player.
		host = start("{\"autoSortOnClose\": true, \"sortPlayerInventoryOnClose\": true}");
		host.open(chest);
		host.closeOnServer();
		assertEquals(SORTED, show(chest));
		inventory = inventory(host);
		host.closeOnServer();
		assertEquals(INVENTORY_SORTED, show(inventory));
	}

	@Test
	void clientCloseClickSortsChest() throws Exception {
		Host host = start("{\"autoSortOnClose\": true}");
		host.open(chest);
		host.closeOnClient();
		assertEquals(SORTED, show(chest));
	}
}
