// Stand-in for Minecraft's Camera: where the view is and where it looks.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public Vec3 m_90583_() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    protected void setPosition(Vec3 position) {
        this.position = position;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** At the entity's eyes, as it looks; a detached (third-person) camera stands 4 blocks back. */
    public void setup(Entity entity, boolean detached, float partialTick) {
        setRotation(entity.m_146908_(), entity.m_146909_());
        Vec3 eyes = new Vec3(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + entity.m_20192_(),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        // Always exactly 4 blocks back; Minecraft shortens this where blocks are in the way.
        position = detached ? eyes.m_82546_(Vec3.m_82498_(xRot, yRot).m_82490_(4.0)) : eyes;
    }
}
