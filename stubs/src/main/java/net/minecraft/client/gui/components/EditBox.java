// Stand-in for Minecraft's EditBox: a text field with a filter, a maximum length and an editable switch; typing appends, backspace deletes.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private boolean editable = true;
    private int textColour = 0xE0E0E0;
    private int textColourUneditable = 0x707070;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void m_94205_(int colour) {
        textColourUneditable = colour;
    }

    private void edit(String text) {
        if (editable && text.length() <= maxLength && filter.test(text)) value = text;
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        // Always appends at the end of the text, whereas Minecraft's EditBox inserts at the
        // cursor.
        edit(value + c);
        return editable;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Only Backspace is handled, and it always removes the last character. The cursor,
        // selection and other keys of Minecraft's EditBox are absent.
        if (key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        edit(value.substring(0, value.length() - 1));
        return editable;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        graphics.m_280614_(font, Component.m_237113_(value), x + 4, y + (f_93619_ - 8) / 2,
                editable ? textColour : textColourUneditable, true);
    }
}
