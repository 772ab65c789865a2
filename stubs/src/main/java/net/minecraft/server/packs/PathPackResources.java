// Stand-in for Minecraft's PathPackResources: a pack read from a folder.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources implements PackResources {
    private final String name;
    private final Path root;
    private final boolean isBuiltin;

    public PathPackResources(String name, Path root, boolean isBuiltin) {
        this.name = name;
        this.root = root;
        this.isBuiltin = isBuiltin;
    }

    @Override
    public IoSupplier<InputStream> getResource(String path) {
        // One lookup serves root and asset files; the game has two.
        Path file = root.resolve(path);
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }
}
