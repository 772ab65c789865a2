// Stand-in for Minecraft's BlockState: a block's render shape and outline shape.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    public static final BlockState AIR = new BlockState(RenderShape.INVISIBLE, Shapes.empty());

    private final RenderShape renderShape;
    private final VoxelShape shape;

    public BlockState(RenderShape renderShape, VoxelShape shape) {
        this.renderShape = renderShape;
        this.shape = shape;
    }

    public RenderShape m_60799_() {
        return renderShape;
    }

    /**
     * Level, position and context are ignored; the game's shape may depend on all three.
     */
    public VoxelShape m_60651_(Level level, BlockPos pos, CollisionContext context) {
        return shape;
    }
}
