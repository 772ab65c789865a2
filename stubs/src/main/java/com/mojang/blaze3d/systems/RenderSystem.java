// Stand-in for Blaze3D's RenderSystem: the depth test switch and the vertices drawn so far; blend and shader are
// taken and not kept, as nothing is rendered.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static final List<BufferBuilder.Vertex> drawn = new ArrayList<>();
    private static boolean depthTest = true;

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
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
    }
}
