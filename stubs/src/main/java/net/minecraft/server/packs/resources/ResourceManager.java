// Stand-in for Minecraft's ResourceManager: finds assets in the selected packs, the top pack first.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.repository.Pack;

public class ResourceManager {
    private final List<PackResources> packs = new ArrayList<>();

    public ResourceManager(Collection<Pack> selectedPacks) {
        selectedPacks.forEach(pack -> packs.add(pack.open()));
        Collections.reverse(packs);
    }

    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        for (PackResources pack : packs) {
            IoSupplier<InputStream> found = pack.getResource(path);
            if (found != null) return Optional.of(new Resource(found));
        }
        return Optional.empty();
    }
}
