// Stand-in for Blaze3D's RenderSystem: the depth test switch.
package com.mojang.blaze3d.systems;

public class RenderSystem {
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
}
