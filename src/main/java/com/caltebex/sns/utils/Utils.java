/*
 * Computes a lowercase hex MD5 of a string, converts between dp and px using the display density,
 * and reads screen width and height in px or dp from the default display's metrics.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /**
     * md5签名生成
     * @return
     */
    public static String md5(String psd) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(psd)) return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] digest = md5.digest(psd.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, e.g. -1 becomes 255, "ff"; 0x0a gives "a",
                // padded to "0a", so the result is always 32 characters.
                String s = Integer.toHexString(b & 0xff);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int dip2px(Context context, float paramFloat) {
        try {
            float f = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 =
            // 28 px.
            return (int) (0.5F + paramFloat * f);
        } catch (Exception e) {
            // If the resources cannot be read, the dp value is returned unchanged as pixels.
            return (int) paramFloat;
        }
    }

    public static float px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Returns a float with 0.5 already added; callers that cast to int get a rounded value,
        // e.g. 1080 px at 2.75 gives 392.7 + 0.5, which truncates to 393.
        return (pxValue / scale + 0.5f);
    }

    public static int getScreenPxWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenDpWidth(Context context) {
        return (int) px2dip(context, getScreenPxWidth(context));
    }

    public static int getScreenPxHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        return display.heightPixels;
    }

    public static int getScreenDpHeight(Context context) {
        return (int) px2dip(context, getScreenPxHeight(context));
    }
}
