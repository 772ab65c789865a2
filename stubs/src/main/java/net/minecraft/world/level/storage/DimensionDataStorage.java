// Stand-in for Minecraft's DimensionDataStorage: saved data kept by name; the tags it saves stand for the world's files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files;

    public DimensionDataStorage(Map<String, CompoundTag> files) {
        this.files = files;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag tag = files.get(name);
            data = tag != null ? load.apply(tag) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                files.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }
}
