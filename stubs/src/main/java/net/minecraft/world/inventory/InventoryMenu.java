// Stand-in for Minecraft's InventoryMenu: the player's own screen (crafting result, 2x2 grid, armour).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory playerInventory) {
        // No offhand slot, unlike Minecraft's menu.
        super(new SimpleContainer(9), 3, playerInventory, 84);
    }
}
