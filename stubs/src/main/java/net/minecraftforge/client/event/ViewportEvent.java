// Stand-in for Forge's ViewportEvent: lets listeners change the camera's angles and the field of view.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    private final Camera camera;

    public ViewportEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Only yaw and pitch are carried here; Forge's event also carries a roll angle, with getRoll
     * and setRoll.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;

        public ComputeCameraAngles(Camera camera, float yaw, float pitch) {
            super(camera);
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }
    }

    public static class ComputeFov extends ViewportEvent {
        private double fov;

        public ComputeFov(Camera camera, double fov) {
            super(camera);
            this.fov = fov;
        }

        public double getFOV() {
            return fov;
        }

        public void setFOV(double fov) {
            this.fov = fov;
        }
    }
}
