/*
 * Turns the configured font mode into a resource-pack selection. It adds or removes the pack id
 * builtin/minetales_arcanaglyph in the currently selected ids and pushes that list into the pack
 * repository. It then mirrors the list into the client options object and optionally triggers a
 * resource reload. Each step tries a direct call first and then falls back to reflection by method
 * or field name; each failure is swallowed, so a failed step just ends or skips work. If the
 * selection already matches the mode, only the optional reload happens.
 */
package com.example.examplemod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

public final class MinetalesFontManager {
    private static final String ARCANA_PACK_ID = "builtin/minetales_arcanaglyph";

    private MinetalesFontManager() {
    }

    /**
     * Used when the options object has no usable field named resourcePacks: it scans declared List
     * fields whose non-null elements are all Strings and overwrites one with selectedIds,
     * returning true on the first successful write.
     */
    private static boolean updateOptionsSelectedPacksFallback(Object options, List<String> selectedIds) {
        if (options == null) return false;

        List<Field> candidateListFields = new ArrayList<>();
        try {
            for (Field f : options.getClass().getDeclaredFields()) {
                if (!List.class.isAssignableFrom(f.getType())) continue;
                f.setAccessible(true);
                Object v = f.get(options);
                if (!(v instanceof List<?> list)) continue;

                // An empty or all-null list also counts as a string list, which is why several
                // candidates can be found and the passes below choose among them.
                boolean looksLikeStringList = true;
                for (Object o : list) {
                    if (o == null) continue;
                    if (!(o instanceof String)) {
                        looksLikeStringList = false;
                        break;
                    }
                }
                if (looksLikeStringList) {
                    candidateListFields.add(f);
                }
            }
        } catch (Throwable ignored) {
            // Any failure while scanning, such as a field that cannot be made accessible, abandons
            // the whole fallback.
            return false;
        }

        // Prefer a string list that already holds the vanilla pack
        for (Field f : candidateListFields) {
            try {
                Object v = f.get(options);
                if (!(v instanceof List<?> list)) continue;

                @SuppressWarnings("unchecked")
                List<String> packs = (List<String>)list;
                if (packs.isEmpty()) continue;
                if (!packs.contains("vanilla")) continue;

                packs.clear();
                packs.addAll(selectedIds);
                return true;
            } catch (Throwable ignored) {
            }
        }

        // Second pass, reached when no candidate qualified above: the first readable candidate in
        // field order is overwritten, whatever it holds.
        for (Field f : candidateListFields) {
            try {
                Object v = f.get(options);
                if (!(v instanceof List<?>)) continue;

                @SuppressWarnings("unchecked")
                List<String> packs = (List<String>)v;
                packs.clear();
                packs.addAll(selectedIds);
                return true;
            } catch (Throwable ignored) {
            }
        }

        return false;
    }

    /**
     * Called with false when the config loads and with true from the config screen; when true,
     * resources are reloaded even if the selection did not change.
     */
    public static void applySelectedFont(boolean reloadResources) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;

        PackRepository repo;
        try {
            repo = mc.m_91099_();
        } catch (Throwable ignored) {
            return;
        }

        // Runs before the selected ids are read; if both attempts fail the method still continues.
        reloadRepository(repo);

        boolean wantArcana = MinetalesFontConfig.getFontMode() == MinetalesFontConfig.FontMode.ARCANA_GLYPH;
        List<String> selectedIds = new ArrayList<>();
        try {
            // Starts from the currently selected packs in their order, so only the arcana entry
            // changes.
            for (Pack p : repo.m_10524_()) {
                selectedIds.add(p.m_10446_());
            }
        } catch (Throwable ignored) {
            return;
        }

        boolean hasArcana = selectedIds.contains(ARCANA_PACK_ID);
        if (wantArcana && !hasArcana) {
            // Appended at the end: [vanilla] becomes [vanilla, builtin/minetales_arcanaglyph].
            selectedIds.add(ARCANA_PACK_ID);
        } else if (!wantArcana && hasArcana) {
            // remove(Object) drops only the first matching id.
            selectedIds.remove(ARCANA_PACK_ID);
        } else {
            if (reloadResources) reloadResources(mc);
            return;
        }

        // If no way of setting the selection works, the options are left untouched, so they stay
        // in line with the repository.
        if (!setSelected(repo, selectedIds)) {
            return;
        }

        updateOptionsSelectedPacks(mc, selectedIds);

        if (reloadResources) {
            reloadResources(mc);
        }
    }

    private static void reloadRepository(PackRepository repo) {
        try {
            // The reflective "reload" lookup is tried only if this direct call throws.
            repo.m_10506_();
            return;
        } catch (Throwable ignored) {
        }

        try {
            Method m = repo.getClass().getMethod("reload");
            m.invoke(repo);
        } catch (Throwable ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    private static void updateOptionsSelectedPacks(Minecraft mc, List<String> selectedIds) {
        if (mc == null) return;
        Object options;
        try {
            options = mc.f_91066_;
        } catch (Throwable ignored) {
            return;
        }
        if (options == null) return;

        boolean updated = false;

        try {
            // Looked up by the exact name resourcePacks; if the field is absent or its value is
            // not a List, the scanning fallback runs instead.
            Field f = options.getClass().getDeclaredField("resourcePacks");
            f.setAccessible(true);
            Object v = f.get(options);
            if (v instanceof List<?> list) {
                // Changed in place, so every holder of this list reference sees the new ids.
                List<String> packs = (List<String>)list;
                packs.clear();
                packs.addAll(selectedIds);
                updated = true;
            }
        } catch (Throwable ignored) {
        }

        if (!updated) {
            updated = updateOptionsSelectedPacksFallback(options, selectedIds);
        }

        // A reflective public save() is tried only after a list was actually written; if it is
        // absent or fails, the change stays in memory only.
        if (updated) {
            try {
                Method save = options.getClass().getMethod("save");
                save.invoke(options);
            } catch (Throwable ignored) {
            }
        }
    }

    private static boolean setSelected(PackRepository repo, Collection<String> ids) {
        try {
            // Passes a copy so the repository does not share the caller's list; the reflective
            // attempts try a Collection parameter, then a List parameter.
            repo.m_10509_(new ArrayList<>(ids));
            return true;
        } catch (Throwable ignored) {
        }

        try {
            Method m = repo.getClass().getMethod("setSelected", Collection.class);
            m.invoke(repo, ids);
            return true;
        } catch (Throwable ignored) {
        }

        try {
            Method m = repo.getClass().getMethod("setSelected", List.class);
            m.invoke(repo, new ArrayList<>(ids));
            return true;
        } catch (Throwable ignored) {
        }

        return false;
    }

    /**
     * Tried in order: the direct call, then a no-argument reloadResourcePacks, then one taking a
     * boolean passed true; the first that does not throw ends the search.
     */
    private static void reloadResources(Minecraft mc) {
        try {
            mc.m_91391_();
            return;
        } catch (Throwable ignored) {
        }

        try {
            Method m = mc.getClass().getMethod("reloadResourcePacks");
            m.invoke(mc);
            return;
        } catch (Throwable ignored) {
        }

        try {
            Method m = mc.getClass().getMethod("reloadResourcePacks", boolean.class);
            m.invoke(mc, true);
        } catch (Throwable ignored) {
        }
    }
}
