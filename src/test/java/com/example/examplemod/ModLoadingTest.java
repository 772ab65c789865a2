/*
 * Builds a Minecraft on a temporary game directory and checks what loading the mod leaves behind:
 * the outline style from a config file written beforehand, a font config created with a VANILLA
 * value, exactly two key mappings in a fixed order, a built-in pack id, and a world start day
 * taken from saved data once the player joins.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadingTest {
    @TempDir
    Path gameDir;

    @Test
    void loadingRegistersTheModAndReadsItsSettings() throws Exception {
        // The config folder does not exist in a fresh temp directory, and the file must be there
        // before the constructor runs, since loading reads it then.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(TestGame.config(gameDir, "minetales_block_outline.json"), "{\"style\": \"GRADIENT\"}");

        Minecraft mc = new Minecraft(gameDir);

        assertEquals(MinetalesBlockOutlineConfig.OutlineStyle.GRADIENT, MinetalesBlockOutlineConfig.getStyle());
        assertTrue(Files.readString(TestGame.config(gameDir, "minetales_font.json")).contains("\"VANILLA\""));
        assertEquals(Arrays.asList("key.minetales.zoom", "key.minetales.drone_camera"),
                Arrays.stream(mc.f_91066_.keyMappings).map(KeyMapping::getName).toList());
        assertTrue(mc.m_91099_().getAvailableIds().contains("builtin/minetales_arcanaglyph"));

        // The channel carries the world's start day to the client when the player logs in
        CompoundTag saved = new CompoundTag();
        saved.m_128405_("worldStartDay", 7);
        Map<String, CompoundTag> files = new HashMap<>(Map.of("minetales_day_counter_world_data", saved));
        // The server gets the saved-data map. The 7 can only come from it, as nothing else in this
        // test sets the start day.
        TestGame.join(mc, new IntegratedServer("Loaded", files), null, 0);
        assertEquals(7, MinetalesDayCounterConfig.getWorldStartDay());
    }
}
