/*
 * Draws expanding rings. Each wave is stored only as its start time, and onDraw turns its age into
 * a radius and a fade. start runs a creator that reposts itself, adding a wave and invalidating
 * every duration/3 milliseconds. onDraw drops waves older than duration and keeps redrawing about
 * every 16 ms while any remain. stop cancels the creator, clears the waves and redraws empty.
 */
package com.caltebex.sns.ui.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that grow from the centre to the view's edge and fade out over the duration; while
 * started, a new one begins every third of the duration.
 */
public class WaterWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times from uptimeMillis, in the order the waves were created.
     */
    private final List<Long> waves = new ArrayList<>();
    private long duration = 2000;
    /**
     * Maps a wave's linear age fraction to both its radius and its fade.
     */
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                waves.add(SystemClock.uptimeMillis());
                invalidate();
                // Reposts itself; with the default 2000 ms, a new wave starts every 666 ms, so
                // about three are visible at once.
                postDelayed(this, duration / 3);
            }
        }
    };

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void start() {
        // The guard stops a second start from launching a second creator chain, which would double
        // the rate of waves.
        if (!running) {
            running = true;
            creator.run();
        }
    }

    public void stop() {
        running = false;
        // Removes a pending creator run, and clearing the waves lets onDraw end its redraw loop.
        removeCallbacks(creator);
        waves.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        int color = paint.getColor();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        Iterator<Long> it = waves.iterator();
        while (it.hasNext()) {
            // Age as a fraction of duration: 500 ms into 2000 ms gives 0.25, which with the linear
            // interpolator draws the circle at a quarter of maxRadius and 75% of the base alpha.
            float f = (float) (now - it.next()) / duration;
            if (f >= 1) {
                // Expired waves are removed through the iterator, which avoids a
                // ConcurrentModificationException during the loop.
                it.remove();
                continue;
            }
            float v = interpolator.getInterpolation(f);
            paint.setAlpha((int) (Color.alpha(color) * (1 - v)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * v, paint);
        }
        // setAlpha changed the paint's colour, so the original colour and its alpha are restored
        // for the next frame.
        paint.setColor(color);
        if (!waves.isEmpty()) {
            // The animation keeps going only while waves exist; once stopped, or once all waves
            // have expired, no further frame is posted.
            postInvalidateDelayed(16);
        }
    }
}
