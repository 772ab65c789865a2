// Stand-in for Minecraft's AbstractSliderButton: a value 0..1 set by where the slider is clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (m_252754_() + 4)) / (f_93618_ - 8)));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        int handle = x + (int) (f_93577_ * (f_93618_ - 8));
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF404040);
        graphics.m_280509_(handle, y, handle + 8, y + f_93619_, 0xFFA0A0A0);
        graphics.m_280653_(font(), getMessage(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2, 0xFFFFFF);
    }
}
