/*
 * Settings screen for the block outline. On init it reads every value from
 * MinetalesBlockOutlineConfig into checkboxes, a style-cycling button and three sliders stacked in
 * one centred column. Edits live only in those widgets and in currentStyle until the user leaves.
 * Done copies each widget's value back through the config setters, calls saveCurrent and returns
 * to the parent screen; Cancel returns without writing, so edits are dropped. Each slider maps its
 * real range linearly onto f_93577_ (0 at MIN, 1 at MAX) and back, and the render pass adds a
 * title and captions above the sliders.
 */
package com.example.examplemod;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MinetalesBlockOutlineConfigScreen extends Screen {

    /**
     * Screen shown again by both Done and Cancel.
     */
    private final Screen parent;

    private Checkbox enabledCheckbox;
    private Button styleButton;
    private AnimationSpeedSlider speedSlider;
    private ColourPeriodSlider periodSlider;
    private Checkbox reverseCheckbox;
    private Checkbox animateDistanceCheckbox;
    private Checkbox fixedAnimationCheckbox;
    private LineThicknessSlider thicknessSlider;
    private Checkbox renderThroughBlocksCheckbox;

    /**
     * Style being edited; it starts from the config in m_7856_ and changes only through
     * cycleStyle, so the config's own style is untouched until Done.
     */
    private MinetalesBlockOutlineConfig.OutlineStyle currentStyle;

    public MinetalesBlockOutlineConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.minetales.outline_config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Every widget is placed at cx - w / 2, so the 180-wide controls form one column centred
        // on cx; y then steps down by row, adjusted per widget.
        int cx = f_96543_ / 2;
        int y  = f_96544_ / 4 + 6;
        int row = 28;
        int w   = 180;
        int h   = 20;

        // Load current state
        currentStyle = MinetalesBlockOutlineConfig.getStyle();

        // Enabled
        enabledCheckbox = new Checkbox(
                cx - w / 2,
                y,
                w,
                h,
                Component.m_237115_("screen.minetales.outline_config.enabled"),
                MinetalesBlockOutlineConfig.isEnabled(),
                true
        );
        m_142416_(enabledCheckbox);

        // Style button (cycles between styles, label set dynamically)
        y += row - 6;
        // Created with an empty message because the label depends on currentStyle and is filled in
        // just below.
        styleButton = Button.m_253074_(
                        Component.m_237119_(), // set via updateStyleButtonLabel()
                        btn -> cycleStyle()
                )
                .m_252987_(cx - w / 2, y, w, h)
                .m_253136_();
        // Must run after styleButton is assigned, since updateStyleButtonLabel writes its message
        // to that field.
        updateStyleButtonLabel();
        m_142416_(styleButton);

        // Animation speed slider
        y += row + 8;
        // The extra gap before this slider (8 px here, 12 before the period slider, 8 before
        // thickness) leaves room for the caption that m_88315_ draws 10 px above each slider.
        speedSlider = new AnimationSpeedSlider(
                cx - w / 2,
                y,
                w,
                h,
                MinetalesBlockOutlineConfig.getAnimationSpeed()
        );
        m_142416_(speedSlider);

        // Colour period
        y += row + 12;
        periodSlider = new ColourPeriodSlider(
                cx - w / 2,
                y,
                w,
                h,
                MinetalesBlockOutlineConfig.getColourPeriod()
        );
        m_142416_(periodSlider);

        // Reverse direction
        y += row - 6;
        reverseCheckbox = new Checkbox(
                cx - w / 2,
                y,
                w,
                h,
                Component.m_237115_("screen.minetales.outline_config.reverse"),
                MinetalesBlockOutlineConfig.isReverseDirection(),
                true
        );
        m_142416_(reverseCheckbox);

        // Animate with distance
        y += row;
        animateDistanceCheckbox = new Checkbox(
                cx - w / 2,
                y,
                w,
                h,
                Component.m_237115_("screen.minetales.outline_config.animate_distance"),
                MinetalesBlockOutlineConfig.isAnimateWithDistance(),
                true
        );
        m_142416_(animateDistanceCheckbox);

        // Fixed animation
        y += row;
        fixedAnimationCheckbox = new Checkbox(
                cx - w / 2,
                y,
                w,
                h,
                Component.m_237115_("screen.minetales.outline_config.fixed"),
                MinetalesBlockOutlineConfig.isFixedAnimation(),
                true
        );
        m_142416_(fixedAnimationCheckbox);

        // Outline thickness slider
        y += row + 8;
        thicknessSlider = new LineThicknessSlider(
                cx - w / 2,
                y,
                w,
                h,
                MinetalesBlockOutlineConfig.getLineThickness()
        );
        m_142416_(thicknessSlider);

        // Render through blocks
        y += row;
        renderThroughBlocksCheckbox = new Checkbox(
                cx - w / 2,
                y,
                w,
                h,
                Component.m_237115_("screen.minetales.outline_config.render_through"),
                MinetalesBlockOutlineConfig.isRenderThroughBlocks(),
                true
        );
        m_142416_(renderThroughBlocksCheckbox);

        // Done / Cancel
        y += row + 6;
        // Two 70-wide buttons at cx - 75 and cx + 5 leave a 10 px gap straddling cx: with cx =
        // 200, Done spans 125 to 195 and Cancel 205 to 275.
        m_142416_(
                Button.m_253074_(Component.m_237115_("gui.done"), btn -> onDone())
                        .m_252987_(cx - 75, y, 70, 20)
                        .m_253136_()
        );

        m_142416_(
                Button.m_253074_(Component.m_237115_("gui.cancel"), btn -> onCancel())
                        .m_252987_(cx + 5, y, 70, 20)
                        .m_253136_()
        );
    }

    private void cycleStyle() {
        MinetalesBlockOutlineConfig.OutlineStyle[] values =
                MinetalesBlockOutlineConfig.OutlineStyle.values();
        // Moves to the next enum constant with wrap-around: from the last ordinal (values.length -
        // 1), adding one and taking the remainder gives 0, so repeated clicks loop through every
        // style.
        int idx = currentStyle.ordinal();
        idx = (idx + 1) % values.length;
        currentStyle = values[idx];
        updateStyleButtonLabel();
    }

    private void updateStyleButtonLabel() {
        String key;
        // Any constant other than the three named falls to default and shows the rainbow key.
        switch (currentStyle) {
            case GRADIENT -> key = "screen.minetales.outline_config.style.gradient";
            case SMOOTH_RAINBOW -> key = "screen.minetales.outline_config.style.smooth_rainbow";
            case MULTI_RAINBOW -> key = "screen.minetales.outline_config.style.multi_rainbow";
            default -> key = "screen.minetales.outline_config.style.rainbow";
        }
        styleButton.m_93666_(Component.m_237115_(key));
    }

    /**
     * Every widget value is written to the config before saveCurrent, so the saved state includes
     * this screen's edits; only then does the client switch back to parent.
     */
    private void onDone() {
        // Apply changes to config
        MinetalesBlockOutlineConfig.setEnabled(enabledCheckbox.m_93840_());
        MinetalesBlockOutlineConfig.setStyle(currentStyle);
        MinetalesBlockOutlineConfig.setAnimationSpeed(speedSlider.getSpeed());
        MinetalesBlockOutlineConfig.setColourPeriod(periodSlider.getPeriod());
        MinetalesBlockOutlineConfig.setReverseDirection(reverseCheckbox.m_93840_());
        MinetalesBlockOutlineConfig.setAnimateWithDistance(animateDistanceCheckbox.m_93840_());
        MinetalesBlockOutlineConfig.setFixedAnimation(fixedAnimationCheckbox.m_93840_());
        MinetalesBlockOutlineConfig.setLineThickness(thicknessSlider.getThickness());
        MinetalesBlockOutlineConfig.setRenderThroughBlocks(renderThroughBlocksCheckbox.m_93840_());

        // Persist
        MinetalesBlockOutlineConfig.saveCurrent();

        Minecraft.m_91087_().m_91152_(parent);
    }

    /**
     * Calls no setter, so the config keeps the values it had when the screen opened.
     */
    private void onCancel() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // Background first, then super draws the widgets, so the title and captions drawn
        // afterwards sit on top of both.
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, pt);

        int cx = f_96543_ / 2;
        // The title sits 20 px above a quarter of the height, while the first widget starts 6 px
        // below it.
        int y  = f_96544_ / 4 - 20;

        // Title
        g.m_280653_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.outline_config.title"),
                cx,
                y,
                0xFFFFFF
        );

        int labelColour = 0xA0A0A0;

        // The slider fields stay null until m_7856_ runs, and the guard skips their captions until
        // then. Each caption is placed at the slider's x plus half its width, 10 px above its top.
        if (speedSlider != null) {
            int lx = speedSlider.m_252754_() + speedSlider.m_5711_() / 2;
            int ly = speedSlider.m_252907_() - 10;
            g.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.outline_config.speed.label"),
                    lx,
                    ly,
                    labelColour
            );
        }

        if (periodSlider != null) {
            int lx = periodSlider.m_252754_() + periodSlider.m_5711_() / 2;
            int ly = periodSlider.m_252907_() - 10;
            g.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.outline_config.period.label"),
                    lx,
                    ly,
                    labelColour
            );
        }

        if (thicknessSlider != null) {
            int lx = thicknessSlider.m_252754_() + thicknessSlider.m_5711_() / 2;
            int ly = thicknessSlider.m_252907_() - 10;
            g.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.outline_config.thickness.label"),
                    lx,
                    ly,
                    labelColour
            );
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // --- Animation speed slider ---

    private static final class AnimationSpeedSlider extends AbstractSliderButton {

        private static final double MIN = 0.1;  // 0.1x speed
        private static final double MAX = 5.0;  // 5.0x speed

        /**
         * Clamps the stored speed into MIN to MAX and maps it to f_93577_. For example, 1.0 gives
         * (1.0 - 0.1) / 4.9 ≈ 0.184, and an out-of-range 9.0 lands at 1.0. m_5695_ is called so
         * the text is set before the slider is first moved.
         */
        private AnimationSpeedSlider(int x, int y, int w, int h, double currentSpeed) {
            super(x, y, w, h, Component.m_237119_(), 0.0);
            double clamped = clamp(currentSpeed, MIN, MAX);
            this.f_93577_ = (clamped - MIN) / (MAX - MIN);
            m_5695_();
        }

        /**
         * Inverse of the constructor mapping: f_93577_ ≈ 0.184 gives 0.1 + 0.184 × 4.9 ≈ 1.0.
         */
        private double getSpeed() {
            return MIN + this.f_93577_ * (MAX - MIN);
        }

        @Override
        protected void m_5695_() {
            double speed = getSpeed();
            // Locale.ROOT keeps a dot as the decimal separator whatever the user's locale, so 1.0
            // shows as x1.00.
            String formatted = String.format(Locale.ROOT, "x%.2f", speed);
            m_93666_(Component.m_237113_(formatted));
        }

        @Override
        protected void m_5697_() {
            // Live-apply happens when pressing Done
        }

        /**
         * Bounds pass through unchanged, and so does NaN, since both comparisons are false for it.
         */
        private static double clamp(double v, double min, double max) {
            if (v < min) return min;
            if (v > max) return max;
            return v;
        }
    }

    // --- Line thickness slider ---

    private static final class LineThicknessSlider extends AbstractSliderButton {

        private static final double MIN = 1.0;  // thin outline
        private static final double MAX = 8.0;  // thick outline

        /**
         * Same mapping over 1 to 8: thickness 4.5 gives (4.5 - 1) / 7 = 0.5, the middle of the
         * slider.
         */
        private LineThicknessSlider(int x, int y, int w, int h, double currentThickness) {
            super(x, y, w, h, Component.m_237119_(), 0.0);
            double clamped = clamp(currentThickness, MIN, MAX);
            this.f_93577_ = (clamped - MIN) / (MAX - MIN);
            m_5695_();
        }

        /**
         * Continuous result, not rounded to whole widths: f_93577_ 0.5 gives 4.5.
         */
        private double getThickness() {
            return MIN + this.f_93577_ * (MAX - MIN);
        }

        @Override
        protected void m_5695_() {
            // No text on the slider; the label is drawn above it
            m_93666_(Component.m_237119_());
        }

        @Override
        protected void m_5697_() {
            // Live-apply happens when pressing Done
        }

        private static double clamp(double v, double min, double max) {
            if (v < min) return min;
            if (v > max) return max;
            return v;
        }
    }
    
    /**
     * Slider for the colour period over 0.2 to 5.0, showing its value with two decimals and a dot
     * separator.
     */
    private static final class ColourPeriodSlider extends AbstractSliderButton {

        private static final double MIN = 0.2;  // fast cycle
        private static final double MAX = 5.0;  // slow cycle

        /**
         * Period 2.6 gives (2.6 - 0.2) / 4.8 = 0.5; values outside the range are clamped first.
         */
        private ColourPeriodSlider(int x, int y, int w, int h, double currentPeriod) {
            super(x, y, w, h, Component.m_237119_(), 0.0);
            double clamped = clamp(currentPeriod, MIN, MAX);
            this.f_93577_ = (clamped - MIN) / (MAX - MIN);
            m_5695_();
        }

        private double getPeriod() {
            return MIN + this.f_93577_ * (MAX - MIN);
        }

        @Override
        protected void m_5695_() {
            double period = getPeriod();
            String formatted = String.format(Locale.ROOT, "%.2f", period);
            m_93666_(Component.m_237113_(formatted));
        }

        /**
         * Nothing is applied while dragging; onDone reads getPeriod.
         */
        @Override
        protected void m_5697_() {
        }

        private static double clamp(double v, double min, double max) {
            if (v < min) return min;
            if (v > max) return max;
            return v;
        }
    }
}
