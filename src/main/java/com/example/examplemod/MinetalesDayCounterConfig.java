/*
 * Holds the day counter settings as static state, with setters that clamp or reject bad values,
 * and saves or loads them as pretty-printed JSON in the config directory. Loading reads the file
 * into ConfigData, and apply copies each present field back, routing numeric values through the
 * same setters so file values get the same limits as runtime ones. Saving snapshots the live
 * values with readCurrent and writes them over the file. Besides the display options, it stores
 * baseline world days per world key and per world-and-player key, which the sync message fills in
 * and saves.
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
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Configuration for the Day Counter feature.
 */
public final class MinetalesDayCounterConfig {

    public enum CounterMode {
        WORLD,
        PLAYER
    }

    public enum CenterMessageColorMode {
        WHITE,
        GOLD,
        AQUA,
        GREEN,
        RED,
        RAINBOW
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "minetales_day_counter.json";

    /**
     * Defaults are used until loadAndApply finds a file that sets them; every state field is
     * static, so the values are shared by the whole process.
     */
    private static boolean enabled = true;
    private static boolean showCenterMessage = true;
    private static boolean showCornerHud = true;
    private static boolean showRealDate = true;
    /**
     * The initial values sit inside the ranges the setters enforce: 1 to 20 seconds, and 0.5 to 6
     * for the scale.
     */
    private static double centerMessageDurationSeconds = 3.0;
    private static double centerMessageScale = 2.5;
    private static CenterMessageColorMode centerMessageColorMode = CenterMessageColorMode.WHITE;
    private static CounterMode counterMode = CounterMode.WORLD;
    private static int worldStartDay = 1;
    private static int playerStartDay = 1;
    /**
     * Baseline world days keyed by world key; playerBaselines uses keys built by
     * buildPlayerBaselineKey, and apply replaces both maps wholesale.
     */
    private static Map<String, Long> worldBaselines = new HashMap<>();
    private static Map<String, Long> playerBaselines = new HashMap<>();

    private MinetalesDayCounterConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isShowCenterMessage() {
        return showCenterMessage;
    }

    public static void setShowCenterMessage(boolean value) {
        showCenterMessage = value;
    }

    public static boolean isShowCornerHud() {
        return showCornerHud;
    }

    public static void setShowCornerHud(boolean value) {
        showCornerHud = value;
    }

    public static boolean isShowRealDate() {
        return showRealDate;
    }

    public static void setShowRealDate(boolean value) {
        showRealDate = value;
    }

    public static double getCenterMessageDurationSeconds() {
        return centerMessageDurationSeconds;
    }

    public static void setCenterMessageDurationSeconds(double value) {
        // NaN would slip through clamp, since both of its comparisons are false, so NaN and
        // infinities are dropped and the old value is kept; other values are clamped, so 25
        // becomes 20 and 0.2 becomes 1.0.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        centerMessageDurationSeconds = clamp(value, 1.0, 20.0);
    }

    public static double getCenterMessageScale() {
        return centerMessageScale;
    }

    public static void setCenterMessageScale(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        // Same rule with the range 0.5 to 6.0, so 10 becomes 6.0.
        centerMessageScale = clamp(value, 0.5, 6.0);
    }

    public static CenterMessageColorMode getCenterMessageColorMode() {
        return centerMessageColorMode;
    }

    public static void setCenterMessageColorMode(CenterMessageColorMode mode) {
        // Null is ignored, so the mode field never becomes null through a setter.
        if (mode == null) {
            return;
        }
        centerMessageColorMode = mode;
    }

    public static CounterMode getCounterMode() {
        return counterMode;
    }

    public static void setCounterMode(CounterMode mode) {
        if (mode == null) {
            return;
        }
        counterMode = mode;
    }

    public static int getWorldStartDay() {
        return worldStartDay;
    }

    public static void setWorldStartDay(int value) {
        // Start days are at least 1; 0 or a negative value becomes 1.
        worldStartDay = Math.max(1, value);
    }

    public static int getPlayerStartDay() {
        return playerStartDay;
    }

    public static void setPlayerStartDay(int value) {
        playerStartDay = Math.max(1, value);
    }

    /**
     * Returns null both for a null or empty key and for a key with no stored baseline, so callers
     * must check before unboxing.
     */
    public static Long getWorldBaseline(String worldKey) {
        if (worldKey == null || worldKey.isEmpty()) {
            return null;
        }
        return worldBaselines.get(worldKey);
    }

    /**
     * Null or empty keys are dropped silently; an existing entry for the key is overwritten.
     */
    public static void setWorldBaseline(String worldKey, long baselineWorldDay) {
        if (worldKey == null || worldKey.isEmpty()) {
            return;
        }
        worldBaselines.put(worldKey, baselineWorldDay);
    }

    public static Long getPlayerBaseline(String worldKey, String playerKey) {
        String key = buildPlayerBaselineKey(worldKey, playerKey);
        if (key == null) {
            return null;
        }
        return playerBaselines.get(key);
    }

    public static void setPlayerBaseline(String worldKey, String playerKey, long baselineWorldDay) {
        String key = buildPlayerBaselineKey(worldKey, playerKey);
        if (key == null) {
            return;
        }
        playerBaselines.put(key, baselineWorldDay);
    }

    /**
     * Joins the two keys with a bar, so world key sp:A and player key p1 give sp:A|p1; if either
     * is null or empty it yields null, which makes the getter return null and the setter do
     * nothing.
     */
    private static String buildPlayerBaselineKey(String worldKey, String playerKey) {
        if (worldKey == null || worldKey.isEmpty() || playerKey == null || playerKey.isEmpty()) {
            return null;
        }
        return worldKey + "|" + playerKey;
    }

    /**
     * Loads config from disk and applies it to the runtime config. Missing fields are left unchanged.
     */
    public static void loadAndApply() {
        // A missing, unreadable or malformed file yields null and leaves every current value as it
        // is.
        ConfigData data = load();
        if (data == null) {
            return;
        }
        apply(data);
    }

    /**
     * Saves current configured values to disk.
     */
    public static void saveCurrent() {
        save(readCurrent());
    }

    /**
     * Builds a detached snapshot: the enums become their names and the maps are copied, so editing
     * the returned data does not change live state.
     */
    public static ConfigData readCurrent() {
        ConfigData data = new ConfigData();
        data.enabled = enabled;
        data.showCenterMessage = showCenterMessage;
        data.showCornerHud = showCornerHud;
        data.showRealDate = showRealDate;
        data.centerMessageDurationSeconds = centerMessageDurationSeconds;
        data.centerMessageScale = centerMessageScale;
        data.centerMessageColorMode = centerMessageColorMode != null ? centerMessageColorMode.name() : CenterMessageColorMode.WHITE.name();
        data.counterMode = counterMode != null ? counterMode.name() : CounterMode.WORLD.name();
        data.worldStartDay = worldStartDay;
        data.playerStartDay = playerStartDay;
        data.worldBaselines = new HashMap<>(worldBaselines);
        data.playerBaselines = new HashMap<>(playerBaselines);
        return data;
    }

    /**
     * Fields that are null in data keep their current value, and booleans are copied directly.
     * Durations, scales and start days go through the setters, so a file value of scale 10 becomes
     * 6.0 and start day 0 becomes 1.
     */
    private static void apply(ConfigData data) {
        if (data == null) {
            return;
        }
        if (data.enabled != null) {
            enabled = data.enabled;
        }
        if (data.showCenterMessage != null) {
            showCenterMessage = data.showCenterMessage;
        }
        if (data.showCornerHud != null) {
            showCornerHud = data.showCornerHud;
        }
        if (data.showRealDate != null) {
            showRealDate = data.showRealDate;
        }
        if (data.centerMessageDurationSeconds != null) {
            setCenterMessageDurationSeconds(data.centerMessageDurationSeconds);
        }
        if (data.centerMessageScale != null) {
            setCenterMessageScale(data.centerMessageScale);
        }
        if (data.centerMessageColorMode != null) {
            try {
                // valueOf needs the exact constant name, so an unknown or differently cased name
                // such as gold falls back to WHITE rather than keeping the previous mode.
                centerMessageColorMode = CenterMessageColorMode.valueOf(data.centerMessageColorMode);
            } catch (IllegalArgumentException ignored) {
                centerMessageColorMode = CenterMessageColorMode.WHITE;
            }
        }
        if (data.counterMode != null) {
            try {
                // Same rule: an unknown name resets the mode to WORLD.
                counterMode = CounterMode.valueOf(data.counterMode);
            } catch (IllegalArgumentException ignored) {
                counterMode = CounterMode.WORLD;
            }
        }
        if (data.worldStartDay != null) {
            setWorldStartDay(data.worldStartDay);
        }
        if (data.playerStartDay != null) {
            setPlayerStartDay(data.playerStartDay);
        }

        // A present map replaces the whole in-memory map instead of merging with it, so baselines
        // missing from the file are dropped; the copy keeps the live map separate from data.
        if (data.worldBaselines != null) {
            worldBaselines = new HashMap<>(data.worldBaselines);
        } else if (worldBaselines == null) {
            worldBaselines = new HashMap<>();
        }

        if (data.playerBaselines != null) {
            playerBaselines = new HashMap<>(data.playerBaselines);
        } else if (playerBaselines == null) {
            playerBaselines = new HashMap<>();
        }
    }

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    private static ConfigData load() {
        Path path = getConfigPath();
        // With no file there is nothing to apply, and loadAndApply keeps the current values.
        if (!Files.exists(path)) {
            return null;
        }
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            // Fields absent from the JSON stay null because ConfigData declares no initial values;
            // Gson also returns null for an empty file.
            return GSON.fromJson(reader, ConfigData.class);
        } catch (IOException | JsonSyntaxException ignored) {
            // ignore
        }
        return null;
    }

    private static void save(ConfigData data) {
        if (data == null) {
            return;
        }
        Path path = getConfigPath();
        try {
            // A failure here is ignored; the write below then fails as well and is also ignored,
            // so nothing is saved and no error surfaces.
            Files.createDirectories(path.getParent());
        } catch (IOException ignored) {
            // ignore
        }

        // Opened with the default options, which create the file or truncate an existing one
        // before writing.
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException ignored) {
            // ignore
        }
    }

    /**
     * Bounds are inclusive: values exactly at min or max pass through unchanged.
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
     * Plain mutable mirror of the settings for Gson; enums travel as their names, and each field
     * maps to a JSON key of the same name.
     */
    public static final class ConfigData {
        // Stored as objects so we can tell whether a field is present in an older config.
        public Boolean enabled;
        public Boolean showCenterMessage;
        public Boolean showCornerHud;
        public Boolean showRealDate;
        public Double centerMessageDurationSeconds;
        public Double centerMessageScale;
        public String centerMessageColorMode;
        public String counterMode;
        public Integer worldStartDay;
        public Integer playerStartDay;
        public Map<String, Long> worldBaselines;
        public Map<String, Long> playerBaselines;
    }
}
