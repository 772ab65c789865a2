/*
 * Shows a small screen that lets the player toggle between the two font modes and then confirm or
 * discard the choice. The selection is kept locally in selectedMode. It is written to
 * MinetalesFontConfig, saved to disk and applied with a resource reload only when Done is pressed.
 * Cancel just returns to the parent screen. The mode button's label is refreshed from selectedMode
 * after each click.
 */
package com.example.examplemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MinetalesFontConfigScreen extends Screen {
    private final Screen parent;
    private Button modeButton;
    /**
     * Pending choice copied from the config when widgets are laid out; changing it has no effect
     * until onDone.
     */
    private MinetalesFontConfig.FontMode selectedMode;

    public MinetalesFontConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.minetales.font_config"));
        this.parent = parent;
    }

    /**
     * Each run re-reads the saved mode into selectedMode, so an unconfirmed toggle does not
     * survive a new layout.
     */
    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // The layout starts a quarter of the way down f_96544_ plus 10: for 240 the mode button
        // sits at y = 70 and the Done/Cancel row at 70 + 26 + 16 = 112.
        int y = this.f_96544_ / 4 + 10;
        int buttonWidth = 220;
        int buttonHeight = 20;
        int spacing = 26;

        this.selectedMode = MinetalesFontConfig.getFontMode();
        if (this.selectedMode == null) {
            this.selectedMode = MinetalesFontConfig.FontMode.VANILLA;
        }

        // Created with an empty label, because updateModeLabel returns early until modeButton is
        // assigned and is called right after.
        this.modeButton = Button.m_253074_(Component.m_237119_(), btn -> {
            cycleMode();
            updateModeLabel();
        }).m_252987_(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).m_253136_();

        updateModeLabel();
        this.m_142416_(modeButton);

        y += spacing + 16;

        // Done and Cancel are 70 wide with a 10-pixel gap around centerX: Done spans centerX-75 to
        // centerX-5, Cancel centerX+5 to centerX+75.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), btn -> onDone())
            .m_252987_(centerX - 75, y, 70, 20)
            .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), btn -> onCancel())
            .m_252987_(centerX + 5, y, 70, 20)
            .m_253136_());
    }

    /**
     * Two-state toggle; any value other than VANILLA moves to VANILLA.
     */
    private void cycleMode() {
        if (this.selectedMode == MinetalesFontConfig.FontMode.VANILLA) {
            this.selectedMode = MinetalesFontConfig.FontMode.ARCANA_GLYPH;
        } else {
            this.selectedMode = MinetalesFontConfig.FontMode.VANILLA;
        }
    }

    private void updateModeLabel() {
        // Guards against calls before the button exists.
        if (this.modeButton == null) return;
        String key = this.selectedMode == MinetalesFontConfig.FontMode.ARCANA_GLYPH
            ? "screen.minetales.font_config.mode.arcanaglyph"
            : "screen.minetales.font_config.mode.vanilla";
        this.modeButton.m_93666_(Component.m_237115_(key));
    }

    private void onDone() {
        MinetalesFontConfig.setFontMode(this.selectedMode);
        // Order matters: the mode is set before saving so saveCurrent writes the new value, and
        // before applying so the manager reads it through getFontMode.
        MinetalesFontConfig.saveCurrent();
        MinetalesFontManager.applySelectedFont(true);
        Minecraft.m_91087_().m_91152_(parent);
    }

    private void onCancel() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int centerX = this.f_96543_ / 2;
        int titleY = this.f_96544_ / 4 - 20;
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.minetales.font_config.title"), centerX, titleY, 0xFFFFFF);

        if (this.modeButton != null) {
            int labelY = this.modeButton.m_252907_() - 10;
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.minetales.font_config.mode.label"), centerX, labelY, 0xA0A0A0);
        }

        // The note's y is f_96544_ minus 36, tied to the same value the layout divides by four
        // rather than to the buttons.
        graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.minetales.font_config.note"), centerX, this.f_96544_ - 36, 0xA0A0A0);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
