package com.caltebex.sns.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Image helpers for uploads: the size of a picked image, and a picture scaled down to at most
 * 480x800 and compressed to JPEG of about 100 KB.
 */
public class BitmapHandleUtils {
    private static final String TAG = "SNS---BitmapHandleUtils";
    private static final int MAX_KB = 100;

    /** Size of the image behind the uri in KB, or -1 if it can't be read. */
    public static int getImageSize(Context context, Uri uri) {
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : (int) (fd.getLength() / 1024);
        } catch (Exception e) {
            KLog.e(TAG, e);
            return -1;
        }
    }

    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = Math.max(options.outWidth / 480, options.outHeight / 800);
        options.inSampleSize = Math.max(sample, 1);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return bitmap == null ? null : compressImage(bitmap);
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
