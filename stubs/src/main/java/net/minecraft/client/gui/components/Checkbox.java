// Stand-in for Minecraft's Checkbox: a box that toggles when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractWidget {
    private final boolean showLabel;
    private boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected, boolean showLabel) {
        super(x, y, width, height, message);
        this.selected = selected;
        this.showLabel = showLabel;
    }

    public boolean m_93840_() {
        return selected;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        selected = !selected;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        // Draws a fixed 20-pixel coloured square instead of Minecraft's checkbox texture.
        graphics.m_280509_(x, y, x + 20, y + 20, selected ? 0xFF40A040 : 0xFF404040);
        if (showLabel) {
            graphics.m_280614_(font(), getMessage(), x + 24, y + (f_93619_ - 8) / 2, 0xE0E0E0, false);
        }
    }
}
