/*
 * Shows a live back-camera preview in this surface and saves a still as a JPEG in the
 * XinPan/CardCache folder of external storage. The camera is opened when the surface is created
 * and released when it is destroyed. takePicture therefore works only between those two callbacks;
 * outside them camera is null and a toast is shown instead. pictureType should be set before
 * takePicture to choose the file: 0 writes back.jpeg, any other value writes positive.jpeg, and
 * each shot overwrites the earlier file of that name.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Back-camera preview. takePicture saves the shot as XinPan/CardCache/back.jpeg (pictureType 0) or
 * positive.jpeg (other types) on external storage, where the preview screen reads it.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "SNS--CameraSurfaceView";
    private Camera camera;
    /**
     * Picks the file name when the picture callback runs; defaults to 0, which means back.jpeg.
     */
    private int type;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void pictureType(int type) {
        this.type = type;
    }

    public void takePicture() {
        if (camera == null) {
            ToastUtils.showShort("相机不可用");
            return;
        }
        // Only the JPEG callback is given, so data holds the encoded JPEG bytes, which are written
        // straight to the file.
        camera.takePicture(null, null, (data, cam) -> {
            File dir = new File(Environment.getExternalStorageDirectory(), "XinPan/CardCache");
            // Creates the folder if it is missing; the result is not checked, so a failure shows
            // up as the IOException below.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, type == 0 ? "back.jpeg" : "positive.jpeg"))) {
                out.write(data);
            } catch (IOException e) {
                KLog.e(TAG, e);
                ToastUtils.showShort("照片保存失败");
            }
            // Preview stops after a capture, so it is restarted here, whether or not saving
            // succeeded, so another shot can be taken.
            cam.startPreview();
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Rotates the on-screen preview by 90 degrees for a portrait screen; the saved JPEG
            // bytes are not rotated by this call.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            KLog.e(TAG, "相机打开失败：" + e);
            // A camera that opened but then failed is released, and camera is left null so
            // takePicture reports it as unavailable.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops and releases the camera so the next surfaceCreated, or another app, can open it
        // again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
