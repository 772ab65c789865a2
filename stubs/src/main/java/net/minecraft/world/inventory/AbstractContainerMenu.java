// Stand-in for Minecraft's AbstractContainerMenu: its own slots first, then the player's 27 main and 9 hotbar slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(Container own, int columns, Inventory playerInventory, int playerTop) {
        for (int i = 0; i < own.getContainerSize(); i++) {
            f_38839_.add(new Slot(own, i, 8 + (i % columns) * 18, 18 + (i / columns) * 18));
        }
        for (int i = 9; i < 36; i++) {
            f_38839_.add(new Slot(playerInventory, i, 8 + (i % 9) * 18, playerTop + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            f_38839_.add(new Slot(playerInventory, i, 8 + i * 18, playerTop + 58));
        }
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    public void m_38946_() {
        // Client and server share this menu in one process: there is nothing to send.
    }
}
