/*
 * Hooks the start of class_3244.method_12054, which receives a class_2815 packet, and auto-sorts
 * the server player's open handler when autoSortOnClose is set. The player's own inventory is
 * sorted only when sortPlayerInventoryOnClose is set. Any other handler needs
 * shouldAutoSortContainer to approve it under the per-type config flags.
 */
package smart.inventory.sorter.mixin;

import net.minecraft.class_1703;
import net.minecraft.class_2815;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.InventorySorter;

@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {
    @Shadow public class_3222 field_14140;

    @Inject(method = "method_12054", at = @At("HEAD"))
    private void onCloseHandledScreen(class_2815 packet, CallbackInfo ci) {
        ModConfig config = SmartInventorySorter.getConfig();
        if (!config.autoSortOnClose) return;

        class_1703 handler = this.field_14140.field_7512;
        boolean isPlayerInventory = handler == this.field_14140.field_7498;

        // When isPlayerInventory is true but sortPlayerInventoryOnClose is false, neither branch
        // runs and nothing is sorted.
        if (config.sortPlayerInventoryOnClose && isPlayerInventory) {
            // Sort player inventory
            InventorySorter.sortContainer(handler, this.field_14140, 
                config.lockHotbar, config.getSortingMethod());
        } else if (!isPlayerInventory) {
            // Sort container (only if auto-sort is enabled for that type)
            if (InventorySorter.shouldAutoSortContainer(handler, this.field_14140,
                    config.sortChests, config.sortBarrels, 
                    config.sortShulkers, config.sortOtherContainers)) {
                // sortContainer repeats shouldAutoSortContainer with every type set to true, so
                // the per-type flags in the check above are the only type filter.
                InventorySorter.sortContainer(handler, this.field_14140, 
                    config.lockHotbar, config.getSortingMethod());
            }
        }
    }
}
