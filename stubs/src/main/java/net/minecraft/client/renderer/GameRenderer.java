// Stand-in for Minecraft's GameRenderer: the main camera and what the last frame drew.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private static final ShaderInstance LINES_SHADER = new ShaderInstance();
    private final Camera mainCamera = new Camera();
    public double fov;
    public boolean handRendered;
    public boolean playerRendered;
    public MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();

    public static ShaderInstance m_172757_() {
        return LINES_SHADER;
    }

    public Camera m_109153_() {
        return mainCamera;
    }
}
