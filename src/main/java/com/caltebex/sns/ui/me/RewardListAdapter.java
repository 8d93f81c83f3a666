/*
 * Shows reward records in a RecyclerView. Each row inflates item_reward_list, and binding fills
 * the type label, the commission and the stat day from the list passed to the constructor. The
 * list is kept by reference, so the owner changes it in place and must notify the adapter
 * afterwards.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.RewardListBean;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RewardListBean.ListEntity> list;

    /**
     * Holds the holder most recently created or bound. Each bind overwrites it before use, so it
     * carries nothing between calls.
     */
    private ViewHolder viewHolder;

    public RewardListAdapter(Context context, List<RewardListBean.ListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reward_list, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;

        // Type 1 shows "充值奖励". Every other type, 0 included, shows "收益奖励".
        if (list.get(position).getType() == 1) {
            viewHolder.tv_type.setText("充值奖励");
        } else {
            viewHolder.tv_type.setText("收益奖励");
        }

        // Example: a commission of 12.5 shows as "￥12.5".
        viewHolder.tv_money.setText("￥" + list.get(position).getCommission());

        // The stat day is shown exactly as returned, with no formatting.
        viewHolder.tv_time.setText(list.get(position).getStatDay());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_reward;
        TextView tv_type;
        TextView tv_money;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_reward = (LinearLayout) itemView.findViewById(R.id.ll_reward);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
