// Stand-in for the xj MarqueeView's ViewHolder (com.xj.marqueeview.base): finds views in one marquee item.
package com.xj.marqueeview.base;

import android.view.View;

public class ViewHolder {
    private final View itemView;

    ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }
}
