/*
 * Lays out one ImageView per url in a grid of square cells and hands each view to the subclass's
 * displayImage to load. setUrlList rebuilds all the children. onMeasure and onLayout then take the
 * cell size from the width and the column count from the number of children. setIsShowAll must be
 * called before setUrlList, because the nine-picture cap is applied only when children are
 * created. A tap passes its index, its url and the full list to the listener.
 */
package com.caltebex.sns.ui.View.NineGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

/**
 * Square pictures in rows of three (two for four pictures), at most nine unless setIsShowAll(true).
 * A tap reports the picture's position and url. Subclasses load the pictures.
 */
public abstract class NineGridLayout extends ViewGroup {

    /**
     * A 4dp gap between cells, converted to pixels once in the constructor.
     */
    private final int gap;
    private boolean isShowAll;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList, onClickSelectPosition listener) {
        removeAllViews();
        // A null list gives no pictures; otherwise the count is capped at nine unless isShowAll is
        // set. For example, 12 urls give 9 views, or all 12 when isShowAll is true.
        int n = urlList == null ? 0 : isShowAll ? urlList.size() : Math.min(urlList.size(), 9);
        for (int i = 0; i < n; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A copy of i that the click lambda can capture.
            int position = i;
            imageView.setOnClickListener(v -> {
                // The click is reported to Tracker before the listener runs, and it is reported
                // even when there is no listener.
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onPosition(position, urlList.get(position), urlList);
                }
            });
            addView(imageView);
            displayImage(imageView, urlList.get(i));
        }
    }

    protected abstract void displayImage(ImageView imageView, String url);

    private int columns() {
        // Exactly four pictures are laid out 2 by 2 rather than 3 plus 1; every other count uses
        // three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cell(int width) {
        // A cell is always a third of the inner width less two gaps, even with two columns, so a 2
        // by 2 grid is narrower than the view. For example, a 328px width with a 4px gap gives
        // (328-8)/3 = 106.
        return (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), cell = cell(width);
        // Ceiling division: 5 children in 3 columns give 2 rows, and 4 children in 2 columns give
        // 2 rows.
        int rows = (getChildCount() + columns() - 1) / columns();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // The height is the rows of cells, plus the gaps between rows, plus padding, and no
        // children collapse it to 0. The width is taken from the spec as given.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Placement is row by row: index 4 with three columns goes to column 1 of row 1.
            int left = getPaddingLeft() + i % columns() * (cell + gap), top = getPaddingTop() + i / columns() * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface onClickSelectPosition {
        void onPosition(int selectposition, String imageview, List<String> urlList);
    }
}
