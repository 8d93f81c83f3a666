// Stand-in for orcameralib's CameraActivity (com.gamerole.orcameralib): a system-camera photo saved to the given file.
package com.gamerole.orcameralib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * With no EXTRA_OUTPUT the system camera hands back only a thumbnail in the data extra, so that is
 * what gets saved; the library takes the photo on its own camera screen.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_OUTPUT_FILE_NAME = "outputFileName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    /** Saves the picture the camera app hands back; a cancel, or no camera at all, gives RESULT_CANCELED. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (photo != null) {
            File file = new File(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH), getIntent().getStringExtra(KEY_OUTPUT_FILE_NAME));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                setResult(RESULT_OK, new Intent().putExtra(KEY_OUTPUT_FILE_PATH, file.getAbsolutePath()));
            } catch (IOException e) {
                Log.w("CameraActivity", e);
            }
        }
        finish();
    }
}
