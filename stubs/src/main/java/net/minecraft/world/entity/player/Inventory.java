// Stand-in for Minecraft's Inventory: slots 0-8 are the hotbar, 9-35 the main inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    /** The selected hotbar slot. */
    public int selected;

    public Inventory() {
        // 36 slots here; Minecraft's inventory adds armour and offhand.
        super(36);
    }
}
