/*
 * Draws a semi-transparent mask with a clear card-shaped window in the middle, a white outline
 * around the window and a prompt beneath it. All of it is recomputed from the view size on every
 * draw.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay for the ID-card camera: dims all but a centred card-shaped frame (85.6 x 54 mm), outlines
 * it and asks for the card to be placed inside.
 */
public class CameraTopRectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), dp = getResources().getDisplayMetrics().density;
        // The frame is 85% of the width, using the ID-card ratio 85.6/54, about 1.585; for
        // example, w=1080 gives 918 by about 579. If that height exceeds 75% of the view, the
        // height is capped there and the width derived back from it, so the ratio holds in short
        // views.
        float fw = w * 0.85f, fh = fw / 1.585f;
        if (fh > h * 0.75f) {
            fh = h * 0.75f;
            fw = fh * 1.585f;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four rectangles, above, below, left of and right of the frame, cover everything except
        // the window, so the window stays undimmed without any clipping.
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(14 * dp);
        // The text baseline sits 20dp below the frame and is centred horizontally by the CENTER
        // alignment set in the constructor.
        canvas.drawText("请将身份证放入框内", w / 2, frame.bottom + 20 * dp, paint);
        // The same paint is switched to stroke so the outline is drawn last, on top of the mask
        // edges.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        canvas.drawRect(frame, paint);
    }
}
