package com.caltebex.sns.ui.me.faceunit.utils;

import android.hardware.Camera;

public class CameraUtils {

    /** Sensor orientation of the first camera facing cameraFacing; 0 when there is none. */
    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return 0;
    }
}
