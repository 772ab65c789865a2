// Stand-in for Minecraft's ShulkerBoxMenu: a shulker box's 27 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    public ShulkerBoxMenu(Inventory playerInventory, Container container) {
        super(container, 9, playerInventory, 84);
    }
}
