// Stand-in for Forge's FMLPaths: the game directory and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""),
    CONFIGDIR("config");

    private final String relative;
    private static Path gameDir = Path.of(".");

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    public Path get() {
        return gameDir.resolve(relative);
    }
}
