/*
 * The camera renderer runs in this order: onResume opens the camera and resumes the GL thread.
 * onSurfaceCreated then builds the shader program, the camera texture and its SurfaceTexture, and
 * calls startPreview. The subclass reports the preview size through onCameraOpened, which also
 * calls startPreview, so the preview starts whichever of the two finishes last. Each new camera
 * frame requests a render, and onDrawFrame passes the frame through the listener and draws the
 * result. The volatile fields are shared between the GL thread and the threads that open the
 * camera or set landmarks.
 */
package com.caltebex.sns.ui.me.faceunit.renderer;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Shows the camera preview on a GLSurfaceView: the camera writes into an OES texture, each frame
 * goes through the listener (the beauty filter) and the texture it returns is drawn, cropped to
 * fill the view. Subclasses open and close the camera.
 */
public abstract class BaseCameraRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "SNS--BaseCameraRenderer";
    /** Draws the face landmarks set through setLandmarksDataArray as points. */
    public static boolean ENABLE_DRAW_LANDMARKS = false;

    /**
     * Positions are multiplied by uMvp, the fill/crop scale, and texture coordinates by uTex. The
     * point size only matters when landmarks are drawn as points.
     */
    private static final String VERTEX = "uniform mat4 uMvp;uniform mat4 uTex;attribute vec4 aPos;attribute vec4 aTex;varying vec2 vTex;"
            + "void main(){gl_Position=uMvp*aPos;gl_PointSize=6.0;vTex=(uTex*aTex).xy;}";
    /**
     * uMode selects the source: 0 samples the external camera texture, 1 samples an ordinary 2D
     * texture returned by the listener, and any other value outputs a flat reddish colour for
     * landmark points.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;"
            + "varying vec2 vTex;uniform samplerExternalOES sOes;uniform sampler2D s2d;uniform int uMode;"
            + "void main(){if(uMode==0)gl_FragColor=texture2D(sOes,vTex);else if(uMode==1)gl_FragColor=texture2D(s2d,vTex);"
            + "else gl_FragColor=vec4(1.0,0.2,0.2,1.0);}";
    /**
     * Used as the texture matrix for listener-returned 2D textures, whose coordinates are used
     * unchanged. The camera texture uses the SurfaceTexture's own matrix instead.
     */
    private static final float[] IDENTITY = new float[16];
    /**
     * A full-view triangle strip in clip space (bottom-left, bottom-right, top-left, top-right).
     * QUAD_TEX gives the matching 0..1 texture corners in the same order.
     */
    private static final FloatBuffer QUAD = floats(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    private static final FloatBuffer QUAD_TEX = floats(new float[]{0, 0, 1, 0, 0, 1, 1, 1});

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    protected final Activity mActivity;
    protected final GLSurfaceView mGlSurfaceView;
    protected final OnRendererStatusListener mOnRendererStatusListener;
    protected volatile SurfaceTexture mSurfaceTexture;
    /**
     * The latest frame bytes passed to the listener. Drawing is skipped until this is non-null.
     */
    protected volatile byte[] mCameraNv21Byte;
    protected volatile int mPreviewWidth;
    protected volatile int mPreviewHeight;
    /**
     * One float array per face, holding x,y pairs in preview pixel coordinates. The reference is
     * swapped whole, and the draw loop reads it once into a local.
     */
    private volatile float[][] mLandmarksDataArray;
    private int mCameraTexId;
    private int mProgram;
    /**
     * Both sizes start at 1, and onSurfaceChanged keeps them at least 1, so the aspect calculation
     * in onDrawFrame never divides by zero.
     */
    private int mViewWidth = 1;
    private int mViewHeight = 1;
    private final float[] mTexMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];

    public BaseCameraRenderer(Activity activity, GLSurfaceView glSurfaceView, OnRendererStatusListener onRendererStatusListener) {
        mActivity = activity;
        mGlSurfaceView = glSurfaceView;
        mOnRendererStatusListener = onRendererStatusListener;
    }

    public void onResume() {
        openCamera();
        mGlSurfaceView.onResume();
    }

    /**
     * The camera is closed first, so no more frames arrive. GL cleanup is queued on the GL thread,
     * where the texture and program were created, before the GL thread is paused.
     */
    public void onPause() {
        closeCamera();
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseGl();
            }
        });
        mGlSurfaceView.onPause();
    }

    public void setLandmarksDataArray(float[][] landmarksDataArray) {
        mLandmarksDataArray = landmarksDataArray;
    }

    protected abstract void openCamera();

    protected abstract void closeCamera();

    /** Starts the preview once both the camera and the surface texture exist. */
    protected abstract void startPreview();

    /**
     * The size is stored before the listener and startPreview run, so a frame drawn right after
     * the preview starts already sees a non-zero width.
     */
    protected void onCameraOpened(int previewWidth, int previewHeight) {
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mOnRendererStatusListener.onCameraChanged(previewWidth, previewHeight);
        startPreview();
    }

    /** No camera could be opened: the listener hears of a 0 x 0 preview. */
    protected void onCameraFailed() {
        // The failure is logged and shown as a short toast, and the listener receives a 0 x 0
        // size.
        KLog.i(TAG, "camera open failed");
        ToastUtils.showShort("相机打开失败");
        mOnRendererStatusListener.onCameraChanged(0, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(mProgram);
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        mCameraTexId = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTexId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        SurfaceTexture surfaceTexture = new SurfaceTexture(mCameraTexId);
        // With render-when-dirty mode, this callback is what drives drawing: one render request
        // per camera frame.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                mGlSurfaceView.requestRender();
            }
        });
        mSurfaceTexture = surfaceTexture;
        // The listener sets up its own GL state before the preview starts, so its first
        // onDrawFrame finds it ready.
        mOnRendererStatusListener.onSurfaceCreated();
        startPreview();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The viewport takes the real size, but the stored sizes are clamped to at least 1 for the
        // aspect maths.
        mViewWidth = Math.max(width, 1);
        mViewHeight = Math.max(height, 1);
        mOnRendererStatusListener.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        byte[] img = mCameraNv21Byte;
        int w = mPreviewWidth;
        int h = mPreviewHeight;
        // Nothing is drawn until there is a surface texture and a frame buffer, and the preview
        // width is known. After a failed camera open the width stays 0, so the screen is simply
        // cleared to black.
        if (surfaceTexture == null || img == null || w == 0) {
            return;
        }
        // Latches the newest camera frame onto the external texture; this has to happen on the GL
        // thread before sampling. The transform matrix fetched next belongs to that frame.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mTexMatrix);
        // The preview is shown upright (h / w wide) and cropped to fill the view.
        float scale = (float) h / w * mViewHeight / mViewWidth;
        Matrix.setIdentityM(mMvpMatrix, 0);
        Matrix.scaleM(mMvpMatrix, 0, Math.max(scale, 1), Math.max(1 / scale, 1), 1);
        int tex = mOnRendererStatusListener.onDrawFrame(img, mCameraTexId, w, h, mTexMatrix, mMvpMatrix, surfaceTexture.getTimestamp());
        // A result that is not positive, or equal to the camera id, means the listener produced no
        // separate output. In that case the camera texture is drawn directly with its transform;
        // otherwise the returned 2D texture is drawn on unit 1 with the identity matrix.
        boolean oes = tex <= 0 || tex == mCameraTexId;
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(oes ? GLES20.GL_TEXTURE0 : GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, oes ? mCameraTexId : tex);
        // Both samplers are always bound to different units (0 and 1), so the two sampler types
        // never share a unit. Only the one chosen by uMode is actually read.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "sOes"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "s2d"), 1);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uMode"), oes ? 0 : 1);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMvp"), 1, false, mMvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTex"), 1, false, oes ? mTexMatrix : IDENTITY, 0);
        draw(QUAD, QUAD_TEX, GLES20.GL_TRIANGLE_STRIP, 4);
        float[][] landmarks = mLandmarksDataArray;
        if (ENABLE_DRAW_LANDMARKS && landmarks != null) {
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "uMode"), 2);
            for (float[] face : landmarks) {
                // The array length is rounded down to an even count, so an odd trailing value is
                // dropped. Pixel coordinates are mapped into clip space with y flipped: for
                // example, with w=1280, x=640 becomes 0, and y=0 becomes 1 (the top). uMvp is left
                // unchanged, so the points are scaled and cropped the same way as the picture.
                float[] points = new float[face.length / 2 * 2];
                for (int i = 0; i + 1 < face.length; i += 2) {
                    points[i] = face[i] / w * 2 - 1;
                    points[i + 1] = 1 - face[i + 1] / h * 2;
                }
                FloatBuffer buffer = floats(points);
                // The same buffer is passed as texture coordinates only to fill aTex; in mode 2
                // those coordinates are not sampled. The count is the number of x,y pairs.
                draw(buffer, buffer, GLES20.GL_POINTS, points.length / 2);
            }
        }
    }

    private void releaseGl() {
        // The listener is notified first, while the context is still current, so it can free its
        // GL objects.
        mOnRendererStatusListener.onSurfaceDestroy();
        SurfaceTexture surfaceTexture = mSurfaceTexture;
        // Nulling the field before release makes any later onDrawFrame return early instead of
        // touching a released SurfaceTexture.
        mSurfaceTexture = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        GLES20.glDeleteTextures(1, new int[]{mCameraTexId}, 0);
        GLES20.glDeleteProgram(mProgram);
    }

    /**
     * Attribute locations are looked up on every call, and both arrays are disabled afterwards.
     * Each draw therefore starts from a clean attribute state.
     */
    private void draw(FloatBuffer pos, FloatBuffer tex, int mode, int count) {
        int aPos = GLES20.glGetAttribLocation(mProgram, "aPos");
        int aTex = GLES20.glGetAttribLocation(mProgram, "aTex");
        GLES20.glEnableVertexAttribArray(aPos);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 0, pos);
        GLES20.glEnableVertexAttribArray(aTex);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 0, tex);
        GLES20.glDrawArrays(mode, 0, count);
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aTex);
    }

    /**
     * The compile status is not checked, so the shader id is returned even if compilation failed.
     */
    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        // Four bytes per float, in a direct buffer with native byte order, which is what
        // glVertexAttribPointer reads. The position is reset to 0 so GL reads from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
