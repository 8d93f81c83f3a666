// Stand-in for gcssloop's PagerGridLayoutManager (com.gcssloop.widget): rows x columns pages side by side.
package com.gcssloop.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Only HORIZONTAL is defined here; the library also has VERTICAL and lays pages out in either
     * direction.
     */
    public static final int HORIZONTAL = 1;
    private final int rows, columns;
    private int offset, pageCount = -1, page = -1;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    /** Pages run horizontally, the only orientation this stand-in lays out. */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    /** A height that is not exact becomes rows times the first item's height. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec), height = View.MeasureSpec.getSize(heightSpec);
        int mode = View.MeasureSpec.getMode(heightSpec);
        if (mode != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View v = recycler.getViewForPosition(0);
            v.measure(View.MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / columns, View.MeasureSpec.EXACTLY),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, v.getLayoutParams().height));
            int wanted = v.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(v);
            height = mode == View.MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int perPage = rows * columns;
        int pages = (state.getItemCount() + perPage - 1) / perPage;
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pages);
            }
        }
        offset = Math.max(0, Math.min(offset, (pages - 1) * pageWidth()));
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int next = Math.max(0, Math.min(offset + dx, (pageCount - 1) * pageWidth()));
        dx = next - offset;
        offset = next;
        fill(recycler, state);
        return dx;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int perPage = rows * columns, w = pageWidth();
        int cellW = w / columns, cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < state.getItemCount() && cellW > 0 && cellH > 0; i++) {
            int k = i % perPage;
            int left = getPaddingLeft() + i / perPage * w + k % columns * cellW - offset;
            if (left + cellW <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + k / columns * cellH;
            View v = recycler.getViewForPosition(i);
            addView(v);
            v.measure(View.MeasureSpec.makeMeasureSpec(cellW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellH, View.MeasureSpec.EXACTLY));
            layoutDecorated(v, left, top, left + cellW, top + cellH);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        int current = w > 0 ? (offset + w / 2) / w : 0;
        if (pageCount > 0 && current != page) {
            page = current;
            if (pageListener != null) {
                pageListener.onPageSelect(current);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        int w = pageWidth();
        // This stub snaps to the nearest page by itself once scrolling stops; with the library,
        // snapping comes from a PagerGridSnapHelper that the app attaches to the RecyclerView.
        if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && w > 0) {
            int d = Math.round((float) offset / w) * w - offset;
            if (d != 0) {
                recyclerView.smoothScrollBy(d, 0);
            }
        }
    }
}
