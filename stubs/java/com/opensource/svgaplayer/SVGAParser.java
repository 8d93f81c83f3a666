// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer): reads plain images only; SVGA data gives onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    private final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void parse(String assetName, ParseCompletion callback) {
        read(() -> context.getAssets().open(assetName), callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        read(url::openStream, callback);
    }

    private interface Source {
        InputStream open() throws Exception;
    }

    private void read(Source source, ParseCompletion callback) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = source.open()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap frame = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (frame != null) {
                    callback.onComplete(new SVGAVideoEntity(frame));
                } else {
                    callback.onError();
                }
            });
        }).start();
    }
}
