/*
 * Calls InventorySorter's static helpers directly, without a Host, on stacks and screen handlers
 * built from the game classes. The named inventory subclasses give the container check the class
 * names it reads. A handler built from a container and a player inventory has the container's
 * slots first and the player's 36 after them; one test edits that list to break each condition
 * auto-sort needs. The config test goes through ModConfig.load and the shared config file.
 */
package smart.inventory.sorter;

import static host.Host.*;
import static org.junit.jupiter.api.Assertions.*;
import static smart.inventory.sorter.sorting.InventorySorter.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Host.Chest;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.SortingMethod;

/** The rules the jobs rest on. The container check reads class names, hence the named inventories. */
class RulesTest {
	static class Barrel extends class_1277 {
		Barrel() {
			super(27);
		}
	}

	static class ShulkerBox extends class_1277 {
		ShulkerBox() {
			super(27);
		}
	}

	static class DoubleInventory extends class_1277 {
		DoubleInventory() {
			super(54);
		}
	}

	static class Furnace extends class_1277 {
		Furnace(int size) {
			super(size);
		}
	}

	static class PlayerInventory extends class_1661 {
	}

	/**
	 * Flag order, here and in accepts: chests, barrels, shulkers, other containers.
	 */
	private static final boolean[] ALL = {true, true, true, true};
	private final class_3222 player = new class_3222();

	private static String names(List<class_1799> stacks) {
		return stacks.stream().map(stack -> stack.method_7947() + " " + stack.method_7964().getString()).toList().toString();
	}

	private boolean accepts(class_1703 handler, boolean[] flags) {
		return shouldAutoSortContainer(handler, player, flags[0], flags[1], flags[2], flags[3]);
	}

	private boolean accepts(class_1263 container, boolean[] flags) {
		return accepts(new class_1703(container, player.method_31548()), flags);
	}

	/** Taken with only its own flag (chests, barrels, shulkers, others) on; left with only that flag off. */
	private void takenByFlag(class_1263 container, int flag) {
		// For flag 0 this gives {true, false, false, false}; inverted it gives {false, true, true,
		// true}, which proves no other flag, not even the one for other containers, takes the
		// inventory.
		boolean[] flags = new boolean[4];
		flags[flag] = true;
		assertTrue(accepts(container, flags));
		for (int i = 0; i < 4; i++) {
			flags[i] = !flags[i];
		}
		assertFalse(accepts(container, flags));
	}

	@Test
	void consolidateMergesPartialStacksUpToMaxAndPassesNonStackables() {
		List<class_1799> merged = consolidateStacks(List.of(stack(STONE, 40), stack(SWORD, 1), stack(STONE, 40),
			class_1799.field_8037, stack(SWORD, 1), stack(STONE, 64)));
		// The first stone is filled to 64 from the second, which keeps 16 in its own place; the
		// empty stack drops out, the swords stay apart, and the full 64 is untouched.
		assertEquals("[64 Stone, 1 Diamond Sword, 16 Stone, 1 Diamond Sword, 64 Stone]", names(merged));
	}

	@Test
	void eachSortingMethodHasItsOrder() {
		// In no creative tab, since only Host's static block builds tabs.
		class_1799 barrier = stack(new class_1792("barrier", "Barrier", 64), 1);
		Map<SortingMethod, String> expected = Map.of(
			SortingMethod.ALPHABETICAL, "[1 Barrier, 1 Diamond Sword, 1 Oak Log, 1 Steak, 1 Stone]",
			SortingMethod.ID, "[1 Barrier, 1 Steak, 1 Diamond Sword, 1 Oak Log, 1 Stone]",
			// Tabs by name, then items by name; an item in no tab comes last.
			SortingMethod.CREATIVE_TAB, "[1 Oak Log, 1 Stone, 1 Diamond Sword, 1 Steak, 1 Barrier]");
		expected.forEach((method, order) -> {
			// Each expected order has five entries, so sortStacks takes the empty stack out of the
			// list.
			List<class_1799> stacks = new ArrayList<>(List.of(stack(STONE, 1), barrier, class_1799.field_8037,
				stack(STEAK, 1), stack(SWORD, 1), stack(OAK_LOG, 1)));
			sortStacks(stacks, method);
			assertEquals(order, names(stacks), method.name());
		});
	}

	@Test
	void autoSortTakesEachContainerTypeByItsFlag() {
		takenByFlag(new Chest(), 0);
		// A 54-slot inventory counts as a chest too.
		takenByFlag(new DoubleInventory(), 0);
		takenByFlag(new Barrel(), 1);
		takenByFlag(new ShulkerBox(), 2);
		takenByFlag(new Furnace(5), 3);
	}

	@Test
	void autoSortNeedsFiveSlotsOfOneInventoryBeforePlayerSlots() {
		// Four slots are too few.
		assertFalse(accepts(new Furnace(4), ALL));

		class_1703 mixed = new class_1703(new Chest(), player.method_31548());
		// Slot 3 now comes from a second chest, so the first slots are not all from one inventory.
		mixed.field_7761.set(3, new class_1735(new Chest(), 3));
		assertFalse(accepts(mixed, ALL));

		class_1703 noPlayerSlots = new class_1703(new Chest(), player.method_31548());
		// Drops the 36 player slots that follow the chest's 27.
		noPlayerSlots.field_7761.subList(27, 63).clear();
		assertFalse(accepts(noPlayerSlots, ALL));
	}

	@Test
	void containerEndWithoutPlayerFollowsPlayerInventoryName() {
		// Without a player the class name PlayerInventory marks where the container ends: 27 after
		// a chest, 0 with no container, while a plain class_1661 is not recognised, so all 63
		// slots count.
		assertEquals(27, findContainerEnd(new class_1703(new Chest(), new PlayerInventory()).field_7761, null));
		assertEquals(0, findContainerEnd(new class_1703(null, new PlayerInventory()).field_7761, null));
		assertEquals(63, findContainerEnd(new class_1703(new Chest(), new class_1661()).field_7761, null));
	}

	@Test
	void configKeepsDefaultsForMissingSettingsAndUnknownMethod() throws Exception {
		writeConfig("{\"sortingMethod\": \"RANDOM\", \"lockHotbar\": false}");
		ModConfig config = ModConfig.load();
		// RANDOM is no SortingMethod, so the getter falls back to CREATIVE_TAB; sortChests, left
		// out of the file, keeps its default.
		assertEquals(SortingMethod.CREATIVE_TAB, config.getSortingMethod());
		assertFalse(config.lockHotbar);
		assertTrue(config.sortChests);
	}
}
