// Stand-in for the xj MarqueeView (com.xj.marqueeview): slides the adapter's items up one by one every 3 s.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.xj.marqueeview.base.MultiItemTypeAdapter;

public class MarqueeView extends ViewAnimator {
    private static final long INTERVAL = 3000;
    private IFlipListener flipListener;
    private boolean started;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public interface IFlipListener {
        void onFilpStart(int position, View view);

        void onFilpSelect(int position, View view);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(500);
        return a;
    }

    /** Shows the adapter's items, the first one at once; flipping starts when there is more than one. */
    public void setAdapter(MultiItemTypeAdapter<?> adapter) {
        stopFilp();
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.getView(this, i));
        }
        if (getChildCount() > 1) {
            startFlip();
        }
    }

    public void setIFlipListener(IFlipListener flipListener) {
        this.flipListener = flipListener;
    }

    public void startFlip() {
        stopFilp();
        started = true;
        postDelayed(flip, INTERVAL);
    }

    public void stopFilp() {
        started = false;
        removeCallbacks(flip);
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(flip);
            postDelayed(flip, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }

    @Override
    public void showNext() {
        if (getChildCount() == 0) {
            return;
        }
        int next = (getDisplayedChild() + 1) % getChildCount();
        if (flipListener != null) {
            flipListener.onFilpStart(next, getChildAt(next));
        }
        super.showNext();
        if (flipListener != null) {
            flipListener.onFilpSelect(getDisplayedChild(), getCurrentView());
        }
    }
}
