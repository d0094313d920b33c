// Stand-in for the ArcSoft face engine (device SDK, not served):  the head pose of a face (status 0: computed).
package com.arcsoft.face;

public class Face3DAngle {
    private float yaw;
    private float roll;
    private float pitch;
    private int status;

    public Face3DAngle() {
    }

    public Face3DAngle(float yaw, float roll, float pitch, int status) {
        this.yaw = yaw;
        this.roll = roll;
        this.pitch = pitch;
        this.status = status;
    }

    public float getYaw() {
        return yaw;
    }

    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }

    public int getStatus() {
        return status;
    }
}
