// Stand-in for Forge's ModFile: a mod's root, where its resources are found.
package net.minecraftforge.fml.loading.moddiscovery;

import java.nio.file.Path;

public class ModFile {
    private final Path root;

    public ModFile(Path root) {
        this.root = root;
    }

    public Path findResource(String... path) {
        Path found = root;
        for (String part : path) {
            found = found.resolve(part);
        }
        return found;
    }
}
