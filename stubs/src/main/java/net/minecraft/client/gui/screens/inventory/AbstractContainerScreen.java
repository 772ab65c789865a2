// Stand-in for Minecraft's AbstractContainerScreen: a menu's panel, centred on the screen, with its slots' items.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
    }

    public T m_6262_() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public int getYSize() {
        return imageHeight;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Fills a plain grey panel and writes each non-empty slot's stack as text. Minecraft's
        // screen draws its background texture, item icons, labels and a slot highlight.
        graphics.m_280509_(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot slot : menu.f_38839_) {
            if (!slot.m_7993_().m_41619_()) {
                graphics.m_280614_(f_96547_, Component.m_237113_(slot.m_7993_().toString()),
                        leftPos + slot.x, topPos + slot.y, 0x404040, false);
            }
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
