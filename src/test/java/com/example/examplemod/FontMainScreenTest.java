/*
 * Drives the font settings screen and the main settings screen on one shared Minecraft. The saved
 * mode starts as an unknown name to check the fallback to vanilla. Done applies the choice, saves
 * it and reloads resources; Cancel leaves the file, the packs and the resource manager untouched.
 * A reload is detected by the resource manager changing identity. Shift+V opens the main screen
 * over the current one, and plain V toggles the drone camera, which stops the hand being drawn.
 * The font tests expect the mode to be Vanilla when they begin.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.ResourceManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class FontMainScreenTest {
    static final String ARCANA = "builtin/minetales_arcanaglyph";
    static final ResourceLocation FONT = new ResourceLocation("minecraft", "font/default.json");

    @TempDir
    static Path gameDir;
    static Minecraft mc;
    static MinetalesFontConfig.FontMode startMode;
    static List<String> startPacks;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // This mode name does not exist, so startup has to fall back to VANILLA.
        Files.writeString(TestGame.config(gameDir, "minetales_font.json"), "{\"fontMode\": \"COMIC_SANS\"}");
        mc = new Minecraft(gameDir);
        // Captured right after startup, before any test changes the mode.
        startMode = MinetalesFontConfig.getFontMode();
        startPacks = selected();
    }

    static List<String> selected() {
        return mc.m_91099_().m_10524_().stream().map(Pack::m_10446_).toList();
    }

    static String savedFont() throws Exception {
        String json = Files.readString(TestGame.config(gameDir, "minetales_font.json"));
        return JsonParser.parseString(json).getAsJsonObject().get("fontMode").getAsString();
    }

    /** Opens the font screen showing one mode, cycles it to another if they differ, then presses Done or Cancel. */
    static void chooseFont(String shown, String choice, String button) {
        mc.m_91152_(new MinetalesFontConfigScreen(null));
        Screen screen = mc.f_91080_;
        AbstractWidget mode = TestGame.widget(screen, shown);
        // A single click moves between the two modes these tests use.
        if (!choice.equals(shown)) TestGame.click(mc, mode);
        assertEquals(choice, mode.getMessage().getString());
        TestGame.click(mc, TestGame.widget(screen, button));
        assertNull(mc.f_91080_);
    }

    static void assertPacks(List<String> ids) throws Exception {
        assertEquals(ids, selected());
        assertEquals(ids, mc.f_91066_.resourcePacks);
        assertEquals("resourcePacks:[\"" + String.join("\",\"", ids) + "\"]",
                Files.readString(gameDir.resolve("options.txt")).strip());
    }

    @Test
    void fontScreenSelectsAndDropsTheArcanaGlyphPack() throws Exception {
        // Each reload gives a new ResourceManager instance, so the identity checks below tell
        // whether a reload happened.
        ResourceManager before = mc.m_91098_();
        chooseFont("Vanilla", "Arcana Glyph", "Done");
        assertEquals("ARCANA_GLYPH", savedFont());
        assertPacks(List.of("vanilla", ARCANA));
        ResourceManager arcana = mc.m_91098_();
        assertNotSame(before, arcana);
        assertTrue(arcana.m_213713_(FONT).isPresent());

        // Cancel after cycling back keeps the saved mode and packs, and the same manager means no
        // reload took place.
        chooseFont("Arcana Glyph", "Vanilla", "Cancel");
        assertEquals("ARCANA_GLYPH", savedFont());
        assertPacks(List.of("vanilla", ARCANA));
        assertSame(arcana, mc.m_91098_());

        chooseFont("Arcana Glyph", "Vanilla", "Done");
        assertEquals("VANILLA", savedFont());
        assertPacks(List.of("vanilla"));
        assertNotSame(arcana, mc.m_91098_());
        assertTrue(mc.m_91098_().m_213713_(FONT).isEmpty());
    }

    @Test
    void choosingTheFontInForceOnlyReloads() throws Exception {
        // With options.txt deleted, choosing the already active mode still reloads, but the file
        // is not written again.
        Files.deleteIfExists(gameDir.resolve("options.txt"));
        ResourceManager before = mc.m_91098_();
        chooseFont("Vanilla", "Vanilla", "Done");
        assertNotSame(before, mc.m_91098_());
        assertEquals(List.of("vanilla"), selected());
        assertFalse(Files.exists(gameDir.resolve("options.txt")));
    }

    @Test
    void unknownSavedFontFallsBackToVanilla() {
        assertEquals(MinetalesFontConfig.FontMode.VANILLA, startMode);
        assertEquals(List.of("vanilla"), startPacks);
    }

    @Test
    void shiftDroneKeyOpensTheMainScreenOverTheCurrentOne() {
        TestGame.joinSingleplayer(mc, "Main", 4);
        Screen before = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(before);
        // The shift modifier turns the drone camera key into the shortcut for the main screen.
        mc.pressKey(GLFW.GLFW_KEY_V, GLFW.GLFW_MOD_SHIFT);
        mc.releaseKey(GLFW.GLFW_KEY_V);
        Screen main = mc.f_91080_;
        assertInstanceOf(MinetalesConfigMainScreen.class, main);

        List<String> frame = TestGame.frame(mc);
        // The hand is still drawn, so the Shift press did not toggle the camera.
        assertTrue(mc.f_91063_.handRendered);
        // the 64x64 icon drawn 48 px wide: scale 0.75, at 130,20 divided by it
        assertTrue(frame.contains("blit minetales:textures/gui/author.png at 173,26 size 64x64 of 64x64 scale 0.75"),
                String.join("\n", frame));
        assertTrue(frame.contains("text \"Minetales Settings\" at 188,34 colour ffffff"));
        assertTrue(frame.contains("text \"by ExampleAuthor\" at 194,45 colour a0a0a0"));

        // Each sub-screen must return to this same main screen instance after both Done and
        // Cancel.
        Map<String, Class<?>> screens = Map.of("Drone Camera", MinetalesCameraConfigScreen.class,
                "Block Outline", MinetalesBlockOutlineConfigScreen.class,
                "Day Counter", MinetalesDayCounterConfigScreen.class, "Font", MinetalesFontConfigScreen.class);
        screens.forEach((button, type) -> {
            for (String back : List.of("Done", "Cancel")) {
                TestGame.click(mc, TestGame.widget(main, button));
                assertInstanceOf(type, mc.f_91080_);
                TestGame.click(mc, TestGame.widget(mc.f_91080_, back));
                assertSame(main, mc.f_91080_, button + " " + back);
            }
        });
        // Done on the main screen brings back the inventory screen it was opened over.
        TestGame.click(mc, TestGame.widget(main, "Done"));
        assertSame(before, mc.f_91080_);
    }

    @Test
    void plainDroneKeyTogglesTheCameraInstead() {
        TestGame.joinSingleplayer(mc, "Plain", 0);
        mc.m_91152_(null);
        // The first press turns the drone camera on and hides the hand; the second turns it off
        // again. A frame is rendered each time so handRendered reflects the new state.
        for (boolean droneOn : new boolean[]{true, false}) {
            mc.pressKey(GLFW.GLFW_KEY_V, 0);
            mc.releaseKey(GLFW.GLFW_KEY_V);
            assertNull(mc.f_91080_);
            TestGame.frame(mc);
            assertEquals(!droneOn, mc.f_91063_.handRendered);
        }
    }
}
