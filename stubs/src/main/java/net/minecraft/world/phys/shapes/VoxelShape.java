// Stand-in for Minecraft's VoxelShape: a set of boxes whose edges can be walked.
package net.minecraft.world.phys.shapes;

import java.util.List;

public class VoxelShape {
    private final List<double[]> boxes;

    public VoxelShape(List<double[]> boxes) {
        this.boxes = boxes;
    }

    /** Calls the consumer once for each of the twelve edges of every box. */
    public void m_83224_(Shapes.DoubleLineConsumer consumer) {
        for (double[] b : boxes) {
            double[] xs = {b[0], b[3]};
            double[] ys = {b[1], b[4]};
            double[] zs = {b[2], b[5]};
            for (double y : ys) {
                for (double z : zs) consumer.consume(b[0], y, z, b[3], y, z);
                for (double x : xs) consumer.consume(x, y, b[2], x, y, b[5]);
            }
            for (double x : xs) {
                for (double z : zs) consumer.consume(x, b[1], z, x, b[4], z);
            }
        }
    }
}
