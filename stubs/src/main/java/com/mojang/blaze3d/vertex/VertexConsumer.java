// Stand-in for Blaze3D's VertexConsumer: takes vertices one attribute at a time.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    void m_5752_();
}
