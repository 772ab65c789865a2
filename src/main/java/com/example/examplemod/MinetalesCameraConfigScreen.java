/*
 * Drone camera settings screen. On init it fills text boxes for minimum FOV, maximum FOV and
 * pitch, a slider paired with a text box for orbit speed, and two checkboxes, all from
 * MinetalesClientEvents getters. The orbit speed slider and box mirror each other: dragging
 * rewrites the box, and each m_86600_ call parses any new box text and moves the slider, with
 * lastOrbitSpeedText stopping the two from echoing back and forth. Done parses each box, skipping
 * any that fail, sets the values on MinetalesClientEvents, calls
 * MinetalesDroneCameraConfig.saveCurrent and returns to the parent; Cancel only returns.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class MinetalesCameraConfigScreen extends Screen {
    private final Screen parent;

    private EditBox minFovField;
    private EditBox maxFovField;
    private EditBox pitchField;
    private EditBox orbitSpeedField;
    private OrbitSpeedSlider orbitSpeedSlider;
    private Checkbox autoOrbitCheckbox;
    private Checkbox orbitLockOnMoveCheckbox;

    /**
     * Orbit speed box text as last seen by the sync code. Box text equal to this is treated as
     * unchanged, so the slider is not moved.
     */
    private String lastOrbitSpeedText = "";

    public MinetalesCameraConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.minetales.camera_config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ / 4 + 14;
        int fieldWidth = 80;
        int fieldHeight = 20;
        int spacing = 36;

        // The min and max boxes sit on either side of centerX with a 20 px gap: the left one ends
        // at centerX - 10 and the right one starts at centerX + 10.
        minFovField = new EditBox(
                this.f_96547_,
                centerX - fieldWidth - 10,
                y,
                fieldWidth,
                fieldHeight,
                Component.m_237115_("screen.minetales.camera_config.min_fov")
        );
        // String.format without a Locale uses the default locale, which may write a comma as the
        // decimal separator; normalizeNumber turns it back into a dot when onDone parses.
        minFovField.m_94144_(String.format("%.1f", MinetalesClientEvents.getDroneMinFov()));
        m_142416_(minFovField);

        maxFovField = new EditBox(
                this.f_96547_,
                centerX + 10,
                y,
                fieldWidth,
                fieldHeight,
                Component.m_237115_("screen.minetales.camera_config.max_fov")
        );
        maxFovField.m_94144_(String.format("%.1f", MinetalesClientEvents.getDroneMaxFov()));
        m_142416_(maxFovField);

        y += spacing;
        pitchField = new EditBox(
                this.f_96547_,
                centerX - fieldWidth / 2,
                y,
                fieldWidth,
                fieldHeight,
                Component.m_237115_("screen.minetales.camera_config.pitch")
        );
        pitchField.m_94144_(String.format("%.1f", MinetalesClientEvents.getDronePitch()));
        m_142416_(pitchField);

        y += spacing;
        // The 150-wide slider at centerX - 90 ends at centerX + 60, and the speed box starts at
        // centerX + 65, leaving a 5 px gap.
        orbitSpeedSlider = new OrbitSpeedSlider(centerX - 90, y, 150, 20, MinetalesClientEvents.getDroneOrbitSpeed());
        m_142416_(orbitSpeedSlider);

        orbitSpeedField = new EditBox(
                this.f_96547_,
                centerX + 65,
                y,
                55,
                20,
                Component.m_237115_("screen.minetales.camera_config.orbit_speed")
        );
        orbitSpeedField.m_94144_(String.format("%.2f", MinetalesClientEvents.getDroneOrbitSpeed()));
        m_142416_(orbitSpeedField);
        // Seeds the tracker with the initial text, so the first sync sees no change and does not
        // reparse it.
        lastOrbitSpeedText = orbitSpeedField.m_94155_();

        y += spacing;
        autoOrbitCheckbox = new Checkbox(
                centerX - 90,
                y,
                20,
                20,
                Component.m_237115_("screen.minetales.camera_config.auto_orbit"),
                MinetalesClientEvents.isDroneAutoOrbitEnabled(),
                true
        );
        m_142416_(autoOrbitCheckbox);

        y += spacing;
        orbitLockOnMoveCheckbox = new Checkbox(
                centerX - 90,
                y,
                20,
                20,
                Component.m_237115_("screen.minetales.camera_config.orbit_lock_on_move"),
                MinetalesClientEvents.isDroneOrbitLockOnMove(),
                true
        );
        m_142416_(orbitLockOnMoveCheckbox);

        y += spacing;
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("gui.done"), b -> this.onDone())
                        .m_252987_(centerX - 75, y, 70, 20)
                        .m_253136_()
        );
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("gui.cancel"), b -> this.onCancel())
                        .m_252987_(centerX + 5, y, 70, 20)
                        .m_253136_()
        );
    }

    /**
     * Checkboxes are always written. Each number box is parsed in its own try, so one bad box, say
     * empty or "abc", keeps only that setting's earlier value while the others still apply.
     */
    private void onDone() {
        MinetalesClientEvents.setDroneAutoOrbitEnabled(autoOrbitCheckbox.m_93840_());
        MinetalesClientEvents.setDroneOrbitLockOnMove(orbitLockOnMoveCheckbox.m_93840_());
        try {
            double minFov = Double.parseDouble(normalizeNumber(minFovField.m_94155_()));
            MinetalesClientEvents.setDroneMinFov(minFov);
        } catch (NumberFormatException ignored) {
        }
        try {
            double maxFov = Double.parseDouble(normalizeNumber(maxFovField.m_94155_()));
            MinetalesClientEvents.setDroneMaxFov(maxFov);
        } catch (NumberFormatException ignored) {
        }
        try {
            double pitch = Double.parseDouble(normalizeNumber(pitchField.m_94155_()));
            MinetalesClientEvents.setDronePitch(pitch);
        } catch (NumberFormatException ignored) {
        }
        try {
            // Orbit speed comes from the box, not the slider, and is not clamped here, so a typed
            // 3.0 is passed on as 3.0 even though the slider stops at 1.0.
            double speed = Double.parseDouble(normalizeNumber(orbitSpeedField.m_94155_()));
            MinetalesClientEvents.setDroneOrbitSpeed(speed);
        } catch (NumberFormatException ignored) {
        }

        // Saved only after every setter has run, so it holds this screen's values.
        MinetalesDroneCameraConfig.saveCurrent();
        Minecraft.m_91087_().m_91152_(parent);
    }

    /**
     * Null becomes empty text, which parseDouble rejects with NumberFormatException. Trimming and
     * swapping the comma turn " 0,75 " into "0.75".
     */
    private static String normalizeNumber(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().replace(',', '.');
    }

    /**
     * Writes the slider's value as two-decimal text and records it in lastOrbitSpeedText, so the
     * next field sync sees unchanged text and does not push it back into the slider.
     */
    private void syncOrbitSpeedFromSlider(double speed) {
        orbitSpeedField.m_94144_(String.format("%.2f", speed));
        lastOrbitSpeedText = orbitSpeedField.m_94155_();
    }

    private void syncOrbitSpeedFromField() {
        String value = orbitSpeedField.m_94155_();
        if (value == null) {
            value = "";
        }
        // Unchanged text returns early. The tracker is updated before parsing, so text that fails
        // to parse, such as "-" or "abc", is tried once rather than on every call.
        if (value.equals(lastOrbitSpeedText)) {
            return;
        }
        lastOrbitSpeedText = value;
        try {
            double parsed = Double.parseDouble(normalizeNumber(value));
            double clamped = clampOrbitSpeedForSlider(parsed);
            // setSpeed moves the slider without calling m_5697_, so the box text being typed is
            // not reformatted under the user.
            orbitSpeedSlider.setSpeed(clamped);
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Double.parseDouble accepts "NaN" and "Infinity", so typed text can produce them; these map
     * to 0.1. Anything else is clamped to 0.01 to 1.0, so 2.5 becomes 1.0.
     */
    private static double clampOrbitSpeedForSlider(double speed) {
        if (Double.isNaN(speed) || Double.isInfinite(speed)) {
            return 0.1;
        }
        return Mth.m_14008_(speed, OrbitSpeedSlider.MIN_SPEED, OrbitSpeedSlider.MAX_SPEED);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Keep the slider in step with text typed into the speed field
        if (orbitSpeedField != null && orbitSpeedSlider != null) {
            syncOrbitSpeedFromField();
        }
    }

    private void onCancel() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Inner, non-static class so it can call the screen's clamp and sync methods; f_93577_ maps
     * linearly onto MIN_SPEED to MAX_SPEED.
     */
    private final class OrbitSpeedSlider extends AbstractSliderButton {
        private static final double MIN_SPEED = 0.01;
        private static final double MAX_SPEED = 1.0;

        private OrbitSpeedSlider(int x, int y, int width, int height, double initialSpeed) {
            super(x, y, width, height, Component.m_237119_(), 0.0);
            double clamped = clampOrbitSpeedForSlider(initialSpeed);
            // Speed 0.505 gives (0.505 - 0.01) / 0.99 ≈ 0.5.
            this.f_93577_ = (clamped - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
            m_5695_();
        }

        private void setSpeed(double speed) {
            double clamped = clampOrbitSpeedForSlider(speed);
            this.f_93577_ = (clamped - MIN_SPEED) / (MAX_SPEED - MIN_SPEED);
        }

        /**
         * Blank text, because the speed is shown in the box beside the slider.
         */
        @Override
        protected void m_5695_() {
            m_93666_(Component.m_237119_());
        }

        @Override
        protected void m_5697_() {
            // Position 0.0 gives 0.01 and 1.0 gives 1.0; the result is written into the box as
            // two-decimal text.
            double speed = MIN_SPEED + this.f_93577_ * (MAX_SPEED - MIN_SPEED);
            syncOrbitSpeedFromSlider(speed);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then super draws the widgets, so the title and captions drawn
        // afterwards sit on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int centerX = this.f_96543_ / 2;
        int y = this.f_96544_ / 4 - 20;

        graphics.m_280653_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.camera_config.title"),
                centerX,
                y,
                0xFFFFFF
        );

        int labelColour = 0xA0A0A0;

        // Min and max FOV captions start at the box's own x rather than at its midpoint like the
        // pitch and orbit speed captions below. The null guards skip captions until m_7856_ has
        // created the widgets.
        if (minFovField != null) {
            int labelX = minFovField.m_252754_();
            int labelY = minFovField.m_252907_() - 10;
            graphics.m_280614_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.camera_config.min_fov.label"),
                    labelX,
                    labelY,
                    labelColour,
                    false
            );
        }

        if (maxFovField != null) {
            int labelX = maxFovField.m_252754_();
            int labelY = maxFovField.m_252907_() - 10;
            graphics.m_280614_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.camera_config.max_fov.label"),
                    labelX,
                    labelY,
                    labelColour,
                    false
            );
        }

        if (pitchField != null) {
            int labelX = pitchField.m_252754_() + pitchField.m_5711_() / 2;
            int labelY = pitchField.m_252907_() - 10;
            graphics.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.camera_config.pitch.label"),
                    labelX,
                    labelY,
                    labelColour
            );
        }

        if (orbitSpeedSlider != null) {
            int labelX = orbitSpeedSlider.m_252754_() + orbitSpeedSlider.m_5711_() / 2;
            int labelY = orbitSpeedSlider.m_252907_() - 10;
            graphics.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.camera_config.orbit_speed.label"),
                    labelX,
                    labelY,
                    labelColour
            );
        }
    }
}
