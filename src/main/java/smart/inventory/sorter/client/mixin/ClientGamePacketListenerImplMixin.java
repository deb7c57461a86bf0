/*
 * When the server tells the client that a container has closed, this sorts the client's copy of
 * that container if auto-sort on close is enabled. It is injected at the head of the handler,
 * before vanilla code runs, so containerMenu still refers to the container being closed.
 */
package smart.inventory.sorter.client.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.config.ModConfig;
import smart.inventory.sorter.sorting.InventorySorter;

@Mixin(ClientPacketListener.class)
public class ClientGamePacketListenerImplMixin {
    
    @Inject(method = "handleContainerClose", at = @At("HEAD"))
    private void onContainerClose(ClientboundContainerClosePacket packet, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        
        ModConfig config = SmartInventorySorter.getConfig();
        if (!config.autoSortOnClose) return;
        
        AbstractContainerMenu handler = client.player.containerMenu;
        // Only the player inventory is excluded here; there is no per-container-type eligibility
        // check on this side.
        if (handler == client.player.inventoryMenu) return;
        
        // Uses the same hotbar lock and sorting method as the server-side close hook.
        InventorySorter.sortClientSide(handler, client.player, config.lockHotbar, config.getSortingMethod());
    }
}
