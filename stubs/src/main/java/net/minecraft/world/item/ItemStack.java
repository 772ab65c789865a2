// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public int m_41741_() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        // The tag is shared, not copied; the game's copy gives the new stack its own tag copy.
        copy.tag = tag;
        return copy;
    }

    public Component m_41786_() {
        return Component.m_237113_(item == null ? "Air" : item.getName());
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item.getName();
    }
}
