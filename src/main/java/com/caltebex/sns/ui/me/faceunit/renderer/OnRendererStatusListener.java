package com.caltebex.sns.ui.me.faceunit.renderer;

/**
 * Callbacks of a camera renderer. All but onCameraChanged run on the GL thread. onCameraChanged
 * gives the preview size once the camera is open, or 0 x 0 when no camera could be opened.
 */
public interface OnRendererStatusListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    /** Returns the texture to show: the camera texture, or one made from it. */
    int onDrawFrame(byte[] img, int tex, int w, int h, float[] texMatrix, float[] mvpMatrix, long timeStamp);

    void onSurfaceDestroy();

    void onCameraChanged(int previewWidth, int previewHeight);
}
