/*
 * Tracks each gesture in raw screen coordinates. While the finger stays within touch slop of the
 * down point, events go to the children. Once it moves farther, onInterceptTouchEvent returns
 * true, and onTouchEvent gets the rest of the gesture. onTouchEvent moves the view by translation,
 * kept inside the parent.
 */
package com.caltebex.sns.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating container the user can drag anywhere inside its parent. Taps still reach its
 * children; a move past the touch slop drags the whole container.
 */
public class DragLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, lastX, lastY;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are used because the translation moves the view, which would shift
            // view-local coordinates under the finger.
            downX = lastX = ev.getRawX();
            downY = lastY = ev.getRawY();
        }
        // Uses straight-line distance: with a slop of 16, a move of (10, 12) is about 15.6, so the
        // children keep the gesture.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps translationX within [-left, parentWidth - right], so the view stays inside the
            // parent. For example, left 100, right 300 and parent width 1080 give [-100, 780].
            setTranslationX(Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), getTranslationX() + ev.getRawX() - lastX)));
            setTranslationY(Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), getTranslationY() + ev.getRawY() - lastY)));
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        // Taking every event, including a down that no child took, makes the following moves come
        // here.
        return true;
    }
}
