package com.caltebex.sns.ui.SnsCallKit;

import android.content.Context;
import android.hardware.Camera;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.me.faceunit.utils.CameraUtils;
import com.faceunity.nama.NewFURenderer;

import io.rong.calllib.IVideoFrameListener;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Video frame hook of a video call: each local camera frame goes through the beauty filter, which
 * is on when the user's beauty setting is 1 at the start of the call.
 */
public class SnsIVideoFrameListener implements IVideoFrameListener {

    private static final String TAG = "SNS---SnsIVideoFrameListener";
    private final NewFURenderer mFURenderer;
    private boolean mSurfaceCreated;

    public SnsIVideoFrameListener(Context context) {
        mFURenderer = new NewFURenderer.Builder(context)
                .inputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT))
                .build();
    }

    /** Runs on the call's render thread; returns the texture to send in place of texId. */
    public synchronized int processVideoFrame(byte[] img, int texId, int width, int height) {
        if (!mSurfaceCreated) {
            mSurfaceCreated = true;
            mFURenderer.onSurfaceCreated();
            mFURenderer.setBeautificationOn(SnsRepository.getInstance().getBeauty() == 1);
            KLog.i(TAG, "beauty on: " + (SnsRepository.getInstance().getBeauty() == 1));
        }
        return mFURenderer.onDrawFrame(img, texId, width, height);
    }

    public synchronized void callSurfaceDestroyed() {
        if (mSurfaceCreated) {
            mSurfaceCreated = false;
            mFURenderer.onSurfaceDestroyed();
        }
    }
}
