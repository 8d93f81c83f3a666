/*
 * Draws a faint full ring and, over it, an arc in the progress colour that starts at twelve
 * o'clock and sweeps clockwise in proportion to progress over maxProgress. Each setter stores its
 * value and posts a redraw.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A ring filled clockwise from the top by progress out of the maximum (android:max, else 100).
 */
public class CircularProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * maxProgress is set in the constructor; progColor starts as a green and is replaced by a
     * resolved colour in setProgColor.
     */
    private int maxProgress, progress, progColor = 0xFF5AC391;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:max directly from the layout's attribute set, falling back to 100 when it
        // is absent or there are no attributes.
        maxProgress = attrs == null ? 100 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /** Takes a colour resource id. */
    public void setProgColor(int colorRes) {
        progColor = ContextCompat.getColor(getContext(), colorRes);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is sized to the shorter side and anchored at the top left, with a stroke one
        // twelfth of that size. The oval is inset by half a stroke so the stroke stays inside the
        // bounds: 120px gives a 10px stroke on an oval from 5 to 115.
        float size = Math.min(getWidth(), getHeight()), stroke = size / 12;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setColor(0x33000000);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (maxProgress > 0 && progress > 0) {
            paint.setColor(progColor);
            // Progress is capped at the maximum so the arc never goes past a full turn: 30 of 100
            // sweeps 108 degrees, and 150 of 100 sweeps 360 degrees. Starting at -90 degrees puts
            // the start at the top.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, maxProgress) / maxProgress, false, paint);
        }
    }
}
