/*
 * Checks that a font mode already saved as ARCANA_GLYPH takes effect during startup. The selected
 * packs, the game options, options.txt and the resource manager must all include the Arcana Glyph
 * pack placed after vanilla.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontAtStartTest {
    @TempDir
    Path gameDir;

    @Test
    void savedArcanaGlyphIsAppliedAtStart() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The file has to exist before the Minecraft is built, because startup is when the saved
        // mode is read.
        Files.writeString(TestGame.config(gameDir, "minetales_font.json"), "{\"fontMode\": \"ARCANA_GLYPH\"}");

        Minecraft mc = new Minecraft(gameDir);

        List<String> packs = List.of("vanilla", "builtin/minetales_arcanaglyph");
        assertEquals(packs, mc.m_91099_().m_10524_().stream().map(Pack::m_10446_).toList());
        assertEquals(packs, mc.f_91066_.resourcePacks);
        // strip() removes the line ending, so the comparison also shows that options.txt holds
        // only this line.
        assertEquals("resourcePacks:[\"vanilla\",\"builtin/minetales_arcanaglyph\"]",
                Files.readString(gameDir.resolve("options.txt")).strip());
        assertTrue(mc.m_91098_().m_213713_(new ResourceLocation("minecraft", "font/default.json")).isPresent());
    }
}
