// Stand-in for Minecraft's PackRepository: the packs its sources offer and the selected ones, bottom first.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackRepository {
    private final List<RepositorySource> sources = new ArrayList<>();
    private Map<String, Pack> available = new LinkedHashMap<>();
    private List<Pack> selected = new ArrayList<>();

    public PackRepository(RepositorySource... sources) {
        this.sources.addAll(List.of(sources));
    }

    public void addSource(RepositorySource source) {
        sources.add(source);
    }

    public void m_10506_() {
        Map<String, Pack> found = new LinkedHashMap<>();
        sources.forEach(source -> source.loadPacks(pack -> found.put(pack.m_10446_(), pack)));
        available = found;
        m_10509_(selected.stream().map(Pack::m_10446_).toList());
    }

    /** Selects the packs with these ids, in this order; unknown ids are left out. */
    public void m_10509_(Collection<String> ids) {
        // Required packs are not added and positions are not applied here, unlike Minecraft's
        // repository.
        List<Pack> packs = new ArrayList<>();
        for (String id : ids) {
            Pack pack = available.get(id);
            if (pack != null && !packs.contains(pack)) packs.add(pack);
        }
        selected = packs;
    }

    public Collection<Pack> m_10524_() {
        return List.copyOf(selected);
    }

    public Collection<String> getAvailableIds() {
        return List.copyOf(available.keySet());
    }
}
