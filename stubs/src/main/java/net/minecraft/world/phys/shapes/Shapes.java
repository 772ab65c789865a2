// Stand-in for Minecraft's Shapes: the full block and the empty shape.
package net.minecraft.world.phys.shapes;

import java.util.List;

public class Shapes {
    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }

    public static VoxelShape block() {
        return new VoxelShape(List.<double[]>of(new double[]{0, 0, 0, 1, 1, 1}));
    }

    public static VoxelShape empty() {
        return new VoxelShape(List.of());
    }
}
