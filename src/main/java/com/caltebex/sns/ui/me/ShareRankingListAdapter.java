/*
 * Turns the ranking entries held in a list into rows of a vertical list, one row per entry. The
 * list object comes from the fragment that builds this adapter, and that fragment clears, refills
 * and announces changes to it. Each bind reads the entry at the row's position, shows a one-based
 * rank number with a medal background for the first three places, and loads the avatar, nickname,
 * invite count and commission.
 */
package com.caltebex.sns.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.RankingBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

public class ShareRankingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RankingBean.ListEntity> list;
    private int intFragmentPosition;
    private ViewHolder viewHolder;


    public ShareRankingListAdapter(Context context, List<RankingBean.ListEntity> list, int intFragmentPosition) {
        this.context = context;
        this.list = list;
        this.intFragmentPosition = intFragmentPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_share_ranking_list, parent, false);
        viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        viewHolder = (ViewHolder) holder;
        // Positions are zero-based while ranks are shown one-based, so position 0 displays "1" and
        // position 9 displays "10".
        viewHolder.tvRankingNum.setText(position + 1 + "");
        switch (position) {
            case 0:
                viewHolder.tvRankingNum.setBackground(context.getResources().getDrawable(R.mipmap.icon_ranking_one));
                break;
            case 1:
                viewHolder.tvRankingNum.setBackground(context.getResources().getDrawable(R.mipmap.icon_ranking_two));
                break;
            case 2:
                viewHolder.tvRankingNum.setBackground(context.getResources().getDrawable(R.mipmap.icon_ranking_three));
                break;
            // Rows are recycled, so a row that once showed first place and is reused for position
            // 7 would keep the medal unless its background is cleared here.
            default:
                viewHolder.tvRankingNum.setBackground(null);
                break;

        }

        GlideUtils.loadRounded(context, list.get(position).getHeadImgUrl(), viewHolder.ivHead);
        viewHolder.tvID.setText(list.get(position).getNickName());
        viewHolder.tvInvitationNum.setText(list.get(position).getInviteNum()+"");
        // The commission is shown after a currency sign, so a value of 12.5 displays as "￥12.5".
        viewHolder.tvMoney.setText("￥"+list.get(position).getCommission());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so an empty list shows no rows until the fragment
        // adds entries and notifies.
        return list.size();
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so binding only sets their
     * contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRankingNum;
        ImageView ivHead;
        TextView tvID;
        TextView tvInvitationNum;
        TextView tvMoney;
        TextView tv_text1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRankingNum = itemView.findViewById(R.id.tv_ranking_num);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvID = itemView.findViewById(R.id.tv_ID);
            tvInvitationNum = itemView.findViewById(R.id.tv_invitation_num);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tv_text1 = itemView.findViewById(R.id.tv_text1);
        }
    }

}
