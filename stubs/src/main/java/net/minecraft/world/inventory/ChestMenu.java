// Stand-in for Minecraft's ChestMenu: a chest of 1 to 6 rows of nine.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private final int rows;

    public ChestMenu(int rows, Inventory playerInventory, Container container) {
        super(container, 9, playerInventory, 32 + rows * 18);
        this.rows = rows;
    }

    public int getRowCount() {
        return rows;
    }
}
