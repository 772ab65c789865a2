// Stand-in for Minecraft's CraftingMenu: a crafting table's result and 3x3 grid.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends AbstractContainerMenu {
    public CraftingMenu(Inventory playerInventory) {
        super(new SimpleContainer(10), 5, playerInventory, 84);
    }
}
