// Stand-in for Blaze3D's BufferBuilder: holds vertices with their colour until it is drawn; drawing records them
// with whether the depth test was on then.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, float red, float green, float blue, float alpha, boolean depthTest) {
    }

    private final List<Vertex> pending = new ArrayList<>();
    private Vector3f position;
    private float[] colour = {1, 1, 1, 1};

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        pending.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        position = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        colour = new float[]{red, green, blue, alpha};
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        pending.add(new Vertex(position.x, position.y, position.z, colour[0], colour[1], colour[2], colour[3], true));
    }

    /** Draws the held vertices with the depth test as it is now. */
    public void draw() {
        for (Vertex v : pending) {
            RenderSystem.drawn.add(new Vertex(v.x(), v.y(), v.z(), v.red(), v.green(), v.blue(), v.alpha(),
                    RenderSystem.isDepthTestEnabled()));
        }
        pending.clear();
    }
}
