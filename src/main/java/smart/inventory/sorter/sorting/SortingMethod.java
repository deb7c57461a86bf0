package smart.inventory.sorter.sorting;

/**
 * Sorting methods for inventory items.
 */
public enum SortingMethod {
    /**
     * Switched on in InventorySorter.sortStacks; a value without a case there leaves the order
     * unchanged.
     */
    CREATIVE_TAB,
    ALPHABETICAL,
    ID
}
