// Stand-in for Minecraft's Options: camera type, field of view, entity shadows, key mappings and resource packs, kept in options.txt.
package net.minecraft.client;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Options {
    private static final String RESOURCE_PACKS = "resourcePacks:";

    private final Path optionsFile;
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>(true);
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public double fov = 70.0;
    public KeyMapping[] keyMappings = new KeyMapping[0];
    public List<String> resourcePacks = new ArrayList<>(List.of("vanilla"));

    public Options(Path gameDirectory) {
        this.optionsFile = gameDirectory.resolve("options.txt");
        try {
            if (Files.exists(optionsFile)) {
                for (String line : Files.readAllLines(optionsFile, StandardCharsets.UTF_8)) {
                    if (line.startsWith(RESOURCE_PACKS)) {
                        String json = line.substring(RESOURCE_PACKS.length());
                        resourcePacks = new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public OptionInstance<Boolean> entityShadows() {
        return entityShadows;
    }

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        cameraType = type;
    }

    public void save() {
        try {
            Files.createDirectories(optionsFile.getParent());
            // Only the resourcePacks line is written, so any other lines already in options.txt
            // are dropped, where the game writes every option.
            Files.writeString(optionsFile, RESOURCE_PACKS + new Gson().toJson(resourcePacks) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
