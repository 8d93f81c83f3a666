/*
 * Asks for the camera permission in onCreate, opens a camera in onResume (front if present, else
 * camera 0) and releases it in onPause, so the camera is held only while the screen is in front.
 * The preview starts from whichever of onResume and surfaceCreated comes second, since
 * startPreview needs both the camera and the holder. A shot is decoded, turned upright, scaled and
 * sent back as the result. Failures in opening the camera, taking the shot or decoding it end
 * through cancel with a canceled result.
 */
package com.caltebex.sns.ui.init;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 真人认证自拍：前置摄像头拍照，照片缩略图以 "data" 返回（同系统拍照）；没有相机则取消
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String TAG = "SNS--CameraActivity";
    /**
     * Longest side of the returned photo in pixels; larger shots are scaled down to it and smaller
     * ones keep their size.
     */
    private static final int MAX_SIZE = 320;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Guards against a second takePicture while one is running; releaseCamera clears it.
     */
    private boolean takingPicture;
    /**
     * Reused for each getCameraInfo call; after onResume it holds the info of the opened camera,
     * which takePhoto reads for rotation and mirroring.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_activity_camera);
        isNotTitle(true);
        ((SurfaceView) findViewById(R.id.sv_camera)).getHolder().addCallback(this);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(null);
            }
        });
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // Until the permission is granted, onResume returns early; the camera is opened on a later
        // resume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            cancel("没有相机权限");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Defaults to camera 0 when no front camera exists, and to -1 when the device reports no
        // cameras.
        int id = Camera.getNumberOfCameras() > 0 ? 0 : -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            if (id < 0) {
                throw new RuntimeException("no camera");
            }
            Camera.getCameraInfo(id, cameraInfo);
            camera = Camera.open(id);
            boolean front = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Front previews are mirrored, so their rotation is reversed: a front sensor at 270
            // degrees gives (360 - 270) % 360 = 90, while a back sensor at 90 uses 90 directly.
            camera.setDisplayOrientation(front ? (360 - cameraInfo.orientation) % 360 : cameraInfo.orientation);
            startPreview();
        } catch (RuntimeException e) {
            KLog.e(TAG, "open camera: " + e);
            releaseCamera();
            cancel("相机不可用");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera while this screen is hidden; onResume opens it again.
        releaseCamera();
    }

    private void startPreview() {
        // Called from both onResume and surfaceCreated; whichever runs first returns here, and the
        // second starts the preview.
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            KLog.e(TAG, "startPreview: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            takingPicture = false;
        }
    }

    private void takePhoto() {
        if (camera == null) {
            cancel("相机不可用");
            return;
        }
        if (takingPicture) {
            return;
        }
        takingPicture = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (photo == null) {
                    cancel("拍照失败");
                    return;
                }
                // Upright, mirrored like the front preview, and small enough for an Intent extra.
                float scale = Math.min(1f, (float) MAX_SIZE / Math.max(photo.getWidth(), photo.getHeight()));
                // The scale above never exceeds 1: a 1280x960 shot gives 320 / 1280 = 0.25, while
                // a 300x200 shot keeps 1. The matrix rotates by the sensor angle first, then
                // scales.
                Matrix matrix = new Matrix();
                matrix.postRotate(cameraInfo.orientation);
                matrix.postScale(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -scale : scale, scale);
                // createBitmap fits the output to the transformed bounds, so the rotation and the
                // negative x scale need no separate translate step.
                photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                setResult(RESULT_OK, new Intent().putExtra("data", photo));
                finish();
            }
        });
    }

    /**
     * A null message cancels without a toast, as the cancel button does.
     */
    private void cancel(String message) {
        if (message != null) {
            ToastUtils.showShort(message);
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the holder reference is dropped; the camera itself is released in onPause.
        holder = null;
    }
}
