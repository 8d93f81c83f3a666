/*
 * Runs the camera side of the renderer through the old android.hardware.Camera API. openCamera
 * picks a camera, asks for an NV21 preview near 1280x720, turns the display to match the screen
 * and queues three frame buffers. startPreview then binds the camera to the inherited
 * mSurfaceTexture, so it does nothing until both exist. onPreviewFrame copies each frame into the
 * inherited mCameraNv21Byte. closeCamera undoes all of this. The open, close and start methods are
 * synchronized on the renderer, so they never interleave.
 */
package com.caltebex.sns.ui.me.faceunit.renderer;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import java.io.IOException;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Camera renderer over android.hardware.Camera: the front camera (else the first one) previews
 * into the renderer's texture and hands its NV21 frames on with each draw.
 */
public class Camera1Renderer extends BaseCameraRenderer implements Camera.PreviewCallback {
    private static final String TAG = "SNS--Camera1Renderer";
    private Camera mCamera;
    private boolean mPreviewing;

    public Camera1Renderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener onRendererStatusListener) {
        super(activity, glSurfaceView, onRendererStatusListener);
    }

    @Override
    protected synchronized void openCamera() {
        // A second open is a no-op; closeCamera must run first before the camera can be reopened.
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Defaults to camera 0 when any camera exists and -1 when none does; the loop then
        // replaces it with the first front-facing camera.
        int cameraId = Camera.getNumberOfCameras() > 0 ? 0 : -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        Camera.Size size;
        try {
            // Thrown inside the try so that having no camera takes the same failure path as a
            // failed open.
            if (cameraId < 0) {
                throw new RuntimeException("no camera");
            }
            // Needed because when no camera faces front, info still holds the last camera the loop
            // examined, not camera 0.
            Camera.getCameraInfo(cameraId, info);
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            size = parameters.getSupportedPreviewSizes().get(0);
            for (Camera.Size s : parameters.getSupportedPreviewSizes()) {
                // Keeps the size whose pixel count is closest to 921600, and the earlier size on
                // ties. For example, 960x720 (230400 off) beats 1920x1080 (1152000 off).
                if (Math.abs(s.width * s.height - 1280 * 720) < Math.abs(size.width * size.height - 1280 * 720)) {
                    size = s;
                }
            }
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            int[] degrees = {0, 90, 180, 270};
            int rotation = degrees[mActivity.getWindowManager().getDefaultDisplay().getRotation() % 4];
            // Front cameras are mirrored, so their angle is counted the other way. For example, a
            // front sensor at 270 with rotation 0 gives 90, and a back sensor at 90 with rotation
            // 90 gives 0.
            mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - (info.orientation + rotation) % 360) % 360 : (info.orientation - rotation + 360) % 360);
            for (int i = 0; i < 3; i++) {
                // w*h*3/2 bytes is one NV21 frame: a full luma plane plus chroma at half that
                // size. A 1280x720 preview gives 1382400 bytes.
                mCamera.addCallbackBuffer(new byte[size.width * size.height * 3 / 2]);
            }
            mCamera.setPreviewCallbackWithBuffer(this);
        } catch (RuntimeException e) {
            KLog.e(TAG, "openCamera: " + e);
            closeCamera();
            onCameraFailed();
            return;
        }
        onCameraOpened(size.width, size.height);
    }

    @Override
    protected synchronized void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Reset even when no camera was held, so the next startPreview is not blocked and no stale
        // frame is drawn.
        mPreviewing = false;
        mCameraNv21Byte = null;
    }

    @Override
    protected synchronized void startPreview() {
        // Must run after both openCamera and the texture exist; an early call simply returns and
        // can be made again later.
        if (mCamera == null || mSurfaceTexture == null || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (IOException | RuntimeException e) {
            KLog.e(TAG, "startPreview: " + e);
            closeCamera();
            onCameraFailed();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Cloned because the next line hands data back to the camera, which overwrites it with
        // later frames.
        mCameraNv21Byte = data.clone();
        camera.addCallbackBuffer(data);
    }
}
