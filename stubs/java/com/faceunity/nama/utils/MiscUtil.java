// Stand-in for the FaceUnity misc helpers.
package com.faceunity.nama.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiscUtil {

    public static String getCurrentPhotoName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
    }

    /** Writes the bitmap as JPEG into dir/name; returns its path, or null if there is none or writing fails. */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w("MiscUtil", "saveBitmap: " + e);
            return null;
        }
    }
}
