// Stand-in for the FaceUnity file helpers.
package com.faceunity.nama.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    public static String readStringFromFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] b = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < b.length && (n = in.read(b, off, b.length - off)) > 0; ) off += n;
            return new String(b, 0, off, StandardCharsets.UTF_8);
        }
    }

    /** Copies the asset file, or each file of the asset folder, into the directory dest. */
    public static void copyAssetsFileToLocal(Context context, File dest, String assetPath) {
        AssetManager am = context.getAssets();
        try {
            String[] children = am.list(assetPath);
            if (children == null || children.length == 0) {
                children = new String[]{""};
            }
            dest.mkdirs();
            for (String child : children) {
                String path = child.isEmpty() ? assetPath : assetPath + "/" + child;
                try (InputStream in = am.open(path);
                     OutputStream out = new FileOutputStream(new File(dest, new File(path).getName()))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            Log.w("FileUtils", "copy " + assetPath + ": " + e);
        }
    }

    /** The face-change templates ship inside the FaceUnity SDK, which is not here: nothing to copy. */
    public static void copyAssetsChangeFaceTemplate(Context context) {
    }
}
