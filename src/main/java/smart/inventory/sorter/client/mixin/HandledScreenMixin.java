/*
 * Adds a sort button to class_465 screens once method_25426 finishes. The button appears only when
 * rawMode is off, a player exists, the handler is not the player's own field_7498, and
 * shouldAutoSortContainer accepts the handler with every container type allowed. Clicking it sends
 * an empty SortPayload, falling back to sortClientSide when sending throws.
 */
package smart.inventory.sorter.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.network.SortPayload;
import smart.inventory.sorter.sorting.InventorySorter;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMixin {
    @Shadow protected abstract class_1703 method_17577();
    /**
     * These three fields place the button: X is field_2776 + field_2792 - 24 and Y is field_2800 +
     * 4. With 100, 176 and 50 that gives (252, 54), and the 14-pixel width ends the button 10
     * short of 276.
     */
    @Shadow protected int field_2792;
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;

    @Shadow protected abstract <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement);

    /**
     * Set only when onInit creates a button, and stays null on screens that get none.
     */
    @Unique
    private class_4185 sortButton;

    /**
     * Injected at TAIL, so the button is added after the screen's own init. rawMode is read on
     * every init, so a reloadConfig affects screens opened afterward.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // Skip button creation in raw mode (command/keybind only)
        if (SmartInventorySorter.getConfig().rawMode) {
            return;
        }

        class_310 client = class_310.method_1551();
        class_1703 handler = method_17577();
        class_1657 player = client.field_1724;

        // Only show the button on sortable containers
        if (player != null && handler != player.field_7498 && 
            InventorySorter.shouldAutoSortContainer(handler, player, true, true, true, true)) {
            
            // Position button in top-right of the screen
            int buttonX = this.field_2776 + this.field_2792 - 24;
            int buttonY = this.field_2800 + 4;

            this.sortButton = class_4185.method_46430(class_2561.method_43470("S"), this::onSortButtonClicked)
                .method_46434(buttonX, buttonY, 14, 14)
                .method_46431();

            this.method_37063(this.sortButton);
        }
    }

    @Unique
    private void onSortButtonClicked(class_4185 button) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Get the current screen handler and sort it
        class_1703 handler = this.method_17577();
        // The handler is looked up again at click time, and the same null and player-inventory
        // guards are repeated before sorting.
        if (handler == null || handler == client.field_1724.field_7498) return;

        // Ask the server to sort
        try {
            ClientPlayNetworking.send(new SortPayload());
        } catch (Exception e) {
            // Fallback: client-side sorting
            InventorySorter.sortClientSide(handler, client.field_1724, 
                SmartInventorySorter.getConfig().lockHotbar,
                SmartInventorySorter.getConfig().getSortingMethod());
        }
    }
}
