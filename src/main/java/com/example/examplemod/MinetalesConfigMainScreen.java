/*
 * Builds the mod's main settings menu: a header with a scaled author icon beside a centred title
 * and author line, then a column of buttons that open the camera, block outline, day counter and
 * font screens, each given this screen, plus a Done button that returns to the screen passed to
 * the constructor. The button layout method and the drawing method compute the same header box
 * from the screen size and font line height, so the first button sits just below the header that
 * the drawing method paints.
 */
package com.example.examplemod;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public class MinetalesConfigMainScreen extends Screen {

    /**
     * Screen that onDone switches back to.
     */
    private final Screen parent;
    private static final ResourceLocation AUTHOR_ICON = new ResourceLocation("minetales", "textures/gui/author.png");
    // Render size for the icon in pixels
    private static final int AUTHOR_ICON_SIZE = 48;
    private static final int AUTHOR_ICON_GAP = 10;
    /**
     * Static, so the texture size is probed at most once for the life of the class, across all
     * instances of this screen; the flag is set before the probe, so a failed read is not retried
     * and the 256 by 256 defaults below stay in use.
     */
    private static boolean authorIconTexSizeLoaded = false;
    private static int authorIconTexWidth = 256;
    private static int authorIconTexHeight = 256;

    public MinetalesConfigMainScreen(Screen parent) {
        super(Component.m_237115_("screen.minetales.main_config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // Reserve space for icon + two lines of text centred around height/4 - 16
        int lineH = this.f_96547_.f_92710_;
        // Two text lines plus a 2-pixel gap; with a 9-pixel line this is 20, so the 48-pixel icon
        // sets the header height.
        int textHeight = lineH * 2 + 2;
        int headerHeight = Math.max(AUTHOR_ICON_SIZE, textHeight);
        // Worked example: height 240 with lineH 9 gives headerCenterY 44, headerTopY 20 and a
        // first button y of 80, so the submenu buttons land at 80, 102, 124 and 146.
        int headerCenterY = this.f_96544_ / 4 - 16;
        int headerTopY = headerCenterY - (headerHeight / 2);
        // 12 pixels of margin below the header; the same header formulas are repeated in the
        // drawing method and must stay in step, or the buttons will overlap the icon.
        int y = headerTopY + headerHeight + 12;
        int buttonWidth = 180;
        int buttonHeight = 20;
        // A step of 22 leaves a 2-pixel gap between the 20-pixel buttons.
        int spacing = 22;

        // Submenu: Camera
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.minetales.main_config.camera"),
                btn -> Minecraft.m_91087_().m_91152_(new MinetalesCameraConfigScreen(this))
        ).m_252987_(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).m_253136_());
        y += spacing;

        // Submenu: Block Outline
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.minetales.main_config.outline"),
                btn -> Minecraft.m_91087_().m_91152_(new MinetalesBlockOutlineConfigScreen(this))
        ).m_252987_(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).m_253136_());
        y += spacing;

        // Submenu: Day Counter
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.minetales.main_config.day_counter"),
                btn -> Minecraft.m_91087_().m_91152_(new MinetalesDayCounterConfigScreen(this))
        ).m_252987_(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).m_253136_());
        y += spacing;

        // Submenu: Font
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.minetales.main_config.font"),
                btn -> Minecraft.m_91087_().m_91152_(new MinetalesFontConfigScreen(this))
        ).m_252987_(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).m_253136_());
        // The extra 4 here, plus the 22 added when placing Done, set Done apart from the submenus;
        // in the example y becomes 172 and Done sits at 194.
        y += spacing + 4;

        // Done
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.done"),
                btn -> onDone()
        ).m_252987_(centerX - 75, y + 22, 150, buttonHeight).m_253136_());
    }

    private void onDone() {
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Draw a small author icon beside a two-line title/author header
        int centerX = this.f_96543_ / 2;
        // Ensure we have the real texture dimensions so we can scale correctly
        if (!authorIconTexSizeLoaded) {
            // Set first so that a missing or unreadable texture is probed once only; the catch
            // below then leaves the 256 defaults in place.
            authorIconTexSizeLoaded = true;
            try {
                Optional<Resource> resOpt = Minecraft.m_91087_().m_91098_().m_213713_(AUTHOR_ICON);
                if (resOpt.isPresent()) {
                    try (InputStream in = resOpt.get().m_215507_()) {
                        // Decoded only to learn its width and height, then closed; drawing uses
                        // the resource location, not this image.
                        NativeImage img = NativeImage.m_85058_(in);
                        authorIconTexWidth = img.m_84982_();
                        authorIconTexHeight = img.m_85084_();
                        img.close();
                    }
                }
            } catch (Exception ignored) {}
        }
        Component titleText = Component.m_237115_("screen.minetales.main_config.title");
        // The author name is passed as an argument to the translated string.
        Component authorText = Component.m_237110_("screen.minetales.main_config.author", "ExampleAuthor");
        int titleTextWidth = this.f_96547_.m_92852_(titleText);
        int authorTextWidth = this.f_96547_.m_92852_(authorText);
        // The wider line sets the text block width, and icon plus gap plus block is centred as one
        // unit; for example, width 320 with a 120-wide title and an 80-wide author line gives
        // totalWidth 178, startX 71 and textX 129.
        int textBlockWidth = Math.max(titleTextWidth, authorTextWidth);
        int totalWidth = AUTHOR_ICON_SIZE + AUTHOR_ICON_GAP + textBlockWidth;
        int startX = centerX - (totalWidth / 2);
        int textX = startX + AUTHOR_ICON_SIZE + AUTHOR_ICON_GAP;
        int lineH = this.f_96547_.f_92710_;
        int textHeight = lineH * 2 + 2;
        int headerHeight = Math.max(AUTHOR_ICON_SIZE, textHeight);
        int headerCenterY = this.f_96544_ / 4 - 16;
        int headerTopY = headerCenterY - (headerHeight / 2);
        // Icon and text are each centred vertically in the header box; with headerHeight 48 and
        // textHeight 20, the icon starts at headerTopY and the title starts 14 pixels below it.
        int iconY = headerTopY + (headerHeight - AUTHOR_ICON_SIZE) / 2;
        int titleY = headerTopY + (headerHeight - textHeight) / 2;
        int authorY = titleY + lineH + 2;

        // Each line is centred within the text block; in the example the author line starts (120 -
        // 80) / 2 = 20 pixels further right than the title.
        int titleX = textX + (textBlockWidth - titleTextWidth) / 2;
        int authorX = textX + (textBlockWidth - authorTextWidth) / 2;

        // Draw the icon using a pose scale so we render smaller than the texture resolution
        float scale = (float) AUTHOR_ICON_SIZE / Math.max(authorIconTexWidth, authorIconTexHeight);
        if (scale > 0f) {
            graphics.m_280168_().m_85836_();
            // The scale sits between the calls that open and close a pose entry, so the text drawn
            // afterward is not scaled.
            graphics.m_280168_().m_85841_(scale, scale, 1.0f);
            // when scaling the pose, draw coordinates must be divided so final pixel position matches
            int scaledX = (int) (startX / scale);
            // Truncation to int can shift the icon by under a pixel: startX 71 / 0.1875 = 378.67
            // becomes 378, which lands at 70.875 on screen.
            int scaledY = (int) (iconY / scale);
            // The whole texture is drawn at its native size in scaled space, which comes out as
            // AUTHOR_ICON_SIZE on screen.
            graphics.m_280163_(AUTHOR_ICON, scaledX, scaledY, 0f, 0f, authorIconTexWidth, authorIconTexHeight, authorIconTexWidth, authorIconTexHeight);
            graphics.m_280168_().m_85849_();
        }

        graphics.m_280614_(this.f_96547_, titleText, titleX, titleY, 0xFFFFFF, false);
        graphics.m_280614_(this.f_96547_, authorText, authorX, authorY, 0xA0A0A0, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
