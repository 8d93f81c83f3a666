/*
 * Shows a camera preview and photographs an ID card. The view registers itself as its holder's
 * callback: surfaceCreated opens a camera and starts the preview, and surfaceDestroyed releases
 * it. takePicture works only while a camera is open in between. Its callback rotates the photo by
 * the sensor orientation and crops a centred, card-shaped area 90% of the width wide. It writes
 * that area as JPEG quality 90 and returns the path and isBack through setResult and finish.
 * mCamera and mOrientation are shared by all these steps.
 */
package com.caltebex.sns.utils.idCardCammer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 身份证拍摄：后置摄像头预览，拍照后裁出居中的证件区域保存，并把路径交回所在的Activity
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SNS--ClipCamera";
    /** Width / height of an ID card (85.6 mm x 54 mm). */
    private static final float CARD_RATIO = 85.6f / 54f;
    private Camera mCamera;
    /**
     * The sensor orientation in degrees, used both for the preview and to turn the saved photo
     * upright.
     */
    private int mOrientation;

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop stops once a camera is open. The check on the last index opens the final camera
        // when no back-facing one worked earlier, so a device with only a front camera still gets
        // one.
        for (int i = 0; i < Camera.getNumberOfCameras() && mCamera == null; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK || i == Camera.getNumberOfCameras() - 1) {
                try {
                    mCamera = Camera.open(i);
                    mOrientation = info.orientation;
                    mCamera.setDisplayOrientation(mOrientation);
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                } catch (Exception e) {
                    KLog.e(TAG, "open camera: " + e);
                    // release clears mCamera, so the loop goes on to the next camera after a
                    // failure.
                    release();
                }
            }
        }
        if (mCamera == null) {
            // The toast means "camera failed to open"; takePicture will then refuse.
            ToastUtils.showShort("相机打开失败");
        }
    }

    /**
     * The preview keeps the orientation set in surfaceCreated; size changes are not handled.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the surface goes away and is opened again in
        // surfaceCreated.
        release();
    }

    private void release() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field is what makes takePicture and surfaceCreated see that no camera
            // is open.
            mCamera = null;
        }
    }

    /** Saves the card area of a new picture as JPEG at path, then returns path and isBack as the Activity's result. */
    public void takePicture(final String path, final boolean isBack) {
        if (mCamera == null) {
            // The toast means "camera unavailable, cannot take a picture".
            ToastUtils.showShort("相机不可用，无法拍照");
            return;
        }
        // The shutter and raw callbacks are null; only the JPEG data is handled.
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    Matrix matrix = new Matrix();
                    // With a 90-degree sensor, a 4000x3000 photo becomes 3000x4000.
                    matrix.postRotate(mOrientation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // For a 3000x4000 photo: w = 2700, h = 2700 / 1.585 = 1703, and the crop
                    // starts at (150, 1148).
                    int w = bitmap.getWidth() * 9 / 10;
                    // The min keeps a wide, short photo in range: 4000x1000 gives w = 3600, and h
                    // is cut from 2271 to 1000.
                    int h = Math.min((int) (w / CARD_RATIO), bitmap.getHeight());
                    Bitmap card = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
                    File file = new File(path);
                    // Missing parent folders are created; the path must have a parent folder.
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    card.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    KLog.i(TAG, "saved " + path);
                    // Only an Activity host gets the result and is closed; any other host just has
                    // the file saved.
                    if (getContext() instanceof Activity) {
                        Activity activity = (Activity) getContext();
                        // The result extras are "path" and "isBack".
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", path).putExtra("isBack", isBack));
                        activity.finish();
                    }
                } catch (Exception e) {
                    KLog.e(TAG, "save picture: " + e);
                    // The toast means "failed to save the photo".
                    ToastUtils.showShort("照片保存失败");
                    // Taking a picture stops the preview, so it is restarted here to let the user
                    // try again.
                    camera.startPreview();
                }
            }
        });
    }
}
