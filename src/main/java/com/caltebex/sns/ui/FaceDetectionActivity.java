/*
 * Base activity that ties the camera preview, the face-beauty renderer and the accelerometer
 * together. onCreate builds the GL surface with a Camera1Renderer that calls back into this class,
 * asks the subclass for its NewFURenderer and then hands over to the subclass's onCreate(). Each
 * camera frame goes through onDrawFrame: it runs the beauty renderer, optionally copies landmark
 * data back to the camera renderer and, when a capture was requested, reads the processed texture
 * into a bitmap saved under /JRYY/ScreenShot/. Tracking-status callbacks enable or disable the
 * confirm button, and accelerometer readings keep the tracker's orientation in line with how the
 * device is held.
 */
package com.caltebex.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.me.faceunit.renderer.BaseCameraRenderer;
import com.caltebex.sns.ui.me.faceunit.renderer.Camera1Renderer;
import com.caltebex.sns.ui.me.faceunit.renderer.OnRendererStatusListener;
import com.caltebex.sns.ui.me.faceunit.ui.SwitchConfig;
import com.caltebex.sns.ui.me.faceunit.utils.CameraUtils;
import com.caltebex.sns.ui.me.faceunit.utils.PermissionUtil;
import com.caltebex.sns.ui.me.faceunit.utils.ScreenUtils;
import com.faceunity.nama.NewFURenderer;
import com.faceunity.nama.gles.core.GlUtil;
import com.faceunity.nama.utils.BitmapUtil;
import com.faceunity.nama.utils.Constant;
import com.faceunity.nama.utils.FileUtils;
import com.faceunity.nama.utils.MiscUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FaceDetectionActivity extends Activity implements OnRendererStatusListener, SensorEventListener, NewFURenderer.OnFUDebugListener, NewFURenderer.OnTrackingStatusChangedListener {
    public static String TAG = "SNS--FaceDetectionActivity";
    protected GLSurfaceView mGlSurfaceView;
    protected BaseCameraRenderer mCameraRenderer;
    protected NewFURenderer mFURenderer;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    protected TextView mTvTrackStatus;
    protected ConstraintLayout mRootView;

    protected int mFrontCameraOrientation;

    private float[][] mLandmarksDataArray;
    protected TextView tvOk;

    /**
     * Volatile because it is read on the GL render thread in onDrawFrame and can be changed from
     * other threads.
     */
    protected volatile boolean mIsDualInput = true;//是否双输入（纹理、buffer）
    /**
     * One-shot request flag: set by a subclass, then cleared by takePicture on the render thread
     * as soon as it starts a read-back.
     */
    protected volatile boolean mIsNeedTakePic = false;
    /**
     * Stays true from the request until the bitmap listener finishes, whether or not the save
     * succeeded; the subclass checks it to refuse new requests.
     */
    protected volatile boolean mIsTakingPic = false;
    /**
     * Face count from the previous frame; the landmark buffers are reallocated or zeroed only when
     * the count changes.
     */
    private int mTrackedFaceCount;

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on onCreate having built mCameraRenderer and looked up the sensor; the listener
        // is registered here and unregistered in onPause, so it is active only while the screen is
        // in the foreground.
        mCameraRenderer.onResume();
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        mCameraRenderer.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // If both x and y are 3 or less in magnitude the orientation is left unchanged;
            // otherwise the axis with the larger magnitude decides. Example: x=-8, y=2 gives
            // |x|>|y| and x<0, so 180.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    mFURenderer.setTrackOrientation(x > 0 ? 0 : 180);
                } else {
                    mFURenderer.setTrackOrientation(y > 0 ? 90 : 270);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onTrackStatusChanged(int type, final int status) {
        // Posted with runOnUiThread so the views are changed only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A positive status enables the confirm button and hides the hint; zero or
                // negative disables the button and shows the hint.
                if (status > 0) {
                    mTvTrackStatus.setVisibility(View.INVISIBLE);
                    tvOk.setEnabled(true);
                    tvOk.setBackgroundResource(R.drawable.button_blue_round2);
                } else {
                    mTvTrackStatus.setVisibility(View.VISIBLE);
                    tvOk.setEnabled(false);
                    tvOk.setBackgroundResource(R.drawable.button_gray3);
                }

                if (status <= 0) {
                    int result = 0;
                    // Only the two listed types set the hint text; for any other type the text
                    // already shown stays.
                    switch (type) {
                        case 1024:
                            result = R.string.fu_base_is_tracking_text;
                            break;
                        case 8:
                            result = R.string.toast_not_detect_gesture;
                            break;
                        default:
                            break;
                    }
                    if (result > 0) {
                        mTvTrackStatus.setText(result);
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated() {
        mFURenderer.onSurfaceCreated();
        // Runs every time the GL surface is created, so beautification is switched on again after
        // the surface is recreated.
        mFURenderer.setBeautificationOn(true);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public int onDrawFrame(byte[] img, int tex, int w, int h, float[] matrix, float[] vertexMatrix, long timeStamp) {
        int fuTex;
        // Dual input passes both the camera byte buffer and the texture to the renderer; otherwise
        // only the buffer is passed.
        if (mIsDualInput) {
            fuTex = mFURenderer.onDrawFrame(img, tex, w, h);
        } else {
            fuTex = mFURenderer.onDrawFrame(img, w, h);
        }
        showLandmarks();
        // Reads the processed output texture with the identity texture matrix, passing height and
        // width in that order.
        takePicture(fuTex, GlUtil.IDENTITY_MATRIX, vertexMatrix, h, w);
        return fuTex;
    }

    protected void takePicture(int tex, float[] texMatrix, float[] vertexMatrix, int w, int h) {
        if (!mIsNeedTakePic) {
            return;
        }
        Log.d(TAG, "takePicture");
        // Cleared before the read-back starts, so only one frame is captured for each request.
        mIsNeedTakePic = false;
        BitmapUtil.glReadBitmap(tex, vertexMatrix, texMatrix, w, h, mOnReadBitmapListener,false);
    }

    protected BitmapUtil.OnReadBitmapListener mOnReadBitmapListener = new BitmapUtil.OnReadBitmapListener() {
        @Override
        public void onReadBitmapListener(Bitmap bitmap) {
            // The file name comes from MiscUtil.getCurrentPhotoName in the /JRYY/ScreenShot/
            // directory; when absPath is null, no toast is shown and no media scan is requested.
            String absPath = MiscUtil.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/JRYY/ScreenShot/", MiscUtil.getCurrentPhotoName());
            Log.d(TAG, "onReadBitmapListener: " + absPath);
            if (absPath != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(R.string.save_photo_success);
                        // The media-scanner broadcast makes the new file visible to gallery apps.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(absPath)));
                        sendBroadcast(intent);
                    }
                });
            }
            // Cleared whatever the save outcome, so a later takePic request can go ahead.
            mIsTakingPic = false;
        }
    };

    @Override
    public void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(int previewWidth, int previewHeight) {
        mFURenderer.onCameraChange(previewWidth, previewHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.fullScreen(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_face_detection);
        PermissionUtil.checkPermission(this);
        loadInternalConfigJson();

        mGlSurfaceView = findViewById(R.id.fu_base_gl_surface);
        // The EGL client version must be set before setRenderer on a GLSurfaceView, which is why
        // this comes first.
        mGlSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this));
        mCameraRenderer = new Camera1Renderer(this, mGlSurfaceView, this);
        mFrontCameraOrientation = CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Called after mFrontCameraOrientation is assigned because the subclass builder reads it.
        mFURenderer = initFURenderer();
        mGlSurfaceView.setRenderer(mCameraRenderer);
        // Frames are drawn only when a render is requested, not continuously.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mTvTrackStatus = findViewById(R.id.fu_base_is_tracking_text);
        mRootView = findViewById(R.id.cl_root);
        tvOk = findViewById(R.id.tv_ok);
        // Runs last so the subclass sees every view and renderer already set up.
        onCreate();
    }


    protected abstract void onCreate();

    protected abstract NewFURenderer initFURenderer();

    private void showLandmarks() {
        // Landmark copying is switched on only through the draw_landmarks key in the optional
        // config file.
        if (!BaseCameraRenderer.ENABLE_DRAW_LANDMARKS) {
            return;
        }
        int trackedFaceCount = mFURenderer.getTrackedFaceCount();
        if (trackedFaceCount > 0) {
            if (mTrackedFaceCount != trackedFaceCount) {
                // Type 128 allocates 478 floats per face and any other type 150; with the default
                // type 32 and two faces, this gives a 2×150 array.
                if (128 == getLandmarksType()) {
                    mLandmarksDataArray = new float[trackedFaceCount][478];
                } else {
                    mLandmarksDataArray = new float[trackedFaceCount][150];
                }
                mTrackedFaceCount = trackedFaceCount;
            }
            for (int i = 0; i < trackedFaceCount; i++) {
                mFURenderer.getLandmarksData(i, mLandmarksDataArray[i]);
            }
            mCameraRenderer.setLandmarksDataArray(mLandmarksDataArray);
        } else {
            // When the count drops to zero, the old buffers are zeroed and sent once to clear the
            // drawn points, and then mTrackedFaceCount becomes 0, so later empty frames skip this
            // step.
            if (mTrackedFaceCount != trackedFaceCount) {
                float[][] landmarksDataArray = mLandmarksDataArray;
                if (landmarksDataArray != null) {
                    for (float[] data : landmarksDataArray) {
                        Arrays.fill(data, 0);
                    }
                    mCameraRenderer.setLandmarksDataArray(mLandmarksDataArray);
                }
                mTrackedFaceCount = trackedFaceCount;
            }
        }
    }

    /**
     * Subclasses may override this; returning 128 selects the larger per-face buffer in
     * showLandmarks.
     */
    protected int getLandmarksType() {
        return 32;
    }

    private void loadInternalConfigJson() {
        File switchSettingFile = new File(Constant.EXTERNAL_FILE_PATH, "switch_config.json");
        // Without the file, the static switches keep their current values.
        if (!switchSettingFile.exists()) return;
        try {
            String jsonStr = FileUtils.readStringFromFile(switchSettingFile);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Each switch is true only when its key holds exactly 1, and a missing key counts as
            // 0. The video duration defaults to 10000 when absent. These are static fields, so the
            // values persist for other screens too.
            BaseCameraRenderer.ENABLE_DRAW_LANDMARKS = jsonObject.optInt("draw_landmarks", 0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_EFFECT = jsonObject.optInt("sticker_import_file", 0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_MAKEUP = jsonObject.optInt("makeup_import_file", 0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_HAIR = jsonObject.optInt("hair_import_file", 0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_BODY = jsonObject.optInt("body_import_file", 0) == 1;
            SwitchConfig.ENABLE_LOAD_EXTERNAL_FILE_TO_LIGHT_MAKEUP = jsonObject.optInt("light_makeup_import_file", 0) == 1;
            SwitchConfig.VIDEO_RECORD_DURATION = jsonObject.optInt("video_record_duration", 10000);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "loadInternalConfigJson: ", e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the analytics tracker before normal dispatch.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
