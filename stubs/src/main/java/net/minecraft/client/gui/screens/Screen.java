// Stand-in for Minecraft's Screen: lays out its widgets on init, draws them, and passes clicks, typing and scrolling to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.lwjgl.glfw.GLFW;

public class Screen {
    protected final Component title;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::m_142416_));
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : children) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        for (AbstractWidget widget : children) {
            if (widget.m_274382_() && widget.getTooltip() != null) {
                graphics.renderTooltip(f_96547_, widget.getTooltip().getMessage(), mouseX, mouseY);
            }
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        // Fills one flat colour over the whole screen, where Minecraft's Screen draws a gradient,
        // or a textured background when no world is loaded.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_86600_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.mouseClicked(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (AbstractWidget widget : children) {
            if (widget.isMouseOver(mouseX, mouseY) && widget.mouseScrolled(mouseX, mouseY, delta)) return true;
        }
        return false;
    }

    public boolean charTyped(char c, int modifiers) {
        return focused != null && focused.charTyped(c, modifiers);
    }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Only forwards the key to the focused widget, whereas Minecraft's Screen also closes on
        // Escape and moves focus with Tab.
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    public static boolean m_96638_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || mc.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}
