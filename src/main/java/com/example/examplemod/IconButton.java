/*
 * Draws a button with no text whose face is an image: the base button is painted first, then
 * iconTexture is drawn over the button's own bounds, and a translucent white fill is added on
 * hover.
 */
package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class IconButton extends Button {

    private final ResourceLocation iconTexture;
    private final int iconWidth;
    private final int iconHeight;

    public IconButton(int x, int y, int width, int height,
                      ResourceLocation iconTexture,
                      int iconWidth, int iconHeight,
                      OnPress onPress, CreateNarration createNarration) {

        super(x, y, width, height, Component.m_237119_(), onPress, createNarration);

        this.iconTexture = iconTexture;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {

        // Draw vanilla button background
        super.m_87963_(graphics, mouseX, mouseY, partialTicks);

        int x = this.m_252754_();
        int y = this.m_252907_();

        // Drawn after the base call so the icon sits on top of the background; it spans the
        // button's f_93618_ by f_93619_ area from its top-left, with iconWidth and iconHeight
        // passed as the final two arguments.
        graphics.m_280163_(this.iconTexture, x, y, 0.0F, 0.0F, this.f_93618_, this.f_93619_, this.iconWidth, this.iconHeight);

        // Hover tint (white semi-transparent overlay when hovered)
        if (this.m_274382_()) {
            // ARGB white with ~50% alpha
            graphics.m_280509_(x, y, x + this.f_93618_, y + this.f_93619_, 0x80FFFFFF);
        }
    }
}
