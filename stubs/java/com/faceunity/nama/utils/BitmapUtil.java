// Stand-in for the FaceUnity bitmap helpers: reads a 2D texture back through a framebuffer.
package com.faceunity.nama.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapUtil {

    public interface OnReadBitmapListener {
        void onReadBitmapListener(Bitmap bitmap);
    }

    /** Must run on the GL thread. An OES texture can't be attached to a framebuffer: the listener then gets null. */
    public static void glReadBitmap(int texId, float[] mvpMatrix, float[] texMatrix, int width, int height,
                                    OnReadBitmapListener listener, boolean isOes) {
        Bitmap bitmap = null;
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        if (!isOes) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texId, 0);
        }
        if (!isOes && GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) {
            ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            Bitmap raw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            raw.copyPixelsFromBuffer(buf);
            Matrix flip = new Matrix();
            flip.preScale(1, -1);
            bitmap = Bitmap.createBitmap(raw, 0, 0, width, height, flip, false);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        listener.onReadBitmapListener(bitmap);
    }
}
