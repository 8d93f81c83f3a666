/*
 * Shows a live front-camera preview with a beauty filter that can be switched on and off. The
 * GLSurfaceView is driven by Camera1Renderer, which calls back into this activity as its status
 * listener; each callback is passed on to NewFURenderer, so the filter is created, fed frames and
 * destroyed with the GL surface. The switch turns the filter on or off, and a camera that fails to
 * open shows a notice and disables the switch.
 */
package com.caltebex.sns.ui.me.faceunit.activity;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.me.faceunit.renderer.Camera1Renderer;
import com.caltebex.sns.ui.me.faceunit.renderer.OnRendererStatusListener;
import com.caltebex.sns.ui.me.faceunit.utils.CameraUtils;
import com.caltebex.sns.ui.me.faceunit.utils.PermissionUtil;
import com.faceunity.nama.NewFURenderer;
import com.faceunity.nama.gles.core.GlUtil;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 美颜设置：前置摄像头预览，开关美颜对比效果
 */
public class FUBeautyActivity extends BaseActivity implements OnRendererStatusListener {
    public static final String TAG = "SNS--FUBeautyActivity";

    private GLSurfaceView mGlSurfaceView;
    private Camera1Renderer mCameraRenderer;
    private NewFURenderer mFURenderer;
    private Switch swBeauty;
    private TextView tvNoCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faceunit_activity_beauty);
        initTitle("美颜设置");
        PermissionUtil.checkPermission(this);
        mGlSurfaceView = findViewById(R.id.fu_beauty_gl_surface);
        swBeauty = findViewById(R.id.sw_beauty);
        tvNoCamera = findViewById(R.id.tv_no_camera);
        // The filter is built for the front camera's orientation, so it expects frames from the
        // front camera.
        mFURenderer = new NewFURenderer.Builder(this)
                .inputImageOrientation(CameraUtils.getCameraOrientation(Camera.CameraInfo.CAMERA_FACING_FRONT))
                .build();
        // GLSurfaceView requires the client version to be set before setRenderer. setRenderMode in
        // turn is only allowed after setRenderer, so these three calls must stay in this order.
        mGlSurfaceView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this));
        mCameraRenderer = new Camera1Renderer(this, mGlSurfaceView, this);
        mGlSurfaceView.setRenderer(mCameraRenderer);
        // Frames are drawn only when requestRender is called; the renderer calls it each time the
        // camera delivers a frame.
        mGlSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        swBeauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KLog.i(TAG, "美颜开关：" + isChecked);
                mFURenderer.setBeautificationOn(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCameraRenderer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCameraRenderer.onPause();
    }

    @Override
    public void onSurfaceCreated() {
        mFURenderer.onSurfaceCreated();
        // The switch state is applied again on every surface creation, for example after returning
        // from onPause. This keeps the new filter instance in line with what the switch shows.
        mFURenderer.setBeautificationOn(swBeauty.isChecked());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public int onDrawFrame(byte[] img, int tex, int w, int h, float[] texMatrix, float[] mvpMatrix, long timeStamp) {
        // Only the frame bytes, texture id and size are passed on; the matrices and timestamp are
        // ignored. The returned id goes back to BaseCameraRenderer, which draws the raw camera
        // texture when the id is not positive or equals the input id.
        return mFURenderer.onDrawFrame(img, tex, w, h);
    }

    @Override
    public void onSurfaceDestroy() {
        mFURenderer.onSurfaceDestroyed();
    }

    @Override
    public void onCameraChanged(final int previewWidth, final int previewHeight) {
        // This callback is not guaranteed to arrive on the UI thread, so the views are updated
        // through runOnUiThread. The filter call below still runs on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A width or height of 0 is how a failed camera open is reported (onCameraFailed
                // passes 0, 0). In that case the notice is shown and the switch is locked.
                boolean noCamera = previewWidth == 0 || previewHeight == 0;
                tvNoCamera.setVisibility(noCamera ? View.VISIBLE : View.GONE);
                swBeauty.setEnabled(!noCamera);
            }
        });
        mFURenderer.onCameraChange(previewWidth, previewHeight);
    }
}
