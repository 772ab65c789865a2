/*
 * Drives one Minecraft, built once and shared by every test, through the mod's block outline,
 * drone camera, zoom and two settings screens. Outline checks render with frame and turn the
 * vertices recorded in RenderSystem.drawn into distinct colour strings through colours. Camera
 * checks press V through toggleDrone, tick and render, then read the FOV and the camera's angles
 * and position. Screen checks type and click through TestGame, then read the saved JSON files. Mod
 * settings sit behind static setters, so outline and camera reset every value a test depends on.
 */
package com.example.examplemod;

import static com.example.examplemod.MinetalesBlockOutlineConfig.OutlineStyle.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class OutlineCameraTest {
    /**
     * These are the distinct colours GRADIENT gives at the settings outline applies, in the
     * "rrggbb alpha" form from colours. The style test and the settings screen test both compare
     * against them.
     */
    private static final List<String> GRADIENT_COLOURS = List.of("ff0000 0.300", "8000ff 0.300", "00ffff 0.300");
    /**
     * Static so one directory serves the whole class along with the shared mc. Config files saved
     * by one test are still there for the next.
     */
    @TempDir
    static Path gameDir;
    /**
     * The world, player and settings one test leaves behind are where the next test begins.
     */
    static Minecraft mc;

    @BeforeAll
    static void start() {
        mc = new Minecraft(gameDir);
    }

    @BeforeEach
    void closeScreen() {
        mc.m_91152_(null);
    }

    @Test
    void blockOutlineReplacesTheVanillaOne() {
        BlockPos pos = lookAtBlock();
        outline(RAINBOW);
        List<Vertex> drawn = frame();
        // 24 vertices fits a cube's 12 edges, with two line ends each.
        assertEquals(24, drawn.size());
        // Positions are relative to the camera. With the player at the origin and the eyes 1.62
        // up, corner 2,0,3 lands at 2, -1.62, 3.
        assertEquals(List.of(2f, -1.62f, 3f), List.of(drawn.get(0).x(), drawn.get(0).y(), drawn.get(0).z()));
        assertTrue(drawn.stream().allMatch(Vertex::depthTest));
        // tick 5: hue 5 / 20 / period 2 = 0.125
        assertEquals(List.of("ffbf00 0.300"), colours(drawn));

        MinetalesBlockOutlineConfig.setEnabled(false);
        // With the mod's outline off, the expected colour is vanilla's black at alpha 0.4.
        assertEquals(List.of("000000 0.400"), colours(frame()));
        outline(RAINBOW);
        // An INVISIBLE render shape also falls back to the vanilla colour, even with the mod's
        // outline enabled again.
        mc.f_91073_.setBlock(pos, new BlockState(RenderShape.INVISIBLE, Shapes.block()));
        assertEquals(List.of("000000 0.400"), colours(frame()));
    }

    @Test
    void outlineStyleColoursAtAKnownTick() {
        lookAtBlock();
        outline(SMOOTH_RAINBOW);
        assertEquals(List.of("0dff00 0.300"), colours(frame()));
        outline(MULTI_RAINBOW);
        // The six hues are 60 degrees apart, starting at RAINBOW's 45 degrees (ffbf00, then
        // 40ff00, then 00ffbf and on). Each one has its own alpha.
        assertEquals(List.of("ffbf00 0.044", "40ff00 0.050", "00ffbf 0.038", "0040ff 0.021", "bf00ff 0.013",
                "ff0040 0.022"), colours(frame()));
        outline(GRADIENT);
        assertEquals(GRADIENT_COLOURS, colours(frame()));
        outline(RAINBOW);
        MinetalesBlockOutlineConfig.setReverseDirection(true);
        // Reversed, hue 0.125 becomes 1 - 0.125 = 0.875, which is 315 degrees, or ff00bf.
        assertEquals(List.of("ff00bf 0.300"), colours(frame()));
        MinetalesBlockOutlineConfig.setReverseDirection(false);
        MinetalesBlockOutlineConfig.setFixedAnimation(true);
        // Fixed animation pins the hue at 0, which is red. Changing the tick below does not move
        // it.
        assertEquals(List.of("ff0000 0.300"), colours(frame()));
        mc.f_91074_.f_19797_ = 17;
        assertEquals(List.of("ff0000 0.300"), colours(frame()));
        MinetalesBlockOutlineConfig.setFixedAnimation(false);
        MinetalesBlockOutlineConfig.setLineThickness(4.5);
        // The tick is now 17, so the hue is 17 / 20 / 2 = 0.425, or 153 degrees, between green and
        // cyan. Blue is then 0.55 × 255 ≈ 140, which is 8c. The thicker line also raises alpha
        // from 0.300 to 0.650.
        assertEquals(List.of("00ff8c 0.650"), colours(frame()));
        MinetalesBlockOutlineConfig.setRenderThroughBlocks(true);
        // drawn at once with the depth test off, not left in the batch that is drawn later with depth testing
        List<Vertex> through = frame();
        assertEquals(List.of("00ff8c 0.650"), colours(through));
        assertTrue(through.stream().noneMatch(Vertex::depthTest));
        // The depth test must be switched back on after that draw, or later rendering would run
        // without it.
        assertTrue(RenderSystem.isDepthTestEnabled());
    }

    @Test
    void outlineSettingsScreenCyclesTheStyleAndSavesOnDone() throws Exception {
        lookAtBlock();
        outline(RAINBOW);
        Screen screen = open(new MinetalesBlockOutlineConfigScreen(null));
        AbstractWidget style = TestGame.widget(screen, "Style: Rainbow");
        List<String> seen = new ArrayList<>();
        // Each click moves the style one place: Rainbow, Smooth Rainbow, Multi Rainbow, Gradient.
        for (int i = 0; i < 3; i++) {
            TestGame.click(mc, style);
            seen.add(style.getMessage().getString());
        }
        assertEquals(List.of("Style: Smooth Rainbow", "Style: Multi Rainbow", "Style: Gradient"), seen);
        // Done closes the screen, writes the file and applies the style, as the three checks after
        // it show.
        TestGame.click(mc, TestGame.widget(screen, "Done"));
        assertNull(mc.f_91080_);
        Path file = TestGame.config(gameDir, "minetales_block_outline.json");
        String saved = Files.readString(file);
        assertTrue(saved.contains("\"style\": \"GRADIENT\""), saved);
        assertEquals(GRADIENT_COLOURS, colours(frame()));

        screen = open(new MinetalesBlockOutlineConfigScreen(null));
        // Clicking Gradient wraps round to Rainbow, so the next click finds the button by that
        // label and moves it on to Smooth Rainbow.
        TestGame.click(mc, TestGame.widget(screen, "Style: Gradient"));
        TestGame.click(mc, TestGame.widget(screen, "Style: Rainbow"));
        // Cancel drops those changes. The file text and the rendered Gradient colours stay as Done
        // left them.
        TestGame.click(mc, TestGame.widget(screen, "Cancel"));
        assertNull(mc.f_91080_);
        assertEquals(saved, Files.readString(file));
        assertEquals(GRADIENT_COLOURS, colours(frame()));
    }

    @Test
    void droneCameraKeyTogglesTheOrbitingCamera() {
        TestGame.joinSingleplayer(mc, "Drone", 0);
        mc.f_91074_.setXRot(10);
        // Sets min and max FOV to 80, pitch to 20 and orbit speed to 0.5, with auto orbit on and
        // locked on move.
        camera(80, 0.5, true);
        // Shadows on and slot 4 let the checks show that the drone turns shadows off, leaves the
        // slot alone on scroll, and restores both on exit.
        mc.f_91066_.entityShadows().set(true);
        mc.f_91074_.m_150109_().selected = 4;
        toggleDrone();
        try {
            mc.renderFrame();
            assertEquals(80.0, mc.f_91063_.fov);
            assertFalse(mc.f_91063_.handRendered);
            assertFalse(mc.f_91063_.playerRendered);
            assertFalse(mc.f_91066_.entityShadows().get());
            // The camera starts 12 back and a scroll of 2 brings it to 9. Scrolls of 100 either
            // way stop at 40 and at 2, and none of them changes slot 4.
            assertCameraBack(12);
            mc.scroll(2);
            assertCameraBack(9);
            mc.scroll(-100);
            assertCameraBack(40);
            mc.scroll(100);
            assertCameraBack(2);
            assertEquals(4, mc.f_91074_.m_150109_().selected);

            // For 59 ticks the camera keeps the player's own yaw 0 and pitch 10. On the 60th the
            // orbit starts and the drone pitch 20 takes over.
            ticks(59);
            assertAngles(0, 10);
            ticks(1);
            assertEquals(20f, framePitch());
            float start = mc.f_91063_.m_109153_().getYRot();
            ticks(10);
            // Ten ticks at orbit speed 0.5 turn the yaw 5 degrees down from where the orbit began.
            assertAngles(start - 5, 20);
            // When the player turns, the camera goes back to the player's yaw 3 and pitch 10.
            mc.f_91074_.setYRot(3);
            assertAngles(3, 10);
        } finally {
            // Runs in finally so the shared mc never stays in drone mode for later tests, even
            // after a failed assertion.
            toggleDrone();
        }
        mc.renderFrame();
        // Once out of the drone, the FOV is back at the default 70 and the hand, player and
        // shadows return. A scroll of 1 then moves the slot from 4 to 3.
        assertEquals(70.0, mc.f_91063_.fov);
        assertTrue(mc.f_91063_.handRendered);
        assertTrue(mc.f_91063_.playerRendered);
        assertTrue(mc.f_91066_.entityShadows().get());
        mc.scroll(1);
        assertEquals(3, mc.f_91074_.m_150109_().selected);
    }

    @Test
    void aMoveStopsTheOrbitOnlyWhenLocked() {
        TestGame.joinSingleplayer(mc, "Orbit", 0);
        mc.f_91074_.setXRot(10);
        camera(80, 0.5, true);
        toggleDrone();
        try {
            ticks(60);
            assertEquals(20f, framePitch());
            // Locked on move, moving the player returns the camera to the player's angles 0 and
            // 10.
            mc.f_91074_.setPos(1, 0, 0);
            assertAngles(0, 10);
            MinetalesClientEvents.setDroneOrbitLockOnMove(false);
            // With the lock off, the new orbit started after 60 ticks keeps its pitch 20 through
            // the move.
            ticks(60);
            assertEquals(20f, framePitch());
            mc.f_91074_.setPos(2, 0, 0);
            assertEquals(20f, framePitch());
        } finally {
            toggleDrone();
        }
    }

    @Test
    void zoomKeyHeldGivesFov25() {
        TestGame.joinSingleplayer(mc, "Zoom", 0);
        mc.pressKey(GLFW.GLFW_KEY_Z, 0);
        mc.renderFrame();
        // Read while Z is held, since releasing it brings back FOV 70 on the next frame.
        double zoomed = mc.f_91063_.fov;
        mc.releaseKey(GLFW.GLFW_KEY_Z);
        mc.renderFrame();
        assertEquals(25.0, zoomed);
        assertEquals(70.0, mc.f_91063_.fov);
    }

    @Test
    void cameraSettingsScreenAppliesAndSavesOnDone() throws Exception {
        camera(80, 0.1, true);
        MinetalesClientEvents.setDroneMaxFov(100);
        Screen screen = open(new MinetalesCameraConfigScreen(null));
        // The boxes run min FOV, max FOV, pitch, orbit speed, and orbit speed shows two decimals.
        assertEquals(List.of("80.0", "100.0", "20.0", "0.10"), screen.children().stream()
                .filter(EditBox.class::isInstance).map(w -> ((EditBox) w).m_94155_()).toList());
        AbstractWidget slider = screen.children().stream()
                .filter(AbstractSliderButton.class::isInstance).findFirst().orElseThrow();
        // TestGame.click hits one pixel in from the slider's left edge, which sets the lowest
        // orbit speed, 0.01.
        TestGame.click(mc, slider);
        assertEquals("0.01", ((EditBox) TestGame.widget(screen, "Orbit speed")).m_94155_());
        // The comma decimal is accepted and is saved as 0.5 below.
        type(screen, "Orbit speed", "0,5");
        mc.tick();
        // After one tick the handle, 8 by 20, is expected 70 pixels in from the slider's left
        // edge.
        int x = slider.m_252754_() + 70;
        int y = slider.m_252907_();
        assertTrue(TestGame.frame(mc).contains("fill %d,%d to %d,%d colour ffa0a0a0".formatted(x, y, x + 8, y + 20)));
        // Text that is not a number leaves pitch at 20 in the saved file.
        type(screen, "Pitch", "abc");
        type(screen, "Min FOV", "45");
        TestGame.click(mc, TestGame.widget(screen, "Auto orbit"));
        TestGame.click(mc, TestGame.widget(screen, "Done"));
        assertNull(mc.f_91080_);
        Path file = TestGame.config(gameDir, "minetales_drone_camera.json");
        MinetalesDroneCameraConfig.ConfigData saved =
                new Gson().fromJson(Files.readString(file), MinetalesDroneCameraConfig.ConfigData.class);
        assertEquals(List.of(45.0, 100.0, 20.0, 0.5), List.of(saved.minFov, saved.maxFov, saved.pitch, saved.orbitSpeed));
        assertFalse(saved.autoOrbitEnabled);
        assertEquals(0.5f, MinetalesClientEvents.getDroneOrbitSpeed());

        String before = Files.readString(file);
        screen = open(new MinetalesCameraConfigScreen(null));
        type(screen, "Min FOV", "60");
        TestGame.click(mc, TestGame.widget(screen, "Auto orbit"));
        TestGame.click(mc, TestGame.widget(screen, "Cancel"));
        // Cancel writes nothing and keeps the live min FOV 45 and auto orbit off that Done set
        // above.
        assertEquals(before, Files.readString(file));
        assertEquals(45.0, MinetalesClientEvents.getDroneMinFov());
        assertFalse(MinetalesClientEvents.isDroneAutoOrbitEnabled());
    }

    @Test
    void cameraSettingsClampAndKeepAValidFovRange() {
        TestGame.joinSingleplayer(mc, "Range", 0);
        camera(100, 0.1, true);
        Screen screen = open(new MinetalesCameraConfigScreen(null));
        type(screen, "Min FOV", "120");
        type(screen, "Max FOV", "50");
        type(screen, "Pitch", "95");
        type(screen, "Orbit speed", "0");
        TestGame.click(mc, TestGame.widget(screen, "Done"));
        // Pitch stops at 90 and orbit speed at 0.01. The inverted FOV pair is not used as typed,
        // since the drone still renders at 100.
        assertEquals(90f, MinetalesClientEvents.getDronePitch());
        assertEquals(0.01f, MinetalesClientEvents.getDroneOrbitSpeed());
        toggleDrone();
        mc.renderFrame();
        // Turned off before the read. fov still holds the value from the drone frame just
        // rendered.
        toggleDrone();
        assertEquals(100.0, mc.f_91063_.fov);
    }

    @Test
    void configReadBackClampsAndFallsBackToRainbow() throws Exception {
        // Set first, so the RAINBOW checked below cannot be a style left over from an earlier
        // test.
        MinetalesBlockOutlineConfig.setStyle(GRADIENT);
        Files.writeString(TestGame.config(gameDir, "minetales_block_outline.json"),
                "{\"style\": \"NEON\", \"animationSpeed\": 50, \"colourPeriod\": 0, \"lineThickness\": 0}");
        Files.writeString(TestGame.config(gameDir, "minetales_drone_camera.json"),
                "{\"minFov\": 200, \"maxFov\": 5, \"pitch\": -10, \"orbitSpeed\": 9}");
        MinetalesBlockOutlineConfig.loadAndApply();
        MinetalesDroneCameraConfig.loadAndApply();
        // The unknown NEON falls back to RAINBOW and the numbers are clamped: speed 50 to 10,
        // period 0 to 0.1, thickness 0 to 1, min FOV 200 to 150, max FOV 5 to 10, pitch -10 to 0,
        // orbit speed 9 to 5.
        assertEquals(RAINBOW, MinetalesBlockOutlineConfig.getStyle());
        assertEquals(List.of(10.0, 0.1, 1.0), List.of(MinetalesBlockOutlineConfig.getAnimationSpeed(),
                MinetalesBlockOutlineConfig.getColourPeriod(), MinetalesBlockOutlineConfig.getLineThickness()));
        assertEquals(List.of(150.0, 10.0), List.of(MinetalesClientEvents.getDroneMinFov(),
                MinetalesClientEvents.getDroneMaxFov()));
        assertEquals(List.of(0f, 5f), List.of(MinetalesClientEvents.getDronePitch(),
                MinetalesClientEvents.getDroneOrbitSpeed()));
    }

    /**
     * Each call joins a new world, makes a full block at 2,0,3 the hit result, and sets the
     * player's f_19797_ to 5, the tick the colour checks use.
     */
    private static BlockPos lookAtBlock() {
        TestGame.joinSingleplayer(mc, "Outline", 0);
        BlockPos pos = new BlockPos(2, 0, 3);
        mc.f_91073_.setBlock(pos, new BlockState(RenderShape.MODEL, Shapes.block()));
        mc.hitResult = new BlockHitResult(pos);
        mc.f_91074_.f_19797_ = 5;
        return pos;
    }

    /**
     * Resets every outline setting, so results do not depend on test order. Speed 1 and period 2
     * give a hue of tick / 20 / 2.
     */
    private static void outline(MinetalesBlockOutlineConfig.OutlineStyle style) {
        MinetalesBlockOutlineConfig.setEnabled(true);
        MinetalesBlockOutlineConfig.setStyle(style);
        MinetalesBlockOutlineConfig.setAnimationSpeed(1);
        MinetalesBlockOutlineConfig.setColourPeriod(2);
        MinetalesBlockOutlineConfig.setReverseDirection(false);
        MinetalesBlockOutlineConfig.setAnimateWithDistance(false);
        MinetalesBlockOutlineConfig.setFixedAnimation(false);
        MinetalesBlockOutlineConfig.setLineThickness(1);
        MinetalesBlockOutlineConfig.setRenderThroughBlocks(false);
    }

    /**
     * List.copyOf takes a snapshot, since RenderSystem.drawn is one static list that later draws
     * add to.
     */
    private static List<Vertex> frame() {
        mc.renderFrame();
        return List.copyOf(RenderSystem.drawn);
    }

    /**
     * Each channel is scaled by 255, rounded and written as two hex digits, and alpha gets three
     * decimals with a dot under Locale.ROOT. For example, green 0.75 gives 191.25, which rounds to
     * 191, or bf. distinct keeps first-seen order, so 24 vertices of one colour give one entry.
     */
    private static List<String> colours(List<Vertex> vertices) {
        return vertices.stream().map(v -> String.format(Locale.ROOT, "%02x%02x%02x %.3f", Math.round(v.red() * 255),
                Math.round(v.green() * 255), Math.round(v.blue() * 255), v.alpha())).distinct().toList();
    }

    /**
     * Both FOV bounds get fov, which pins the drone FOV. Pitch is always 20, the value
     * assertCameraBack relies on.
     */
    private static void camera(double fov, double orbitSpeed, boolean lockOnMove) {
        MinetalesClientEvents.setDroneMinFov(fov);
        MinetalesClientEvents.setDroneMaxFov(fov);
        MinetalesClientEvents.setDronePitch(20);
        MinetalesClientEvents.setDroneOrbitSpeed(orbitSpeed);
        MinetalesClientEvents.setDroneAutoOrbitEnabled(true);
        MinetalesClientEvents.setDroneOrbitLockOnMove(lockOnMove);
    }

    /**
     * Each call flips the drone camera, so calls come in pairs.
     */
    private static void toggleDrone() {
        mc.pressKey(GLFW.GLFW_KEY_V, 0);
        mc.releaseKey(GLFW.GLFW_KEY_V);
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            mc.tick();
        }
    }

    private static float framePitch() {
        mc.renderFrame();
        return mc.f_91063_.m_109153_().getXRot();
    }

    /**
     * Renders first, so the angles reflect ticks and player changes made since the last frame.
     */
    private static void assertAngles(float yaw, float pitch) {
        mc.renderFrame();
        assertEquals(yaw, mc.f_91063_.m_109153_().getYRot());
        assertEquals(pitch, mc.f_91063_.m_109153_().getXRot());
    }

    // Player at 0,0,0 facing yaw 0: the camera stands back along -z and up at the drone pitch 20
    private static void assertCameraBack(double distance) {
        mc.renderFrame();
        Vec3 at = mc.f_91063_.m_109153_().m_90583_();
        double pitch = Math.toRadians(20);
        assertEquals(0, at.f_82479_, 1e-6);
        // At distance 12: y = 1.62 + 12 × sin 20° ≈ 5.724, and z = -12 × cos 20° ≈ -11.276.
        assertEquals(1.62f + distance * Math.sin(pitch), at.f_82480_, 1e-6);
        assertEquals(-distance * Math.cos(pitch), at.f_82481_, 1e-6);
    }

    private static Screen open(Screen screen) {
        mc.m_91152_(screen);
        return screen;
    }

    /**
     * Clicks the box found by its label or tooltip, deletes with backspace until it is empty, then
     * types one character at a time.
     */
    private static void type(Screen screen, String field, String text) {
        EditBox box = (EditBox) TestGame.widget(screen, field);
        TestGame.click(mc, box);
        while (!box.m_94155_().isEmpty()) {
            mc.pressKey(GLFW.GLFW_KEY_BACKSPACE, 0);
        }
        text.chars().forEach(c -> mc.typeChar((char) c));
    }
}
