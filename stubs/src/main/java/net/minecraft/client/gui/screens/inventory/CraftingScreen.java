// Stand-in for Minecraft's CraftingScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.CraftingMenu;

public class CraftingScreen extends AbstractContainerScreen<CraftingMenu> {
    public CraftingScreen(CraftingMenu menu, Component title) {
        // No recipe book, unlike Minecraft's.
        super(menu, title);
    }
}
