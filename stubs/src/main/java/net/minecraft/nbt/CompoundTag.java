// Stand-in for Minecraft's CompoundTag: named values kept in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        // Reads only values stored as an int and gives 0 otherwise, whereas Minecraft's converts
        // any stored number.
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag t && t.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
