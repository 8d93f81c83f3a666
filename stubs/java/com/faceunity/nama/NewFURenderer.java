// Stand-in for the FaceUnity beauty renderer: no beauty library here, so frames pass through untouched and no face is tracked.
package com.faceunity.nama;

import android.content.Context;

import java.util.Arrays;

public class NewFURenderer {
    /** The face processor's type in the tracking callback. */
    private static final int TYPE_FACE = 1024;

    public interface OnFUDebugListener {
        void onFpsChange(double fps, double renderTime);
    }

    public interface OnTrackingStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    private final OnTrackingStatusChangedListener trackingListener;
    private boolean statusReported;

    private NewFURenderer(OnTrackingStatusChangedListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public static void initFURenderer(Context context) {
    }

    public void onSurfaceCreated() {
        statusReported = false;
    }

    public void onSurfaceDestroyed() {
    }

    public void setBeautificationOn(boolean on) {
    }

    public void setTrackOrientation(int orientation) {
    }

    public void onCameraChange(int previewWidth, int previewHeight) {
    }

    public int onDrawFrame(byte[] img, int texId, int width, int height) {
        reportNoFace();
        return texId;
    }

    /** Buffer-only input: there is no texture to hand back. */
    public int onDrawFrame(byte[] img, int width, int height) {
        reportNoFace();
        return 0;
    }

    public int getTrackedFaceCount() {
        return 0;
    }

    public void getLandmarksData(int faceId, float[] landmarks) {
        Arrays.fill(landmarks, 0);
    }

    /**
     * The listener hears status 0 once per surface creation, on the first frame, whereas the
     * FaceUnity SDK reports each change as faces are found or lost.
     */
    private void reportNoFace() {
        if (!statusReported && trackingListener != null) {
            statusReported = true;
            trackingListener.onTrackStatusChanged(TYPE_FACE, 0);
        }
    }

    public static class Builder {
        private OnTrackingStatusChangedListener trackingListener;

        public Builder(Context context) {
        }

        /**
         * Only the tracking listener is kept. This and the other builder settings are ignored
         * here, unlike the FaceUnity SDK.
         */
        public Builder maxFaces(int maxFaces) {
            return this;
        }

        public Builder inputImageOrientation(int orientation) {
            return this;
        }

        public Builder inputTextureType(int type) {
            return this;
        }

        public Builder setOnFUDebugListener(OnFUDebugListener listener) {
            return this;
        }

        public Builder setOnTrackingStatusChangedListener(OnTrackingStatusChangedListener listener) {
            trackingListener = listener;
            return this;
        }

        public NewFURenderer build() {
            return new NewFURenderer(trackingListener);
        }
    }
}
