// Stand-in for SVGAPlayer's SVGADrawable (com.opensource.svgaplayer): draws an entity's image scaled to its bounds.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity entity;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public SVGADrawable(SVGAVideoEntity entity) {
        this.entity = entity;
    }

    @Override
    public void draw(Canvas canvas) {
        // No frame ever advances here; the real drawable draws whichever animation frame is
        // current.
        canvas.drawBitmap(entity.frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return entity.frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return entity.frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
