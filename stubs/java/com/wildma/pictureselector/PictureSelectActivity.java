// Stand-in for wildma PictureSelector's picking screen (com.wildma.pictureselector): system picker, optional crop.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            // Only the system content picker is offered. The real library's screen also lets the
            // user take a photo with the camera.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            boolean cut = getIntent().getBooleanExtra("cut", false);
            try {
                File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                if (cut) {
                    file = crop(file, getIntent().getIntArrayExtra("size"));
                }
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT,
                        new PictureBean(Uri.fromFile(file), file.getPath(), cut)));
            } catch (IOException e) {
                Log.w("PictureSelector", e);
            }
        }
        finish();
    }

    /** Centre-crops to size[2]:size[3] and scales to size[0] x size[1]. */
    private File crop(File file, int[] size) throws IOException {
        Bitmap src = BitmapFactory.decodeFile(file.getPath());
        if (src == null) {
            throw new IOException("not an image: " + file);
        }
        int w = src.getWidth(), h = src.getHeight();
        int cw = Math.min(w, h * size[2] / size[3]), ch = Math.min(h, w * size[3] / size[2]);
        Bitmap out = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2),
                new Rect(0, 0, size[0], size[1]), new Paint(Paint.FILTER_BITMAP_FLAG));
        File cropped = new File(getCacheDir(), "crop_" + file.getName());
        try (OutputStream os = new FileOutputStream(cropped)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return cropped;
    }
}
