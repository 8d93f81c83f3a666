/*
 * Adapter that shows each user who liked a post as a row with a rounded avatar and a nickname. It
 * keeps the list passed in and mutates it in place; the like-list fragment calls clearList then
 * addList on refresh, and addList alone on load more.
 */
package com.caltebex.sns.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.DynamicListBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class DynamicLikeListAdapter extends RecyclerView.Adapter<DynamicLikeListAdapter.ViewHolder> {
    private Context context;
    private List<DynamicListBean> list;

    public DynamicLikeListAdapter(Context context, List<DynamicListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_like_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Avatar URL and nickname come from the bean at this position; GlideUtils loads the image
        // with rounded corners into the row's ImageView.
        final DynamicListBean dynamicListBean = list.get(position);
        GlideUtils.loadRoundedCorner(context, dynamicListBean.getHeadImgUrl(), holder.iv_head);
        holder.tv_nick_name.setText(dynamicListBean.getNickName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addList(List<DynamicListBean> data) {
        list.addAll(data);
        // Redraws every row after appending.
        notifyDataSetChanged();
    }

    public void clearList() {
        // No notify call here; in the like-list fragment clearList is always followed by addList,
        // which redraws.
        list.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_nick_name;

        /**
         * Views are looked up once per holder, so binding only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);


        }
    }
}
