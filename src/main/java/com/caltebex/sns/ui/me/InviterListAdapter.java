/*
 * Shows inviter entries in a RecyclerView, one row per item with a rounded avatar, a nickname and
 * an "ID:" line. The list object is shared with its owner, so items added or cleared there appear
 * once the owner notifies this adapter.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.InviterListBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class InviterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Not copied; getItemCount reads its size directly, so it must not be null.
     */
    private List<InviterListBean.ListEntity> list;
    private ViewHolder viewHolder;

    public InviterListAdapter(Context context, List<InviterListBean.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inviter_list, parent, false);
        // Also stores the new holder in a field, which onBindViewHolder overwrites on every bind.
        return viewHolder = new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        GlideUtils.loadRounded(context, list.get(position).getHeadImgUrl(), viewHolder.ivHead);
        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // throwing.
        viewHolder.tvNickName.setText("" + list.get(position).getNickName());
        // An entry whose id is 1024 shows as "ID:1024".
        viewHolder.tvID.setText("ID:" + list.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvNickName, tvID;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_Head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvID = itemView.findViewById(R.id.tv_ID);
        }
    }
}
