// Stand-in for Minecraft's LevelRenderer: draws a shape's edges as lines.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.shapes.VoxelShape;

public class LevelRenderer {
    public static void m_285900_(PoseStack poseStack, VertexConsumer consumer, VoxelShape shape,
                                 double x, double y, double z, float red, float green, float blue, float alpha,
                                 boolean colourNormals) {
        PoseStack.Pose pose = poseStack.m_85850_();
        shape.m_83224_((x1, y1, z1, x2, y2, z2) -> {
            float nx = (float) (x2 - x1);
            float ny = (float) (y2 - y1);
            float nz = (float) (z2 - z1);
            float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            nx /= length;
            ny /= length;
            nz /= length;
            consumer.m_252986_(pose.m_252922_(), (float) (x1 + x), (float) (y1 + y), (float) (z1 + z))
                    .m_85950_(red, green, blue, alpha).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
            consumer.m_252986_(pose.m_252922_(), (float) (x2 + x), (float) (y2 + y), (float) (z2 + z))
                    .m_85950_(red, green, blue, alpha).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
        });
    }
}
