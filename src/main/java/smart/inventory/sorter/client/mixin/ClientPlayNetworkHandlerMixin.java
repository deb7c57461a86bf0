/*
 * Injects at the start of class_634.method_11102 and, when autoSortOnClose is on, sorts the
 * handler in field_1724.field_7512 client-side with sortClientSide. The player's own handler,
 * field_7498, is left alone.
 */
package smart.inventory.sorter.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.InventorySorter;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {
    @Inject(method = "method_11102", at = @At("HEAD"))
    private void onCloseScreen(CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Without a player there is no open handler to read, so nothing is sorted.
        if (client.field_1724 == null) return;

        ModConfig config = SmartInventorySorter.getConfig();
        // The config is fetched on every call, so a reloadConfig takes effect from the next call.
        if (!config.autoSortOnClose) return;

        // Get the current screen handler before screen closes
        class_1703 handler = client.field_1724.field_7512;
        
        // Skip if it's the player's own inventory screen
        if (handler == client.field_1724.field_7498) return;

        // Sort the inventory client-side
        InventorySorter.sortClientSide(handler, client.field_1724, 
            config.lockHotbar, config.getSortingMethod());
    }
}
