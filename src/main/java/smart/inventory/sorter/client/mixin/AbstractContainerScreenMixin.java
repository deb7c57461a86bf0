/*
 * Adds a small "S" sort button to eligible container screens and, when the button is clicked, asks
 * the server to sort the open container. The injected init hook runs at the tail of screen setup,
 * so the position fields used to place the button are already set. The click handler reads the
 * menu again when it runs, rather than using anything kept from init. If sending the sort payload
 * throws, the container is sorted on the client instead, using the configured hotbar lock and
 * sorting method.
 */
package smart.inventory.sorter.client.mixin;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smart.inventory.sorter.SmartInventorySorter;
import smart.inventory.sorter.network.SortPayload;
import smart.inventory.sorter.sorting.InventorySorter;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    
    @Shadow protected int imageWidth;
    @Shadow protected int leftPos;
    @Shadow protected int topPos;
    
    @Shadow protected abstract <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget);
    @Shadow protected abstract AbstractContainerMenu getMenu();
    
    @Unique private Button sortButton;
    
    @Inject(method = "init", at = @At("TAIL"))
    private void onInit(CallbackInfo ci) {
        // Raw mode suppresses the button entirely, leaving the vanilla screen as it was.
        if (SmartInventorySorter.getConfig().rawMode) return;
        
        Minecraft client = Minecraft.getInstance();
        AbstractContainerMenu handler = getMenu();
        
        // The player's own inventory never gets a button, and a null player skips setup because
        // the eligibility check below needs one.
        if (client.player == null || handler == client.player.inventoryMenu) return;
        
        // Only add the button to containers that are eligible for sorting
        if (!InventorySorter.shouldAutoSortContainer(handler, client.player, true, true, true, true)) {
            return;
        }
        
        // Puts the 14-pixel button near the top-right corner: with leftPos 100 and imageWidth 176,
        // x is 252, so the button ends at 266, which is 10 pixels inside the right edge at 276.
        int buttonX = this.leftPos + this.imageWidth - 24;
        int buttonY = this.topPos + 4;
        
        sortButton = Button.builder(Component.literal("S"), this::onSortButtonClicked)
            .bounds(buttonX, buttonY, 14, 14).build();
        
        // Registering through addRenderableWidget makes the button both drawn and clickable;
        // assigning the field alone would do neither.
        this.addRenderableWidget(sortButton);
    }
    
    @Unique
    private void onSortButtonClicked(Button button) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        
        AbstractContainerMenu handler = getMenu();
        // These checks run again at click time because the player or the open menu can change
        // after init.
        if (handler == null || handler == client.player.inventoryMenu) return;
        
        try {
            // The server performs the sort, so the result matches the authoritative inventory.
            ClientPlayNetworking.send(new SortPayload());
        } catch (Exception e) {
            // Fall back to sorting on the client if the payload cannot be sent
            InventorySorter.sortClientSide(handler, client.player,
                SmartInventorySorter.getConfig().lockHotbar, SmartInventorySorter.getConfig().getSortingMethod());
        }
    }
}
