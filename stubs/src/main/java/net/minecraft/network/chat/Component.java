// Stand-in for Minecraft's Component: a literal or translated text, resolved through the loaded language.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component implements FormattedText {
    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component m_237115_(String key) {
        return new Component(null, key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof FormattedText t ? t.getString() : String.valueOf(args[i]);
        }
        return Language.getInstance().format(key, resolved);
    }

    @Override
    public String toString() {
        // Returns the resolved text, whereas Minecraft's Component prints a debug form of its
        // contents.
        return getString();
    }
}
