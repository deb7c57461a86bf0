package smart.inventory.sorter.sorting;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_7706;

/**
 * Static helpers shared by the client and server paths. Container slots are taken to come first in
 * field_7761, followed by the player's inventory slots; findContainerEnd relies on this order.
 */
public class InventorySorter {
    
    /**
     * Sort the current screen handler (container)
     */
    public static void sortContainer(class_1703 handler, class_1657 player, 
                                     boolean lockHotbar, SortingMethod method) {
        // Check if this is a player inventory screen
        if (handler == player.field_7498) {
            // The player's own handler is sorted through the inventory by index, not through its
            // slot list.
            sortPlayerInventory(player, lockHotbar, method);
            return;
        }

        // Check if this is an auto-sort container
        if (!shouldAutoSortContainer(handler, player, true, true, true, true)) {
            return;
        }

        List<class_1735> slots = handler.field_7761;
        if (slots.isEmpty()) return;

        // Find where container slots end and player inventory begins
        int containerEnd = findContainerEnd(slots, player);
        // 0 means the very first slot already belongs to the player, so there are no container
        // slots.
        if (containerEnd <= 0) return;

        // Get container slots
        List<class_1735> containerSlots = slots.subList(0, containerEnd);
        
        // Collect all items from container
        List<class_1799> allStacks = new ArrayList<>();
        // Indices into containerSlots whose stacks keep their position.
        Set<Integer> lockedIndices = new HashSet<>();
        
        for (int i = 0; i < containerSlots.size(); i++) {
            class_1735 slot = containerSlots.get(i);
            if (slot.method_7681()) {
                // Check if this slot is in hotbar range when lockHotbar is true
                if (lockHotbar && isInHotbarRange(i, containerSlots.size(), slots.size())) {
                    lockedIndices.add(i);
                } else {
                    allStacks.add(slot.method_7677().method_7972());
                }
            }
        }

        // Consolidate stacks
        allStacks = consolidateStacks(allStacks);
        
        // Sort them
        sortStacks(allStacks, method);

        // Create target arrangement
        class_2371<class_1799> sorted = class_2371.method_10213(containerSlots.size(), class_1799.field_8037);
        
        // Place locked items first
        for (int idx : lockedIndices) {
            // Locked entries make those positions non-empty, which is how the fill loop below
            // recognizes and skips them.
            sorted.set(idx, containerSlots.get(idx).method_7677().method_7972());
        }
        
        // Fill remaining slots with sorted items (skip locked slots)
        int insertIdx = 0;
        for (class_1799 stack : allStacks) {
            // Find next non-locked slot
            while (insertIdx < sorted.size() && !sorted.get(insertIdx).method_7960()) {
                insertIdx++;
            }
            if (insertIdx < sorted.size()) {
                sorted.set(insertIdx, stack);
                insertIdx++;
            }
        }

        // Move items to match target arrangement
        for (int i = 0; i < containerSlots.size(); i++) {
            class_1799 target = sorted.get(i);
            class_1735 currentSlot = containerSlots.get(i);
            
            // Slots for which method_7973 reports a match with the target are left untouched.
            // Every index is compared, including positions that should end up empty.
            if (!class_1799.method_7973(currentSlot.method_7677(), target)) {
                currentSlot.method_53512(target.method_7972());
            }
        }

        // Called once, after all slot writes.
        handler.method_7623();
    }

    /**
     * Sort the player's own inventory
     */
    public static void sortPlayerInventory(class_1657 player, boolean lockHotbar, SortingMethod method) {
        class_1661 inventory = player.method_31548();
        
        // Hotbar is slots 0-8, main inventory is slots 9-35
        int end = Math.min(36, inventory.method_5439());
        // Example: if method_5439 returns 41, end = 36. With lockHotbar, start = 9, so indices
        // 9–35 (27 slots) are rewritten and 0–8 are left alone. Indices 36 and up are never
        // touched.
        int start = lockHotbar ? Math.min(9, end) : 0;

        List<class_1799> stacks = new ArrayList<>();
        for (int i = start; i < end; i++) {
            stacks.add(inventory.method_5438(i).method_7972());
        }
        stacks = consolidateStacks(stacks);
        sortStacks(stacks, method);
        
        for (int i = start; i < end; i++) {
            int stackIdx = i - start;
            // Consolidation can shrink the list, so positions past its end are cleared. Every
            // index from start to end is written.
            if (stackIdx < stacks.size()) {
                inventory.method_5447(i, stacks.get(stackIdx).method_7972());
            } else {
                inventory.method_5447(i, class_1799.field_8037);
            }
        }

        // Trigger update
        inventory.method_5431();
        player.field_7498.method_7623();
    }

    /**
     * Check if a container should be auto-sorted based on config
     */
    public static boolean shouldAutoSortContainer(class_1703 handler, class_1657 player,
                                                   boolean sortChests, boolean sortBarrels,
                                                   boolean sortShulkers, boolean sortOtherContainers) {
        List<class_1735> slots = handler.field_7761;
        int containerEnd = findContainerEnd(slots, player);
        
        // Requires at least 5 container slots and at least one player slot after them. A handler
        // with no player slot gets containerEnd == slots.size() and is rejected here.
        if (containerEnd < 5 || containerEnd >= slots.size()) {
            return false;
        }

        var firstSlot = slots.get(0);
        var inventory = firstSlot.field_7871;
        var slotClass = firstSlot.getClass();

        // All container slots must share one inventory object, compared by identity, and one slot
        // class. Any mixed layout returns false.
        for (int i = 1; i < containerEnd; i++) {
            class_1735 slot = slots.get(i);
            if (slot.field_7871 != inventory || slot.getClass() != slotClass) {
                return false;
            }
        }

        // Matching is on the runtime class name, lowercased with Locale.ROOT so the result does
        // not depend on the default locale.
        String className = inventory.getClass().getName().toLowerCase(Locale.ROOT);
        
        // Checked in this order, so a name containing both "barrel" and "chest" counts as a
        // barrel.
        if (className.contains("barrel")) return sortBarrels;
        if (className.contains("shulker")) return sortShulkers;
        if (className.contains("chest") || className.contains("doubleinventory")) return sortChests;
        
        return sortOtherContainers;
    }

    /**
     * Sort a container by clicking slots - works without the server
     * Uses slot clicks with the PICKUP action type
     */
    public static void sortClientSide(class_1703 handler, class_1657 player, 
                                       boolean lockHotbar, SortingMethod method) {
        List<class_1735> slots = handler.field_7761;
        if (slots.isEmpty() || player == null) return;

        // Only sort container screens (not player inventory)
        if (handler == player.field_7498) return;
        
        // Check if this is an auto-sort container
        if (!shouldAutoSortContainer(handler, player, true, true, true, true)) {
            return;
        }

        // Find where container slots end
        int containerEnd = findContainerEnd(slots, player);
        // Unreachable in practice, because shouldAutoSortContainer already required at least 5
        // container slots.
        if (containerEnd <= 0) return;

        List<class_1735> containerSlots = slots.subList(0, containerEnd);
        
        // Collect all items
        List<SlotWithStack> items = new ArrayList<>();
        Set<Integer> lockedSlots = new HashSet<>();
        
        for (int i = 0; i < containerSlots.size(); i++) {
            class_1735 slot = containerSlots.get(i);
            if (slot.method_7681()) {
                if (lockHotbar && isInHotbarRange(i, containerSlots.size(), slots.size())) {
                    lockedSlots.add(i);
                } else {
                    items.add(new SlotWithStack(i, slot.method_7677().method_7972()));
                }
            }
        }

        // Consolidate
        List<class_1799> stacks = new ArrayList<>();
        for (SlotWithStack sws : items) {
            stacks.add(sws.stack);
        }
        stacks = consolidateStacks(stacks);
        
        // Sort
        sortStacks(stacks, method);

        // Build target map
        Map<Integer, class_1799> targetMap = new HashMap<>();
        
        // First, preserve locked items
        for (int idx : lockedSlots) {
            // Locked indices become keys in targetMap, which the fill loop uses to skip them.
            targetMap.put(idx, containerSlots.get(idx).method_7677().method_7972());
        }
        
        // Fill empty slots with sorted items
        int idx = 0;
        for (class_1799 stack : stacks) {
            while (idx < containerSlots.size() && targetMap.containsKey(idx)) {
                idx++;
            }
            if (idx < containerSlots.size()) {
                targetMap.put(idx, stack);
                idx++;
            }
        }

        // Apply changes using pickup clicks
        for (int i = 0; i < containerSlots.size(); i++) {
            // Locked slots are never clicked.
            if (lockedSlots.contains(i)) continue;
            
            class_1799 target = targetMap.getOrDefault(i, class_1799.field_8037);
            class_1799 current = containerSlots.get(i).method_7677();
            
            // Counts are compared separately, so a slot holding the same item in a different
            // amount is still reworked.
            if (!class_1799.method_7973(current, target) || current.method_7947() != target.method_7947()) {
                if (current.method_7960()) {
                    // Move the target item into the empty slot
                    if (!target.method_7960()) {
                        // Find where target item currently is
                        int sourceSlot = -1;
                        // The search starts at i, so slots placed in earlier iterations are not
                        // taken from again.
                        for (int j = i; j < containerSlots.size(); j++) {
                            class_1799 other = containerSlots.get(j).method_7677();
                            if (class_1799.method_7973(other, target) && other.method_7947() == target.method_7947()) {
                                sourceSlot = j;
                                break;
                            }
                        }
                        
                        if (sourceSlot >= 0) {
                            // Pick up from source
                            handler.method_7593(sourceSlot, 0, class_1713.field_7790, player);
                            // Place in target
                            handler.method_7593(i, 0, class_1713.field_7790, player);
                        }
                    }
                } else {
                    // Current slot has something, we need to move it out first
                    if (!current.method_7960()) {
                        // Pick up from current slot
                        handler.method_7593(i, 0, class_1713.field_7790, player);
                    }
                    
                    // Now find where target item is
                    int sourceSlot = -1;
                    if (!target.method_7960()) {
                        sourceSlot = findSlotWithItem(containerSlots, i, target);
                        if (sourceSlot >= 0) {
                            // Pick up from source
                            handler.method_7593(sourceSlot, 0, class_1713.field_7790, player);
                            // Place in target
                            handler.method_7593(i, 0, class_1713.field_7790, player);
                        }
                    }
                    if (sourceSlot < 0) {
                        // Nothing to swap with: put the picked-up stack back
                        handler.method_7593(i, 0, class_1713.field_7790, player);
                    }
                }

                // Consolidation merges partial stacks, so the rest of the target is gathered from
                // later slots; what does not fit goes back where it came from.
                int from;
                while (containerSlots.get(i).method_7677().method_7947() < target.method_7947()
                        && (from = findSlotWithItem(containerSlots, i + 1, target)) >= 0) {
                    handler.method_7593(from, 0, class_1713.field_7790, player);
                    handler.method_7593(i, 0, class_1713.field_7790, player);
                    handler.method_7593(from, 0, class_1713.field_7790, player);
                }
            }
        }
    }

    /**
     * Find an occurrence of an item starting from a certain index
     */
    private static int findSlotWithItem(List<class_1735> slots, int startFrom, class_1799 target) {
        // Returns the first index at or after startFrom holding target's item in any count, or -1
        // when none does.
        for (int j = startFrom; j < slots.size(); j++) {
            class_1799 other = slots.get(j).method_7677();
            if (class_1799.method_31577(other, target)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Find where container slots end and player inventory begins
     */
    public static int findContainerEnd(List<class_1735> slots, class_1657 player) {
        // Without a player, the split is inferred from inventory class names, scanning from the
        // last slot backwards.
        if (player == null) {
            // Fallback: look for where player inventory class changes
            for (int i = slots.size() - 1; i >= 0; i--) {
                // A slot with no inventory ends the scan, and everything up to and including it
                // counts as container.
                if (slots.get(i).field_7871 == null) return i + 1;
                String invName = slots.get(i).field_7871.getClass().getName();
                if (invName.contains("PlayerInventory")) {
                    // Go back to find where container ends
                    for (int j = i; j >= 0; j--) {
                        String testName = slots.get(j).field_7871.getClass().getName();
                        if (!testName.contains("PlayerInventory")) {
                            return j + 1;
                        }
                    }
                    return 0;
                }
            }
            // No PlayerInventory slot was found, so every slot counts as container.
            return slots.size();
        }
        
        var playerInv = player.method_31548();
        for (int i = 0; i < slots.size(); i++) {
            // Identity comparison: the first slot backed by this player's inventory marks the
            // boundary, and any slots after it are never counted as container.
            if (slots.get(i).field_7871 == playerInv) {
                return i;
            }
        }
        // slots.size() means no player slot was found, and shouldAutoSortContainer rejects that
        // value.
        return slots.size();
    }

    /**
     * Check if slot index is in hotbar range for given container
     */
    private static boolean isInHotbarRange(int slotIndex, int containerSize, int totalSlots) {
        // Player inventory is appended after container slots
        // Hotbar is the last 9 slots of player inventory
        int playerInvSize = totalSlots - containerSize;
        // Example: 27 container slots and 63 in total give playerInvSize 36 and a hotbar start of
        // 27 + 27 = 54, so 54–62 are in range. With fewer than 9 player slots, all of them count.
        int hotbarStartInPlayerInv = Math.max(0, playerInvSize - 9);
        int globalHotbarStart = containerSize + hotbarStartInPlayerInv;
        int globalHotbarEnd = totalSlots;
        return slotIndex >= globalHotbarStart && slotIndex < globalHotbarEnd;
    }

    /**
     * Consolidate partial stacks of the same item into fewer stacks
     */
    public static List<class_1799> consolidateStacks(List<class_1799> stacks) {
        // Empty stacks are dropped. Input order decides which earlier entry receives merged
        // counts.
        List<class_1799> result = new ArrayList<>();
        
        for (class_1799 stack : stacks) {
            if (stack.method_7960()) continue;
            
            int maxStackSize = stack.method_7914();
            // The merge loop could never add to these, so they are passed through as they are.
            if (maxStackSize <= 1) {
                // Non-stackable items (tools, armor, etc.)
                result.add(stack);
                continue;
            }
            
            int remainingToAdd = stack.method_7947();
            
            // Try to find an existing stack to merge with
            for (int i = 0; i < result.size() && remainingToAdd > 0; i++) {
                class_1799 existing = result.get(i);
                if (canMerge(existing, stack)) {
                    // Example: max 64, existing 50, incoming 30. Here 14 are added, and 16 carry
                    // on to later entries or to a new stack.
                    int canAdd = maxStackSize - existing.method_7947();
                    int toAdd = Math.min(remainingToAdd, canAdd);
                    if (toAdd > 0) {
                        existing.method_7933(toAdd);
                        remainingToAdd -= toAdd;
                    }
                }
            }
            
            // If there's still remaining, add as new stack
            if (remainingToAdd > 0) {
                class_1799 newStack = stack.method_7972();
                newStack.method_7939(remainingToAdd);
                result.add(newStack);
            }
        }
        
        return result;
    }

    /**
     * Check if two stacks can be merged
     */
    public static boolean canMerge(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return false;
        if (!class_1799.method_31577(a, b)) return false;
        // A full stack on either side is rejected, so a full incoming stack always becomes its own
        // entry.
        if (a.method_7947() >= a.method_7914()) return false;
        if (b.method_7947() >= b.method_7914()) return false;
        return true;
    }

    /**
     * Sort a list of stacks based on the method
     */
    public static void sortStacks(List<class_1799> stacks, SortingMethod method) {
        // Remove empty stacks from sorting
        stacks.removeIf(class_1799::method_7960);
        
        // Sorts in place. There is no default case, so a SortingMethod without a case here leaves
        // the order unchanged.
        switch (method) {
            case ALPHABETICAL -> stacks.sort(Comparator.comparing(
                s -> s.method_7964().getString(), String.CASE_INSENSITIVE_ORDER));
            case ID -> stacks.sort(Comparator.comparing(
                s -> s.method_7909().toString()));
            // getPrimaryGroup scans every group on each comparison, so cost grows with the group
            // count times the comparisons of the sort.
            case CREATIVE_TAB -> stacks.sort((a, b) -> {
                class_1761 groupA = getPrimaryGroup(a);
                class_1761 groupB = getPrimaryGroup(b);
                
                // Groups are compared by identity first. Stacks without a group sort last, and
                // distinct groups whose names compare equal fall through to the name comparison.
                if (groupA != groupB) {
                    if (groupA == null) return 1;
                    if (groupB == null) return -1;
                    int cmp = groupA.method_7737().getString().compareToIgnoreCase(
                        groupB.method_7737().getString());
                    if (cmp != 0) return cmp;
                }
                
                return a.method_7964().getString().compareToIgnoreCase(b.method_7964().getString());
            });
        }
    }

    /**
     * Get the primary (first) item group for a stack
     */
    private static class_1761 getPrimaryGroup(class_1799 stack) {
        // Returns the first group, in method_47341's order, that lists the item. An exception from
        // one group skips only that group.
        for (class_1761 g : class_7706.method_47341()) {
            try {
                boolean hasItem = g.method_47313().stream()
                        .anyMatch(s -> s.method_31574(stack.method_7909()));
                if (hasItem) {
                    return g;
                }
            } catch (Exception e) {
                // Some item groups may throw during iteration
            }
        }
        // Null sorts after every grouped stack in CREATIVE_TAB order.
        return null;
    }

    private record SlotWithStack(int slotIndex, class_1799 stack) {}
}
