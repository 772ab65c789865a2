// Stand-in for Forge's RenderHighlightEvent: posted before the outline of the looked-at block is drawn; canceling skips the vanilla outline.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, this one holds no level renderer, so there is no getLevelRenderer.
 */
public class RenderHighlightEvent extends Event {
    private final Camera camera;
    private final BlockHitResult target;
    private final float partialTick;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;

    public RenderHighlightEvent(Camera camera, BlockHitResult target, float partialTick,
                                PoseStack poseStack, MultiBufferSource multiBufferSource) {
        this.camera = camera;
        this.target = target;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
    }

    public Camera getCamera() {
        return camera;
    }

    public BlockHitResult getTarget() {
        return target;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public MultiBufferSource getMultiBufferSource() {
        return multiBufferSource;
    }

    public static class Block extends RenderHighlightEvent {
        public Block(Camera camera, BlockHitResult target, float partialTick,
                     PoseStack poseStack, MultiBufferSource multiBufferSource) {
            super(camera, target, partialTick, poseStack, multiBufferSource);
        }
    }
}
