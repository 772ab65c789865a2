/*
 * Persists the drone camera settings as pretty-printed JSON in the Forge config directory and
 * pushes them into MinetalesClientEvents, which holds the live values. readCurrent snapshots the
 * live values into a ConfigData, save writes it, load reads it back and apply copies each non-null
 * field into the live setters. A missing, unreadable or malformed file makes load return null, so
 * loadAndApply leaves the live values untouched. Every I/O error is swallowed, so callers get no
 * signal of failure.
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

public final class MinetalesDroneCameraConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "minetales_drone_camera.json";

    private MinetalesDroneCameraConfig() {
    }

    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }

    public static void loadAndApply() {
        ConfigData data = load();
        // No file or a parse failure keeps the current in-memory settings, and nothing is written
        // back here.
        if (data == null) return;
        apply(data);
    }

    public static void saveCurrent() {
        save(readCurrent());
    }

    /**
     * Applies before saving so the live state matches the file; the data is written as given, and
     * Gson by default omits fields that are null.
     */
    public static void applyAndSave(ConfigData data) {
        apply(data);
        save(data);
    }

    public static ConfigData readCurrent() {
        ConfigData data = new ConfigData();
        data.minFov = MinetalesClientEvents.getDroneMinFov();
        data.maxFov = MinetalesClientEvents.getDroneMaxFov();
        // Pitch and orbit speed are cast to double before boxing, so the JSON always stores them
        // as doubles whatever the getters return.
        data.pitch = (double)MinetalesClientEvents.getDronePitch();
        data.autoOrbitEnabled = MinetalesClientEvents.isDroneAutoOrbitEnabled();
        data.orbitSpeed = (double)MinetalesClientEvents.getDroneOrbitSpeed();
        data.orbitLockOnMove = MinetalesClientEvents.isDroneOrbitLockOnMove();
        return data;
    }

    private static void apply(ConfigData data) {
        if (data == null) return;
        // Each field is optional: a key absent from the JSON stays null and that setting keeps its
        // current value, so a file holding only "pitch" changes only the pitch.
        if (data.minFov != null) MinetalesClientEvents.setDroneMinFov(data.minFov.doubleValue());
        if (data.maxFov != null) MinetalesClientEvents.setDroneMaxFov(data.maxFov.doubleValue());
        if (data.pitch != null) MinetalesClientEvents.setDronePitch(data.pitch.doubleValue());
        if (data.autoOrbitEnabled != null) MinetalesClientEvents.setDroneAutoOrbitEnabled(data.autoOrbitEnabled);
        if (data.orbitSpeed != null) MinetalesClientEvents.setDroneOrbitSpeed(data.orbitSpeed.doubleValue());
        if (data.orbitLockOnMove != null) MinetalesClientEvents.setDroneOrbitLockOnMove(data.orbitLockOnMove);
    }

    private static ConfigData load() {
        Path path = getConfigPath();
        if (!Files.exists(path)) return null;
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, ConfigData.class);
        } catch (IOException | JsonSyntaxException ignored) {
            // Read and parse failures both yield null, which callers handle exactly like a missing
            // file.
            return null;
        }
    }

    private static void save(ConfigData data) {
        if (data == null) return;
        Path path = getConfigPath();
        try {
            // A failure to create the directory is ignored; the write below then fails on its own
            // and is ignored too, so the caller cannot tell whether the file was written.
            Files.createDirectories(path.getParent());
        } catch (IOException ignored) {
        }
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException ignored) {
        }
    }

    /**
     * Boxed types let Gson leave absent keys as null, which apply reads as "keep the current
     * value".
     */
    public static final class ConfigData {
        public Double minFov;
        public Double maxFov;
        public Double pitch;
        public Boolean autoOrbitEnabled;
        public Double orbitSpeed;
        public Boolean orbitLockOnMove;
    }
}
