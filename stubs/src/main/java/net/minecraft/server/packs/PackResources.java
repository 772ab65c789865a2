// Stand-in for Minecraft's PackResources: the files of one pack, by path inside the pack.
package net.minecraft.server.packs;

import java.io.InputStream;

import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources {
    /** The file at a path such as "pack.mcmeta" or "assets/minecraft/font/default.json", or null. */
    IoSupplier<InputStream> getResource(String path);
}
