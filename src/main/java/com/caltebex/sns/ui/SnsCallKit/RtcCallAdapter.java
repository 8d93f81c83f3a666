/*
 * Binds avatar URLs from headList into circle-cropped ImageViews, cycling through the list for as
 * many positions as an int allows.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.caltebex.sns.R;

import java.util.List;

/**
 * Avatars of online users on the matching screen. The list repeats without end, because
 * RtcCallActivity keeps scrolling to an ever larger position.
 */
public class RtcCallAdapter extends RecyclerView.Adapter<RtcCallAdapter.ViewHolder> {

    private final Context context;
    private final List<String> headList;

    public RtcCallAdapter(Context context, List<String> headList) {
        this.context = context;
        this.headList = headList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.call_item_rtc_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position modulo size maps the endless positions onto the list: with 5 heads, position 12
        // shows head 2.
        Glide.with(context).load(headList.get(position % headList.size()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.ivHead);
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so no item is bound and the modulo never divides
        // by zero. Otherwise the count is Integer.MAX_VALUE.
        return headList == null || headList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does no view lookup.
         */
        ImageView ivHead;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
        }
    }
}
