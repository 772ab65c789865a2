/*
 * Keeps block-outline settings in static fields shared by every caller, and stores them as
 * indented JSON in the Forge config directory. Setters ignore null, NaN and infinite input and
 * clamp numbers to fixed ranges. loadAndApply parses the file into ConfigData, then copies only
 * the keys present, sending numbers through the same setters so file values obey the same limits.
 * saveCurrent snapshots the fields with readCurrent and writes them out. Read, parse and write
 * failures are swallowed, so a bad file leaves the current values unchanged.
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

public final class MinetalesBlockOutlineConfig {

    public enum OutlineStyle {
        RAINBOW,
        SMOOTH_RAINBOW,
        MULTI_RAINBOW,
        GRADIENT
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "minetales_block_outline.json";

    /**
     * These defaults hold until loadAndApply finds a usable file, and are what saveCurrent writes
     * if nothing was changed.
     */
    private static boolean enabled = true;
    private static OutlineStyle style = OutlineStyle.RAINBOW;

    // Animation / colour knobs
    private static double animationSpeed = 1.0D;
    private static double colourPeriod = 2.0D;
    private static boolean reverseDirection = false;
    private static boolean animateWithDistance = false;

    // Freeze outline animation
    private static boolean fixedAnimation = false;

    // Outline visuals
    private static double lineThickness = 1.0D;
    private static boolean renderThroughBlocks = false;

    private MinetalesBlockOutlineConfig() {
    }

    // ----- Simple getters / setters -----

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static OutlineStyle getStyle() {
        return style;
    }

    public static void setStyle(OutlineStyle value) {
        if (value != null) {
            style = value;
        }
    }

    public static double getAnimationSpeed() {
        return animationSpeed;
    }

    public static void setAnimationSpeed(double value) {
        // Rejected before clamping because NaN fails both comparisons in clamp and would be stored
        // as is; infinities are dropped rather than pinned to a bound.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        // Inclusive range 0.1 to 10.0, e.g. 25 becomes 10.0 and 0 becomes 0.1.
        animationSpeed = clamp(value, 0.1, 10.0);
    }

    public static double getColourPeriod() {
        return colourPeriod;
    }

    public static void setColourPeriod(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        colourPeriod = clamp(value, 0.1, 10.0);
    }

    public static boolean isReverseDirection() {
        return reverseDirection;
    }

    public static void setReverseDirection(boolean value) {
        reverseDirection = value;
    }

    public static boolean isAnimateWithDistance() {
        return animateWithDistance;
    }

    public static void setAnimateWithDistance(boolean value) {
        animateWithDistance = value;
    }

    public static boolean isFixedAnimation() {
        return fixedAnimation;
    }

    public static void setFixedAnimation(boolean value) {
        fixedAnimation = value;
    }

    public static double getLineThickness() {
        return lineThickness;
    }

    public static void setLineThickness(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        // Thickness has its own range, e.g. 0.5 becomes 1.0 and 12 becomes 8.0.
        lineThickness = clamp(value, 1.0, 8.0);
    }

    public static boolean isRenderThroughBlocks() {
        return renderThroughBlocks;
    }

    public static void setRenderThroughBlocks(boolean value) {
        renderThroughBlocks = value;
    }

    // ----- Load / save -----

    /**
     * Load config from disk (if present) and apply to the static fields.
     */
    public static void loadAndApply() {
        ConfigData data = load();
        // Null covers a missing file, an I/O error and malformed JSON alike; in each case the
        // current settings stay untouched.
        if (data == null) {
            return;
        }
        apply(data);
    }

    /**
     * Save the current static settings to disk.
     */
    public static void saveCurrent() {
        // Any write failure is silently ignored, so the caller gets no signal that nothing was
        // saved.
        save(readCurrent());
    }

    // ----- Internal helpers -----

    public static ConfigData readCurrent() {
        ConfigData data = new ConfigData();
        data.enabled = enabled;
        // The style is stored as the constant's exact name, which apply reads back with valueOf.
        data.style = style != null ? style.name() : OutlineStyle.RAINBOW.name();
        data.animationSpeed = animationSpeed;
        data.colourPeriod = colourPeriod;
        data.reverseDirection = reverseDirection;
        data.animateWithDistance = animateWithDistance;
        data.fixedAnimation = fixedAnimation;
        data.lineThickness = lineThickness;
        data.renderThroughBlocks = renderThroughBlocks;
        return data;
    }

    /**
     * Only non-null fields are copied, so a file listing just some keys changes only those
     * settings.
     */
    private static void apply(ConfigData data) {
        if (data == null) {
            return;
        }
        if (data.enabled != null) {
            enabled = data.enabled;
        }
        if (data.style != null) {
            try {
                style = OutlineStyle.valueOf(data.style);
            } catch (IllegalArgumentException ignored) {
                // An unknown or misspelled name resets the style to RAINBOW instead of keeping the
                // previous one.
                style = OutlineStyle.RAINBOW;
            }
        }
        if (data.animationSpeed != null) {
            // Routed through the setter so a value edited by hand in the file, e.g. 50, is clamped
            // to 10.0.
            setAnimationSpeed(data.animationSpeed);
        }
        if (data.colourPeriod != null) {
            setColourPeriod(data.colourPeriod);
        }
        if (data.reverseDirection != null) {
            reverseDirection = data.reverseDirection;
        }
        if (data.animateWithDistance != null) {
            animateWithDistance = data.animateWithDistance;
        }
        if (data.fixedAnimation != null) {
            fixedAnimation = data.fixedAnimation;
        }
        if (data.lineThickness != null) {
            setLineThickness(data.lineThickness);
        }
        if (data.renderThroughBlocks != null) {
            renderThroughBlocks = data.renderThroughBlocks;
        }
    }

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    private static ConfigData load() {
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            return null;
        }
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, ConfigData.class);
        } catch (IOException | JsonSyntaxException ignored) {
            return null;
        }
    }

    private static void save(ConfigData data) {
        if (data == null) {
            return;
        }
        Path path = getConfigPath();
        try {
            // A failure here is ignored; the write below then fails too and is ignored the same
            // way.
            Files.createDirectories(path.getParent());
        } catch (IOException ignored) {
        }

        // Opening the writer replaces any existing file contents with the new JSON.
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException ignored) {
        }
    }

    /**
     * Bounds are inclusive: values equal to min or max come back unchanged.
     */
    private static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Serialisable POJO backing the JSON file.
     */
    public static final class ConfigData {
        /**
         * Boxed types let a key missing from the JSON come back as null, so apply can tell absent
         * from false or zero.
         */
        public Boolean enabled;
        public String style;
        public Double animationSpeed;
        public Double colourPeriod;
        public Boolean reverseDirection;
        public Boolean animateWithDistance;
        public Boolean fixedAnimation;
        public Double lineThickness;
        public Boolean renderThroughBlocks;
    }
}
