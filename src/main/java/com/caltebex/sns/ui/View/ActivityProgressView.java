/*
 * Draws a rounded grey track with a blue segment grown from the left for the boy value and a pink
 * one grown from the right for the girl value. Each segment is scaled against maxProgress and
 * capped at half the width. Each setter stores its value and calls postInvalidate, so the setters
 * may be called off the UI thread.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar shared by two: the boy's part grows from the left, the girl's from the right, each
 * filling its half at half of the maximum.
 */
public class ActivityProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * maxProgress starts at 100; the two values are not checked when set, only clamped when drawn.
     */
    private int maxProgress = 100, boyValue, girlValue;

    public ActivityProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public void setBoyProgressValue(int boyValue) {
        this.boyValue = boyValue;
        postInvalidate();
    }

    public void setGirlProgressValue(int girlValue) {
        this.girlValue = girlValue;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(0xFFEEEEEE);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        // Without a positive maximum only the track is drawn, which also avoids dividing by zero.
        if (maxProgress <= 0) {
            return;
        }
        // Scaled against the full width, then clamped to the range 0 to w/2. With w=300 and a
        // maximum of 100, a value of 30 gives 90px, while 70 gives 210px capped to 150px, so the
        // two halves never overlap.
        float boy = Math.max(0, Math.min(w / 2, w * boyValue / maxProgress));
        float girl = Math.max(0, Math.min(w / 2, w * girlValue / maxProgress));
        paint.setColor(0xFF00C6FF);
        // The corner radius is half the height, which gives each segment pill-shaped ends.
        canvas.drawRoundRect(0, 0, boy, h, r, r, paint);
        paint.setColor(0xFFFF6699);
        canvas.drawRoundRect(w - girl, 0, w, h, r, r, paint);
    }
}
