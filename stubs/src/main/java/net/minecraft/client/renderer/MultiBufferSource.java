// Stand-in for Minecraft's MultiBufferSource: one buffer per render type, drawn when the batch ends.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public BufferBuilder m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new BufferBuilder());
        }

        /** Ends every batch: the render type's state is set up (lines test depth), then its vertices are drawn. */
        public void m_109911_() {
            for (BufferBuilder builder : buffers.values()) {
                RenderSystem.enableDepthTest();
                builder.draw();
            }
        }
    }
}
