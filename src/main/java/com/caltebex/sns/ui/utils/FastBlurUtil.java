/*
 * Downloads with 5-second connect and read timeouts, then decodes the picture and shrinks it. The
 * shrunk bitmap is copied as mutable ARGB_8888. boxBlur then runs twice through a scratch array,
 * first along rows and then along columns, which gives a 17x17 box blur. Any exception, or data
 * that will not decode, gives null.
 */
package com.caltebex.sns.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Blurred backgrounds. Network work: call off the main thread.
 */
public class FastBlurUtil {

    private static final String TAG = "SNS--FastBlurUtil";

    /**
     * Downloads the picture at url, shrinks it by scaleRatio and blurs it; null if it can't be had.
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            Bitmap src;
            try (InputStream in = conn.getInputStream()) {
                src = BitmapFactory.decodeStream(in);
            } finally {
                // The stream is already closed by try-with-resources when the connection is
                // dropped here.
                conn.disconnect();
            }
            if (src == null) return null;
            // A ratio of at least 1 avoids dividing by zero, and each side stays at least 1 pixel.
            // For example, 1000x600 with ratio 4 becomes 250x150.
            int ratio = Math.max(1, scaleRatio);
            Bitmap bitmap = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / ratio), Math.max(1, src.getHeight() / ratio), true)
                    .copy(Bitmap.Config.ARGB_8888, true);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h], tmp = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            // Row pass: pixel i of row line is at line*w + i.
            boxBlur(pixels, tmp, w, h, 1, w);
            // Column pass, back into pixels: pixel i of column line is at line + i*w.
            boxBlur(tmp, pixels, h, w, w, 1);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            KLog.e(TAG, "模糊图片失败：" + e);
            return null;
        }
    }

    /** Averages each pixel with 8 neighbours on each side along lines of len pixels. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int r = 8;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so n varies: pixel 0 averages 9 samples (0 to
                // 8), and interior pixels average 17.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps an alpha of 128 or more from turning negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
