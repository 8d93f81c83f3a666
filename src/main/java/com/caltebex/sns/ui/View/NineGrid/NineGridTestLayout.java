package com.caltebex.sns.ui.View.NineGrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.caltebex.sns.ui.utils.GlideUtils;

/**
 * The nine-picture grid of a post, loading its pictures with Glide.
 */
public class NineGridTestLayout extends NineGridLayout {

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void displayImage(ImageView imageView, String url) {
        GlideUtils.load250X(getContext(), url, imageView);
    }
}
