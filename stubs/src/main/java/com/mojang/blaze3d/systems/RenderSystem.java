// Stand-in for Blaze3D's RenderSystem: the depth test and blend switches, the shader, and the vertices drawn so far.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static final List<BufferBuilder.Vertex> drawn = new ArrayList<>();
    private static boolean depthTest = true;
    private static boolean blend;
    private static Supplier<ShaderInstance> shader;

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static boolean isDepthTestEnabled() {
        return depthTest;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
        RenderSystem.shader = shader;
    }
}
