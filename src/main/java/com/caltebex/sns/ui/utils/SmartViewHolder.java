/*
 * A RecyclerView holder that reports taps on the whole item view to an AdapterView-style item
 * listener. Its chainable helpers look up a child by id and set its text, text colour, image or
 * visibility. Each helper silently skips a view that is missing or of the wrong type, and id 0
 * means the item view itself.
 */
package com.caltebex.sns.ui.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final AdapterView.OnItemClickListener mListener;
    /**
     * Fallback click position; -1 means unset.
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener itemClickListener) {
        super(itemView);
        mListener = itemClickListener;
        final View v = itemView;
        v.setOnClickListener(this);

        //add ripple effect
        if (v.getBackground() == null) {
            TypedValue value = new TypedValue();
            Resources.Theme theme = v.getContext().getTheme();
            int pT = v.getPaddingTop(), pB = v.getPaddingBottom(),
                    pL = v.getPaddingLeft(), pR = v.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                v.setBackgroundResource(value.resourceId);
            }
            v.setPadding(pL, pT, pR, pB);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (mListener != null) {
            int position = getAdapterPosition();
            // The live adapter position comes first. A negative value, such as NO_POSITION during
            // removal, falls back to setPosition's value. With neither, the click is dropped, and
            // the AdapterView argument is always null.
            if (position >= 0) {
                mListener.onItemClick(null, view, position, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, view, mPosition, getItemId());
            }
        }
    }

    public View findViewById(int id) {
        // Id 0 returns the root, so gone(0) hides the whole item.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        final View v = findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(text);
        return this;
    }

    public SmartViewHolder text(int id, @StringRes int resId) {
        final View v = findViewById(id);
        if (v instanceof TextView) ((TextView) v).setText(resId);
        return this;
    }

    public SmartViewHolder textColorId(int viewId, int textColorId) {
        final View v = findViewById(viewId);
        // textColorId must be a colour resource id; it is resolved against the view's context.
        if (v instanceof TextView) ((TextView) v).setTextColor(ContextCompat.getColor(v.getContext(), textColorId));
        return this;
    }

    public SmartViewHolder image(int id, int res) {
        final View v = findViewById(id);
        if (v instanceof ImageView) ((ImageView) v).setImageResource(res);
        return this;
    }

    public SmartViewHolder gone(int id) {
        final View v = findViewById(id);
        if (null != v) v.setVisibility(View.GONE);
        return this;
    }

    public SmartViewHolder visible(int id) {
        final View v = findViewById(id);
        if (null != v) v.setVisibility(View.VISIBLE);
        return this;
    }
}
