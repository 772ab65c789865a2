// Stand-in for Minecraft's Entity: position (and last tick's), rotation, tick count and UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public int f_19797_;
    private float yRot;
    private float xRot;

    public Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Always 1.62 here; Minecraft's eye height depends on entity type and pose.
     */
    public float m_20192_() {
        return 1.62f;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** One game tick: last tick's position is remembered, the tick count grows. */
    public void tick() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19797_++;
    }
}
