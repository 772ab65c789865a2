/*
 * Holds the chosen font mode in a static field and persists it as JSON in the Forge config
 * directory, storing the enum by its name. loadAndApply reads the file. If the file is missing or
 * unreadable, it resets to VANILLA and writes a fresh file. Either way it then asks
 * MinetalesFontManager to apply the mode without reloading resources. The config screen changes
 * the mode through setFontMode and then calls saveCurrent itself.
 */
package com.example.examplemod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class MinetalesFontConfig {
    public enum FontMode {
        VANILLA,
        ARCANA_GLYPH
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "minetales_font.json";

    /**
     * Shared state: MinetalesFontManager reads it through getFontMode to decide whether the arcana
     * pack should be selected.
     */
    private static FontMode fontMode = FontMode.VANILLA;

    private MinetalesFontConfig() {
    }

    public static FontMode getFontMode() {
        return fontMode;
    }

    public static void setFontMode(FontMode mode) {
        // Null is ignored, so this setter never makes fontMode null.
        if (mode == null) return;
        fontMode = mode;
    }

    public static void loadAndApply() {
        ConfigData data = load();
        if (data == null) {
            // A malformed or unreadable file is overwritten here with the VANILLA default, not
            // only a missing one.
            fontMode = FontMode.VANILLA;
            saveCurrent();
            MinetalesFontManager.applySelectedFont(false);
            return;
        }
        apply(data);
        MinetalesFontManager.applySelectedFont(false);
    }

    public static void saveCurrent() {
        save(readCurrent());
    }

    public static ConfigData readCurrent() {
        ConfigData data = new ConfigData();
        // Stored as the constant's name, e.g. "ARCANA_GLYPH", which apply turns back into the enum
        // with valueOf.
        data.fontMode = fontMode != null ? fontMode.name() : FontMode.VANILLA.name();
        return data;
    }

    private static void apply(ConfigData data) {
        if (data == null) return;
        if (data.fontMode != null) {
            try {
                // valueOf is case-sensitive: "arcana_glyph" or any unknown name throws and falls
                // back to VANILLA, while a null field leaves the current mode untouched.
                fontMode = FontMode.valueOf(data.fontMode);
            } catch (IllegalArgumentException ignored) {
                fontMode = FontMode.VANILLA;
            }
        }
    }

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    private static ConfigData load() {
        Path path = getConfigPath();
        if (!Files.exists(path)) return null;
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, ConfigData.class);
        } catch (IOException | JsonSyntaxException ignored) {
            return null;
        }
    }

    private static void save(ConfigData data) {
        if (data == null) return;
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException ignored) {
        }
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException ignored) {
        }
    }

    public static final class ConfigData {
        public String fontMode;
    }
}
