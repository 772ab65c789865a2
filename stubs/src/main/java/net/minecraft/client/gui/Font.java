// Stand-in for Minecraft's Font: 9 pixels high, 6 wide per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        // Every code point is 6 wide; Minecraft's glyph widths vary.
        return text.codePointCount(0, text.length()) * 6;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }
}
