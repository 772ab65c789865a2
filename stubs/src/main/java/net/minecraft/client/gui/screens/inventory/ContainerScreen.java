// Stand-in for Minecraft's ContainerScreen: the chest screen, as tall as the chest's rows.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    public ContainerScreen(ChestMenu menu, Component title) {
        super(menu, title);
        this.imageHeight = 114 + menu.getRowCount() * 18;
    }
}
