/*
 * Reports whether the device has a camera using the old Camera API; any error during the query
 * counts as no camera.
 */
package com.zenreren.ai.test.base.lib;

import android.hardware.Camera;

/**
 * 设备是否有摄像头
 */
public class CameraCheckUtil {

    @SuppressWarnings("deprecation")
    public static boolean hasCamera() {
        try {
            return Camera.getNumberOfCameras() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
