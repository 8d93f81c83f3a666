// Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): the single still image SVGAParser could read.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {
    final Bitmap frame;

    SVGAVideoEntity(Bitmap frame) {
        this.frame = frame;
    }
}
