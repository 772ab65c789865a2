// Stand-in for Minecraft's Player: an inventory and the menu the player has open.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

public class Player extends Entity {
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu f_36096_;

    protected Player(UUID uuid, Inventory inventory, InventoryMenu inventoryMenu) {
        super(uuid);
        this.inventory = inventory;
        this.inventoryMenu = inventoryMenu;
        this.f_36096_ = inventoryMenu;
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
