/*
 * On the server, when a player's client reports closing a menu, this sorts that menu according to
 * the config. The player's own inventory is sorted only when sortPlayerInventoryOnClose is on.
 * Other containers are sorted only if they pass the per-type eligibility check. The hook runs at
 * the head of the handler, so containerMenu is still the menu being closed.
 */
package smart.inventory.sorter.mixin;

import net.minecraft.network.protocol.game.ServerboundContainerClosePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.InventorySorter;

@Mixin(ServerGamePacketListenerImpl.class)
public class ServerGamePacketListenerImplMixin {
    
    @Shadow public ServerPlayer player;
    
    @Inject(method = "handleContainerClose", at = @At("HEAD"))
    private void onContainerClose(ServerboundContainerClosePacket packet, CallbackInfo ci) {
        ModConfig config = SmartInventorySorter.getConfig();
        if (!config.autoSortOnClose) return;
        
        AbstractContainerMenu handler = player.containerMenu;
        boolean isPlayerInventory = (handler == player.inventoryMenu);
        
        // When the flag is off, the player inventory fails this test and is then returned from
        // unsorted by the next check.
        if (config.sortPlayerInventoryOnClose && isPlayerInventory) {
            InventorySorter.sortContainer(handler, player, config.lockHotbar, config.getSortingMethod());
            return;
        }
        
        if (isPlayerInventory) return;
        // The four config flags decide which kinds of container qualify for sorting on close. The
        // screen button passes true for all four, so a container can show the button even when its
        // type is disabled here.
        if (InventorySorter.shouldAutoSortContainer(handler, player, config.sortChests,
            config.sortBarrels, config.sortShulkers, config.sortOtherContainers)) {
            InventorySorter.sortContainer(handler, player, config.lockHotbar, config.getSortingMethod());
        }
    }
}
