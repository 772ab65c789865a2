/*
 * Builds an in-game settings screen for the day counter. m_7856_ copies the current
 * MinetalesDayCounterConfig values into widgets and into the temporary fields selectedMode and
 * selectedCenterColorMode, and the widgets change only that local state. onDone writes all of it
 * back and saves; onCancel just returns to the parent screen. When a start day changes, onDone
 * also sets new world or player baselines at the current in-game day under the connection's key.
 * The render method draws labels and a live preview from the unsaved widget state, and the Test
 * button passes that same state to MinetalesClientEvents. The two nested sliders map their 0..1
 * position to seconds or scale and never write config themselves.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Simple config screen for tweaking Minetales day counter options in-game.
 */
public class MinetalesDayCounterConfigScreen extends Screen {

    /**
     * Screen shown again when Done or Cancel is pressed; both handlers end by switching back to
     * it.
     */
    private final Screen parent;

    /**
     * Assigned in m_7856_ and read later by onDone, render, the Test button lambda and the scroll
     * handler; most readers null-check them because they stay null until layout runs.
     */
    private Checkbox enabledCheckbox;
    private Checkbox centerMessageCheckbox;
    private Checkbox cornerHudCheckbox;
    private Checkbox showRealDateCheckbox;
    private Button modeButton;
    private EditBox worldStartDayField;
    private EditBox playerStartDayField;
    private DurationSlider durationSlider;
    private ScaleSlider scaleSlider;
    private Button colorButton;
    private Button testButton;

    // Temporary editable state
    private MinetalesDayCounterConfig.CounterMode selectedMode;
    /**
     * Only the color buttons change this value, and only onDone writes it to config; every reader
     * treats null as WHITE.
     */
    private MinetalesDayCounterConfig.CenterMessageColorMode selectedCenterColorMode;
    /**
     * Computed during layout and reused by onDone, so the permission check is not repeated when
     * Done is pressed.
     */
    private boolean canEditWorldStartDay;

    // Layout helper for drawing left-side labels
    private int labelsLeftX;

    /**
     * Stores only the parent; all widgets and temporary state are created later in m_7856_.
     */
    public MinetalesDayCounterConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.minetales.day_counter_config"));
        this.parent = parent;
    }

    /**
     * Moves to the next constant in the enum's declaration order and wraps with modulo, so the
     * last constant goes back to index 0; null is first replaced by WHITE, so the loop always
     * finds a match.
     */
    private void cycleColorMode() {
        if (selectedCenterColorMode == null) {
            selectedCenterColorMode = MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;
        }
        MinetalesDayCounterConfig.CenterMessageColorMode[] values =
                MinetalesDayCounterConfig.CenterMessageColorMode.values();
        int idx = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == selectedCenterColorMode) {
                idx = i;
                break;
            }
        }
        idx = (idx + 1) % values.length;
        selectedCenterColorMode = values[idx];
    }

    /**
     * Returns early if the button does not exist yet; otherwise it sets the message through
     * labelForColorMode.
     */
    private void updateColorButtonLabel() {
        if (colorButton == null) {
            return;
        }
        if (selectedCenterColorMode == null) {
            selectedCenterColorMode = MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;
        }
        colorButton.m_93666_(labelForColorMode(selectedCenterColorMode));
    }

    /**
     * A switch expression with no default must cover every constant to compile; null is mapped to
     * WHITE first because switching on null throws a NullPointerException.
     */
    private static Component labelForColorMode(MinetalesDayCounterConfig.CenterMessageColorMode mode) {
        if (mode == null) {
            mode = MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;
        }
        return switch (mode) {
            case WHITE -> Component.m_237115_("screen.minetales.day_counter_config.center_color.white");
            case GOLD -> Component.m_237115_("screen.minetales.day_counter_config.center_color.gold");
            case AQUA -> Component.m_237115_("screen.minetales.day_counter_config.center_color.aqua");
            case GREEN -> Component.m_237115_("screen.minetales.day_counter_config.center_color.green");
            case RED -> Component.m_237115_("screen.minetales.day_counter_config.center_color.red");
            case RAINBOW -> Component.m_237115_("screen.minetales.day_counter_config.center_color.rainbow");
        };
    }

    @Override
    protected void m_7856_() {
        // Layout example: on a 400x240 screen centerX is 200 and the first row starts at y = 240 /
        // 4 - 6 = 54; each later row adds spacing 24.
        int centerX = this.f_96543_ / 2;
        // The first row starts 6 pixels above the quarter-height line, and render draws the title
        // 20 pixels above that line, so the title sits 14 pixels above the first row.
        int y = this.f_96544_ / 4 - 6;
        int buttonWidth = 220;
        int buttonHeight = 20;
        int spacing = 24;

        // With centerX 200: leftX = 90, controlX = 90 + 130 + 8 = 228 and controlWidth = 220 - 130
        // - 8 = 82. Right-column controls therefore end at 310, the same edge as the full-width
        // rows (90 + 220).
        int leftX = centerX - buttonWidth / 2;
        int labelWidth = 130; // width of left-side labels column
        int controlGap = 8;
        int controlX = leftX + labelWidth + controlGap; // start of controls
        int controlWidth = buttonWidth - labelWidth - controlGap; // width of controls column
        // Kept for render, which draws the left-column labels for the mode button, both start-day
        // fields and the color button at this x.
        labelsLeftX = leftX;

        // Determine if the player is allowed to edit the world start day
        Minecraft mc = Minecraft.m_91087_();
        // Decided once here; onDone reuses this value both to read the world field and to write
        // the world start day and baseline.
        canEditWorldStartDay = canEditWorldStartDay(mc);

        // Load current settings into temporary state
        selectedMode = MinetalesDayCounterConfig.getCounterMode();
        // A null mode from config falls back to WORLD, so the first click of the mode button
        // switches to PLAYER.
        if (selectedMode == null) {
            selectedMode = MinetalesDayCounterConfig.CounterMode.WORLD;
        }
        selectedCenterColorMode = MinetalesDayCounterConfig.getCenterMessageColorMode();
        if (selectedCenterColorMode == null) {
            selectedCenterColorMode = MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;
        }

        // Enabled toggle
        enabledCheckbox = new Checkbox(
                centerX - buttonWidth / 2,
                y,
                buttonWidth,
                buttonHeight,
                Component.m_237115_("screen.minetales.day_counter_config.enabled"),
                MinetalesDayCounterConfig.isEnabled(),
                true
        );
        this.m_142416_(enabledCheckbox);
        y += spacing;

        // Mode selector (World vs Player)
        modeButton = Button.m_253074_(Component.m_237119_(), b -> {
            // Flips between WORLD and PLAYER and relabels the button; config is written only in
            // onDone.
            MinetalesDayCounterConfig.CounterMode next = (selectedMode == MinetalesDayCounterConfig.CounterMode.WORLD)
                    ? MinetalesDayCounterConfig.CounterMode.PLAYER
                    : MinetalesDayCounterConfig.CounterMode.WORLD;
            selectedMode = next;
            updateModeButtonLabel();
        }).m_252987_(controlX, y, controlWidth, buttonHeight).m_253136_();
        // Replaces the empty initial message with the current mode's label before the first frame.
        updateModeButtonLabel();
        this.m_142416_(modeButton);
        y += spacing;

        // World start day (only editable when the player may change it)
        int fieldWidth = 90;
        int fieldHeight = 18;
        worldStartDayField = new EditBox(
            this.f_96547_,
            controlX,
            y + 1,
            Math.min(controlWidth, fieldWidth),
            fieldHeight,
            Component.m_237115_("screen.minetales.day_counter_config.start_world")
        );
        // Starts with the stored value; the limit on the next line allows at most 6 characters, so
        // any accepted text fits in an int (at most 999999).
        worldStartDayField.m_94144_(Integer.toString(MinetalesDayCounterConfig.getWorldStartDay()));
        worldStartDayField.m_94199_(6);
        // Rejects any edit that would leave a non-digit character, so signs, spaces and decimals
        // cannot be typed. The empty string stays allowed so the field can be cleared; onDone then
        // keeps the old value.
        worldStartDayField.m_94153_(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        // Without permission the field is made non-editable and drawn in grey, and onDone does not
        // read its text at all.
        if (!canEditWorldStartDay) {
            worldStartDayField.m_94186_(false);
            worldStartDayField.m_94205_(0xA0A0A0);
        }
        this.m_142416_(worldStartDayField);
        y += spacing;

        // Player start day (sets the starting day for player counting)
        playerStartDayField = new EditBox(
            this.f_96547_,
            controlX,
            y + 1,
            Math.min(controlWidth, fieldWidth),
            fieldHeight,
            Component.m_237115_("screen.minetales.day_counter_config.start_player")
        );
        // Same 6-character limit and digit-only filter as the world field, but this field stays
        // editable for everyone.
        playerStartDayField.m_94144_(Integer.toString(MinetalesDayCounterConfig.getPlayerStartDay()));
        playerStartDayField.m_94199_(6);
        playerStartDayField.m_94153_(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        this.m_142416_(playerStartDayField);
        y += spacing;

        // Center message toggle
        centerMessageCheckbox = new Checkbox(
                centerX - buttonWidth / 2,
                y,
                buttonWidth,
                buttonHeight,
                Component.m_237115_("screen.minetales.day_counter_config.center_message"),
                MinetalesDayCounterConfig.isShowCenterMessage(),
                true
        );
        this.m_142416_(centerMessageCheckbox);
        y += spacing;

        // Corner HUD toggle
        cornerHudCheckbox = new Checkbox(
                centerX - buttonWidth / 2,
                y,
                buttonWidth,
                buttonHeight,
                Component.m_237115_("screen.minetales.day_counter_config.corner_hud"),
                MinetalesDayCounterConfig.isShowCornerHud(),
                true
        );
        this.m_142416_(cornerHudCheckbox);
        y += spacing;

        // Show real date toggle
        showRealDateCheckbox = new Checkbox(
            centerX - buttonWidth / 2,
            y,
            buttonWidth,
            buttonHeight,
            Component.m_237115_("screen.minetales.day_counter_config.show_real_date"),
            MinetalesDayCounterConfig.isShowRealDate(),
            true
        );
        this.m_142416_(showRealDateCheckbox);
        // The extra 8 pixels make room for the label that render draws 10 pixels above the slider.
        y += spacing + 8; // small extra gap before slider

        // Duration slider (controls center message duration in seconds)
        durationSlider = new DurationSlider(
                centerX - buttonWidth / 2,
                y,
                buttonWidth,
                buttonHeight,
                MinetalesDayCounterConfig.getCenterMessageDurationSeconds()
        );
        this.m_142416_(durationSlider);
        y += spacing + 8; // small extra gap before scale slider

        // Center message scale slider (0.5x - 6.0x)
        scaleSlider = new ScaleSlider(
            centerX - buttonWidth / 2,
            y,
            buttonWidth,
            buttonHeight,
            MinetalesDayCounterConfig.getCenterMessageScale()
        );
        this.m_142416_(scaleSlider);
        y += spacing;

        // Center message color mode button
        colorButton = Button.m_253074_(Component.m_237119_(), b -> {
            cycleColorMode();
            updateColorButtonLabel();
        }).m_252987_(controlX, y, controlWidth, buttonHeight).m_253136_();
        updateColorButtonLabel();
        this.m_142416_(colorButton);
        // Reserves room for the preview. If this button is at Y, the preview box starts at Y + 20
        // + 12 = Y + 32 and ends at Y + 84. The Test button lands at Y + 92, whose cap in
        // renderPreview is Y + 92 - 52 - 8 = Y + 32, so the box fits exactly.
        y += 92; // leave space for preview box

        // Test button (triggers a test message with the current settings)
        testButton = Button.m_253074_(
                Component.m_237115_("screen.minetales.day_counter_config.test_button"),
                b -> {
                    // Uses the unsaved slider, checkbox and color values so the test shows what
                    // Done would save; stored config is the fallback only when a widget is
                    // missing.
                    double scale = scaleSlider != null ? scaleSlider.getScale() : MinetalesDayCounterConfig.getCenterMessageScale();
                    MinetalesDayCounterConfig.CenterMessageColorMode colorMode =
                            selectedCenterColorMode != null ? selectedCenterColorMode : MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;
                    boolean showRealDate = showRealDateCheckbox != null && showRealDateCheckbox.m_93840_();
                    double durationSeconds = durationSlider != null ? durationSlider.getDurationSeconds() : MinetalesDayCounterConfig.getCenterMessageDurationSeconds();
                    MinetalesClientEvents.triggerDayCounterTestMessage(scale, colorMode, showRealDate, durationSeconds);
                }
        ).m_252987_(centerX - 75, y, 150, 20).m_253136_();
        this.m_142416_(testButton);
        y += spacing;

        // Done / Cancel buttons
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.done"),
                b -> onDone()
        ).m_252987_(centerX - 75, y, 70, 20).m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.cancel"),
                b -> onCancel()
        ).m_252987_(centerX + 5, y, 70, 20).m_253136_());
    }

    /**
     * Works in a fixed order: first the current day and the world and player keys, then all plain
     * settings, then the start days, then the baselines, and finally it saves and returns to the
     * parent.
     */
    private void onDone() {
        Minecraft mc = Minecraft.m_91087_();

        // -1 means no level is loaded, and the baseline block below is skipped in that case.
        // Integer division gives whole days, for example 50000 / 24000 = 2.
        long currentWorldDay = -1L;
        if (mc.f_91073_ != null) {
            currentWorldDay = mc.f_91073_.m_46468_() / 24000L;
        }

        // The "mp:" and "sp:" prefixes keep multiplayer and singleplayer keys apart; if no source
        // below yields a key, the settings are still saved but no baseline is set.
        String worldKey = null;
        String rawWorldKey = null; // host:port form of the key, rebased alongside the normalized key
        String playerKey = null;
        if (mc.f_91074_ != null) {
            // The player key is the UUID's string form, so it is the same for one player across
            // sessions.
            playerKey = mc.f_91074_.m_20148_().toString();
        }

        // Prefer using the actual connection IP (server address + port) when in multiplayer
        if (mc.m_91403_() != null && mc.m_91403_().m_245416_() != null) {
            String ip = mc.m_91403_().m_245416_().f_105363_;
            if (ip != null && !ip.isEmpty()) {
                // Prepare a raw key (as returned by the client), and a normalized key (strip port)
                rawWorldKey = "mp:" + ip;
                // Strips a trailing numeric port: "host:25565" gives worldKey "mp:host" and
                // rawWorldKey "mp:host:25565". "host:" (colon last), "host:abc" (non-numeric) and
                // a colon at index 0 leave the text unchanged.
                String normalized = ip.trim();
                int lastColon = normalized.lastIndexOf(':');
                if (lastColon > 0 && lastColon < normalized.length() - 1) {
                    String portPart = normalized.substring(lastColon + 1);
                    boolean numericPort = !portPart.isEmpty() && portPart.chars().allMatch(Character::isDigit);
                    if (numericPort) {
                        normalized = normalized.substring(0, lastColon);
                    }
                }
                worldKey = "mp:" + normalized; // use normalized key by default
            }
        }

        // Used only when the first source gave no key. This source's text is used as-is, without
        // port stripping; otherwise, when m_91091_ is true, a singleplayer key is built from the
        // m_91092_ chain.
        if (worldKey == null && mc.m_91089_() != null && mc.m_91089_().f_105363_ != null && !mc.m_91089_().f_105363_.isEmpty()) {
            worldKey = "mp:" + mc.m_91089_().f_105363_;
        } else if (worldKey == null && mc.m_91091_() && mc.m_91092_() != null) {
            worldKey = "sp:" + mc.m_91092_().m_129910_().m_5462_();
        }

        // Apply non-start-day settings
        MinetalesDayCounterConfig.setEnabled(enabledCheckbox.m_93840_());
        MinetalesDayCounterConfig.setShowCenterMessage(centerMessageCheckbox.m_93840_());
        MinetalesDayCounterConfig.setShowCornerHud(cornerHudCheckbox.m_93840_());
        MinetalesDayCounterConfig.setShowRealDate(showRealDateCheckbox.m_93840_());
        MinetalesDayCounterConfig.setCenterMessageDurationSeconds(durationSlider.getDurationSeconds());
        if (scaleSlider != null) {
            MinetalesDayCounterConfig.setCenterMessageScale(scaleSlider.getScale());
        }
        if (selectedCenterColorMode != null) {
            MinetalesDayCounterConfig.setCenterMessageColorMode(selectedCenterColorMode);
        }
        MinetalesDayCounterConfig.setCounterMode(selectedMode);

        // Persist starting days (with basic validation/fallback)
        int oldWorldStart = MinetalesDayCounterConfig.getWorldStartDay();
        int oldPlayerStart = MinetalesDayCounterConfig.getPlayerStartDay();
        int newWorldStart = oldWorldStart;
        // Without permission the old world start is kept, so newWorldStart equals oldWorldStart
        // and no world rebase can happen.
        if (canEditWorldStartDay) {
            newWorldStart = parsePositiveIntOrDefault(worldStartDayField.m_94155_(), oldWorldStart);
        }
        // Invalid or empty text keeps the old value; "0" becomes 1.
        int newPlayerStart = parsePositiveIntOrDefault(playerStartDayField.m_94155_(), oldPlayerStart);

        if (canEditWorldStartDay) {
            MinetalesDayCounterConfig.setWorldStartDay(newWorldStart);
        }
        MinetalesDayCounterConfig.setPlayerStartDay(newPlayerStart);

        // If start days changed, rebase baselines so the displayed day matches the new starting day at the current in-game day
        if (currentWorldDay >= 0) {
            if (canEditWorldStartDay && worldKey != null && newWorldStart != oldWorldStart) {
                MinetalesDayCounterConfig.setWorldBaseline(worldKey, currentWorldDay);
                // The raw host:port key gets the same baseline when it differs from the normalized
                // key, so both key forms hold the new value.
                if (rawWorldKey != null && !rawWorldKey.equals(worldKey)) {
                    MinetalesDayCounterConfig.setWorldBaseline(rawWorldKey, currentWorldDay);
                }
            }
            // Unlike the world baseline, this one does not depend on canEditWorldStartDay; it
            // needs only both keys and a changed player start day.
            if (worldKey != null && playerKey != null && newPlayerStart != oldPlayerStart) {
                MinetalesDayCounterConfig.setPlayerBaseline(worldKey, playerKey, currentWorldDay);
                if (rawWorldKey != null && !rawWorldKey.equals(worldKey)) {
                    MinetalesDayCounterConfig.setPlayerBaseline(rawWorldKey, playerKey, currentWorldDay);
                }
            }
        }

        // Saved once, after every setter has run, then the screen returns to the parent.
        MinetalesDayCounterConfig.saveCurrent();
        Minecraft.m_91087_().m_91152_(parent);
    }

    /**
     * Nothing is written to config: all edits lived only in widgets and temporary fields, and the
     * next layout reloads from config.
     */
    private void onCancel() {
        // Discard any temporary state and return to parent
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then widgets through super, then the text below, so the labels are
        // painted over the widgets.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int centerX = this.f_96543_ / 2;
        int titleY = this.f_96544_ / 4 - 20;

        // Title
        graphics.m_280653_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.title"),
                centerX,
                titleY,
                0xFFFFFF
        );

        // Labels above sliders so they are never hidden behind widgets
        if (durationSlider != null) {
            // Centered over the slider and 10 pixels above its top edge, inside the extra 8-pixel
            // gap left during layout.
            int x = durationSlider.m_252754_() + durationSlider.m_5711_() / 2;
            int y = durationSlider.m_252907_() - 10;
            graphics.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("screen.minetales.day_counter_config.duration.label"),
                    x,
                    y,
                    0xA0A0A0
            );
        }

        if (scaleSlider != null) {
            int x = scaleSlider.m_252754_() + scaleSlider.m_5711_() / 2;
            int y = scaleSlider.m_252907_() - 10;
            graphics.m_280653_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.center_scale.label"),
                x,
                y,
                0xA0A0A0
            );
        }

        // Left-side labels for buttons/fields
        if (modeButton != null) {
            // The +6 offset aligns with the 20-high button. The fields sit at row y + 1, so their
            // +5 offset lands on the same row y + 6.
            graphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.mode.label"),
                labelsLeftX,
                modeButton.m_252907_() + 6,
                0xA0A0A0,
                false
            );
        }
        if (worldStartDayField != null) {
            graphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.start_world"),
                labelsLeftX,
                worldStartDayField.m_252907_() + 5,
                0xA0A0A0,
                false
            );
        }
        if (playerStartDayField != null) {
            graphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.start_player"),
                labelsLeftX,
                playerStartDayField.m_252907_() + 5,
                0xA0A0A0,
                false
            );
        }
        if (colorButton != null) {
            graphics.m_280614_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.center_color.label"),
                labelsLeftX,
                colorButton.m_252907_() + 6,
                0xA0A0A0,
                false
            );
        }

        // Simple preview of the center message styling
        renderPreview(graphics, partialTick);
    }

    /**
     * Draws a fixed 220x52 box with a label, the displayed day number and an optional date. The
     * content is scaled to the slider value but clamped to fit the box, and the color comes from
     * resolvePreviewColor.
     */
    private void renderPreview(GuiGraphics graphics, float partialTick) {
        if (testButton == null) {
            return;
        }

        int centerX = this.f_96543_ / 2;

        // Fixed preview box size to make it consistent/predictable
        int boxW = PREVIEW_BOX_W;  // wide enough for most day numbers/date lines
        int boxH = PREVIEW_BOX_H;  // label (9) + padding (6) + room for 1-2 lines (scaled)

        int boxX = centerX - boxW / 2;
        int gapToTestButton = 8;   // small gap so the box never overlaps the Test button
        int boxY;
        if (colorButton != null) {
            // Place preview just below the color mode button
            boxY = colorButton.m_252907_() + colorButton.m_93694_() + 12; // extra padding below color button
        } else {
            // Fallback: place it above the test button
            boxY = testButton.m_252907_() - boxH - (gapToTestButton + 10);
        }

        // Hard cap to ensure preview never overlaps the Test button
        int maxY = testButton.m_252907_() - boxH - gapToTestButton;
        if (boxY > maxY) {
            boxY = maxY;
        }
        // A floor of 28 keeps the box below the top text on very short screens.
        if (boxY < 28) {
            boxY = 28; // avoid drawing above the title/labels
        }

        // Background panel with border so it always reads as a contained preview
        graphics.m_280509_(boxX, boxY, boxX + boxW, boxY + boxH, 0x77000000);
        graphics.m_280656_(boxX, boxX + boxW, boxY, 0xFF606060);
        graphics.m_280656_(boxX, boxX + boxW, boxY + boxH, 0xFF606060);
        graphics.m_280315_(boxX, boxY, boxY + boxH, 0xFF606060);
        graphics.m_280315_(boxX + boxW, boxY, boxY + boxH, 0xFF606060);

        // Label inside the box
        graphics.m_280653_(
                this.f_96547_,
                Component.m_237115_("screen.minetales.day_counter_config.preview.label"),
                centerX,
                boxY + 2,
                0xA0A0A0
        );

        // Sample values
        long previewDay = MinetalesClientEvents.getCurrentDisplayedDay();
        Component title = Component.m_237110_("hud.minetales.day_counter.day_number", previewDay);
        int titleColor = resolvePreviewColor(partialTick);

        boolean showDate = showRealDateCheckbox != null && showRealDateCheckbox.m_93840_();
        // Today's local date as two-digit day and month and a four-digit year; empty when the
        // checkbox is off.
        String dateText = showDate
                ? LocalDate.now().format(PREVIEW_DATE_FORMAT)
                : "";

        // Compute how much scale we can apply within the box. We clamp to fit.
        int innerPad = 8; // padding inside the box
        // With a 9-pixel line height: innerY = boxY + 15, innerW = 220 - 16 = 204 and innerH = 52
        // - 15 - 8 = 29.
        int innerY = boxY + f_96547_.f_92710_ + 6; // leave space for the section label
        int innerW = boxW - innerPad * 2;
        int innerH = (boxY + boxH) - innerY - innerPad;

        // Unscaled block height: 9 for the title alone, or 9 + 2 + 9 * 0.65 = 16.85 with the date
        // line.
        float previewH = f_96547_.f_92710_ + (showDate ? 2f + f_96547_.f_92710_ * PREVIEW_DATE_SCALE_FACTOR : 0f);
        double requestedScale = scaleSlider != null ? scaleSlider.getScale() : MinetalesDayCounterConfig.getCenterMessageScale();
        if (requestedScale <= 0.0) requestedScale = 1.0;

        // Estimate text width for clamping
        int titleW = f_96547_.m_92852_(title);
        int dateW = showDate ? f_96547_.m_92895_(dateText) : 0;
        // The date width is multiplied by 0.65 because the date is drawn smaller; the outer max of
        // 1 keeps the division below from dividing by zero.
        int maxTextW = Math.max(1, Math.max(titleW, (int)(dateW * PREVIEW_DATE_SCALE_FACTOR)));

        // Compute maximum allowed scale so everything fits within the box
        double maxScaleW = innerW / (double) maxTextW;
        double maxScaleH = innerH / (double) Math.max(1f, previewH);
        // Example: a 60-pixel title at requested scale 6.0 gives maxScaleW = 204 / 60 = 3.4 and
        // maxScaleH = 29 / 9 ≈ 3.22, so the scale used is about 3.22.
        double scale = Math.min(requestedScale, Math.min(maxScaleW, maxScaleH));
        if (scale <= 0.0) scale = 1.0;

        int drawCenterX = boxX + boxW / 2;
        // Position so that the block is vertically centered inside the box area
        double scaledTotalH = previewH * scale;
        // Centers the scaled block vertically; in the example 9 * 3.22 ≈ 29 fills innerH, so the
        // top lands at innerY.
        double topYScreen = innerY + (innerH - scaledTotalH) / 2.0;

        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_85841_((float) scale, (float) scale, (float) scale);

        // When scaling, convert screen coords to scaled coords for drawing
        float inv = (float)(1.0 / scale);
        int titleX = (int)(drawCenterX * inv);
        int titleY = (int)(topYScreen * inv);

        // Title scaled
        graphics.m_280653_(this.f_96547_, title, titleX, titleY, titleColor);

        // Subtitle (date) scaled slightly down
        if (showDate && !dateText.isEmpty()) {
            Component dateComp = Component.m_237113_(dateText);
            // Measured in the title's scaled space: one line plus 2 pixels below the title's top.
            int dateY = titleY + f_96547_.f_92710_ + 2;
            pose.m_85836_();
            // This push nests inside the outer scale, so the date is drawn at scale * 0.65;
            // dividing titleX by 0.65 keeps it centered on the same screen x as the title.
            pose.m_85841_(PREVIEW_DATE_SCALE_FACTOR, PREVIEW_DATE_SCALE_FACTOR, PREVIEW_DATE_SCALE_FACTOR);
            float invDate = (float)(1.0 / PREVIEW_DATE_SCALE_FACTOR);
            int dateXScaled = (int)(titleX * invDate);
            int dateYScaled = (int)(dateY * invDate);
            graphics.m_280653_(this.f_96547_, dateComp, dateXScaled, dateYScaled, titleColor);
            pose.m_85849_();
        }
        // Pops the outer push; each push in this method has a matching pop, so later drawing uses
        // the unscaled pose.
        pose.m_85849_();
    }

    /**
     * Returns the preview text color for the unsaved mode; RAINBOW changes over time, and every
     * other mode maps to a fixed RGB value.
     */
    private int resolvePreviewColor(float partialTick) {
        MinetalesDayCounterConfig.CenterMessageColorMode mode = selectedCenterColorMode;
        if (mode == null) {
            mode = MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;
        }

        if (mode == MinetalesDayCounterConfig.CenterMessageColorMode.RAINBOW) {
            // The clock is split into 50 ms ticks and the fraction repeats every 200 ticks (10
            // seconds). For example, 12,345,000 ms gives tick 246900, 246900 % 200 = 100 and h =
            // 0.5.
            long tick = System.currentTimeMillis() / 50L;
            float spanTicks = 200.0F;
            float base = (tick % (long) spanTicks) / spanTicks;
            float h = base % 1.0F;
            if (h < 0.0F) {
                h += 1.0F;
            }
            return Mth.m_14169_(h, 1.0F, 1.0F);
        }

        return switch (mode) {
            // Fixed RGB text colors; WHITE and any unlisted mode fall back to 0xFFFFFF.
            case GOLD -> 0xFFD57F;
            case AQUA -> 0x55FFFF;   // brighter cyan-like
            case GREEN -> 0x55FF55;
            case RED -> 0xFF5555;
            case WHITE -> 0xFFFFFF;
            default -> 0xFFFFFF;
        };
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scroll to adjust the center message scale when hovering the scale slider
        if (scaleSlider != null &&
                mouseX >= scaleSlider.m_252754_() &&
                mouseX < scaleSlider.m_252754_() + scaleSlider.m_5711_() &&
                mouseY >= scaleSlider.m_252907_() &&
                mouseY < scaleSlider.m_252907_() + scaleSlider.m_93694_()) {

            // Example: at scale 2.0 one scroll up gives 2.1; at 6.0 setScale clamps the result
            // back to 6.0.
            double step = 0.1; // each scroll click = +/-0.1x
            double newScale = scaleSlider.getScale() + (delta > 0 ? step : -step);
            scaleSlider.setScale(newScale);
            // Returning true consumes the scroll, so the default handling runs only when the
            // pointer is outside the scale slider.
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Any mode other than PLAYER, including null, shows the world label.
     */
    private void updateModeButtonLabel() {
        if (modeButton == null) {
            return;
        }
        if (selectedMode == MinetalesDayCounterConfig.CounterMode.PLAYER) {
            modeButton.m_93666_(Component.m_237115_("screen.minetales.day_counter_config.mode.player"));
        } else {
            modeButton.m_93666_(Component.m_237115_("screen.minetales.day_counter_config.mode.world"));
        }
    }

    /**
     * Tries three runtime lookups on the player object in turn, and any exception moves on to the
     * next one. With no player and not singleplayer, or when every lookup fails or returns an
     * unexpected type, the answer is false.
     */
    private static boolean canEditWorldStartDay(Minecraft mc) {
        if (mc == null) {
            return false;
        }
        // Singleplayer: always allow
        if (mc.m_91091_()) {
            return true;
        }
        if (mc.f_91074_ == null) {
            return false;
        }
        // Prefer explicit permission checks (op level 2+), looked up via reflection by runtime name (hasPermissions).
        try {
            // Needs a public method with exactly this name and one int parameter; it is called
            // with level 2, and only a Boolean result is accepted.
            Method hasPermissions = mc.f_91074_.getClass().getMethod("m_20310_", int.class);
            Object result = hasPermissions.invoke(mc.f_91074_, 2);
            if (result instanceof Boolean b) {
                return b;
            }
        } catch (Exception ignored) {
        }
        try {
            // Second attempt: an Integer result counts as permitted from level 2 upward, so 1 is
            // rejected and 4 is accepted.
            Method getPermissionLevel = mc.f_91074_.getClass().getMethod("getPermissionLevel");
            Object result = getPermissionLevel.invoke(mc.f_91074_);
            if (result instanceof Integer level) {
                return level >= 2;
            }
        } catch (Exception ignored) {
        }
        // Fallback: game master block access, if that method is available at runtime.
        try {
            // Last attempt: a result that is not a Boolean counts as false.
            Method canUseGM = mc.f_91074_.getClass().getMethod("canUseGameMasterBlocks");
            Object result = canUseGM.invoke(mc.f_91074_);
            return (result instanceof Boolean b) ? b : false;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Trims and parses the text, raising values below 1 to 1 (for example "0" gives 1 and " 12 "
     * gives 12). Null, empty or out-of-range text returns the fallback.
     */
    private static int parsePositiveIntOrDefault(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            int val = Integer.parseInt(text.trim());
            return Math.max(1, val);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static final DateTimeFormatter PREVIEW_DATE_FORMAT = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    // Preview sizing
    private static final int PREVIEW_BOX_W = 220;
    private static final int PREVIEW_BOX_H = 52;
    /**
     * Shared by the height estimate, the width clamp and the nested pose scale in renderPreview,
     * so all three stay consistent.
     */
    private static final float PREVIEW_DATE_SCALE_FACTOR = 0.65f; // date line is scaled down relative to title

    // --- Custom sliders ---------------------------------------------------------

    private static final class DurationSlider extends AbstractSliderButton {
        private static final double MIN = 1.0;
        private static final double MAX = 10.0;

        private DurationSlider(int x, int y, int width, int height, double currentSeconds) {
            super(x, y, width, height, Component.m_237119_(), 0.0D);
            double clamped = clamp(currentSeconds, MIN, MAX);
            // Maps seconds to a fraction: 4.0 gives (4 - 1) / 9 ≈ 0.333.
            this.f_93577_ = (clamped - MIN) / (MAX - MIN);
            m_5695_();
        }

        private double getDurationSeconds() {
            // Inverse mapping: fraction 0.5 gives 1 + 0.5 * 9 = 5.5 seconds.
            return MIN + f_93577_ * (MAX - MIN);
        }

        @Override
        protected void m_5695_() {
            double seconds = getDurationSeconds();
            // Locale.ROOT keeps a dot as the decimal separator, so 5.5 always shows as "5.5s".
            String text = String.format(Locale.ROOT, "%.1fs", seconds);
            // Don't repeat "Center message duration" here; the label above the slider already explains it.
            this.m_93666_(Component.m_237113_(text));
        }

        @Override
        protected void m_5697_() {
            // No-op: the underlying loaded/saved config is only updated when clicking "Done".
        }

        private static double clamp(double value, double min, double max) {
            // NaN and infinite values become MIN instead of being passed on into the fraction.
            if (Double.isNaN(value) || Double.isInfinite(value)) return min;
            if (value < min) return min;
            if (value > max) return max;
            return value;
        }
    }

    /**
     * Slider for the center message scale between 0.5 and 6.0; the mouse wheel also moves it
     * through setScale.
     */
    private static final class ScaleSlider extends AbstractSliderButton {
        private static final double MIN = 0.5;
        private static final double MAX = 6.0;

        private ScaleSlider(int x, int y, int width, int height, double currentScale) {
            super(x, y, width, height, Component.m_237119_(), 0.0D);
            double clamped = clamp(currentScale, MIN, MAX);
            // Example: 2.0 gives (2.0 - 0.5) / 5.5 ≈ 0.273.
            this.f_93577_ = (clamped - MIN) / (MAX - MIN);
            m_5695_();
        }

        private double getScale() {
            return MIN + f_93577_ * (MAX - MIN);
        }

        /**
         * Used by the scroll handler; out-of-range input is clamped and the message refreshed, so
         * the label always matches the position.
         */
        private void setScale(double scale) {
            double clamped = clamp(scale, MIN, MAX);
            this.f_93577_ = (clamped - MIN) / (MAX - MIN);
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            double scale = getScale();
            // Shows two decimals, for example "x2.00".
            String text = String.format(Locale.ROOT, "x%.2f", scale);
            // Don't repeat "Center message size" here; the label above the slider already explains it.
            this.m_93666_(Component.m_237113_(text));
        }

        @Override
        protected void m_5697_() {
            // No-op: underlying config is only updated when clicking "Done".
        }

        private static double clamp(double value, double min, double max) {
            if (Double.isNaN(value) || Double.isInfinite(value)) return min;
            if (value < min) return min;
            if (value > max) return max;
            return value;
        }
    }
}
