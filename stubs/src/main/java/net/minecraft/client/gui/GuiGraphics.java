// Stand-in for Minecraft's GuiGraphics: records each draw call as a readable line instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    private void record(String line) {
        float scale = pose.m_85850_().m_252922_().m00();
        // Only the x scale is read from the pose, and translation is not recorded at all, where
        // the game applies the whole matrix.
        lines.add(scale == 1.0f ? line : line + String.format(java.util.Locale.ROOT, " scale %.2f", scale));
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        record(String.format("text \"%s\" at %d,%d colour %x", text.getString(), x, y, colour));
        return x + font.m_92852_(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int colour) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, colour, true);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        record(String.format("fill %d,%d to %d,%d colour %x", x1, y1, x2, y2, colour));
    }

    public void m_280656_(int x1, int x2, int y, int colour) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, colour);
    }

    public void m_280315_(int x, int y1, int y2, int colour) {
        m_280509_(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), colour);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        record(String.format("blit %s at %d,%d size %dx%d of %dx%d", texture, x, y, width, height,
                textureWidth, textureHeight));
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        record(String.format("tooltip \"%s\" at %d,%d", text.getString(), x, y));
    }
}
