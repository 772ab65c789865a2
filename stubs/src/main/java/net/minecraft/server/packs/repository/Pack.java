// Stand-in for Minecraft's Pack: a pack's id, title and resources; made only when its pack.mcmeta is there.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

public class Pack {
    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    private final String id;
    private final Component title;
    private final ResourcesSupplier resources;

    private Pack(String id, Component title, ResourcesSupplier resources) {
        this.id = id;
        this.title = title;
        this.resources = resources;
    }

    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType type, Position position, PackSource source) {
        // The meta file is read but not parsed, and required, type, position and source are
        // dropped; the game keeps them.
        IoSupplier<InputStream> meta = resources.open(id).getResource("pack.mcmeta");
        if (meta == null) return null;
        try (InputStream in = meta.get()) {
            in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
        return new Pack(id, title, resources);
    }

    public String m_10446_() {
        return id;
    }

    public PackResources open() {
        return resources.open(id);
    }
}
