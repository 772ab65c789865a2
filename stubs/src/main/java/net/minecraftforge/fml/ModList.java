// Stand-in for Forge's ModList: the loaded mods by id, with the file each came from.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.moddiscovery.ModFile;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModFileInfo> files = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId, Path root) {
        files.put(modId, new ModFileInfo(new ModFile(root)));
    }

    public ModFileInfo getModFileById(String modId) {
        return files.get(modId);
    }
}
