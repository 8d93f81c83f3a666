/*
 * Lists lottery records in a RecyclerView, one row per TmqqLotteryRecordBean, with the prize name,
 * the time and an icon picked by prize type. The adapter keeps the caller's list by reference and
 * reads it on every count and bind. Changes to that list therefore appear once the caller notifies
 * the adapter.
 */
package com.caltebex.sns.ui.GameActivity.tmqq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.TmqqLotteryRecordBean;

import java.util.List;

public class LotteryRecordAdapter extends RecyclerView.Adapter<LotteryRecordAdapter.ViewHolder> {
    private Context context;
    private List<TmqqLotteryRecordBean> recordBeanList;

    public LotteryRecordAdapter(Context context, List<TmqqLotteryRecordBean> recordBeanList) {
        this.context = context;
        this.recordBeanList = recordBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent so its layout params resolve, but not attached, since
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lottery_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        TmqqLotteryRecordBean recordBean = recordBeanList.get(position);
        viewHolder.tvContent.setText(recordBean.getPrizeName());
        viewHolder.tvTime.setText(recordBean.getCtime());
        // Prize types 1 to 5 each map to one icon; for any other type no image is set, so a
        // recycled row keeps the icon of the record it showed before.
        switch (recordBean.getPrizeType()){
            case 1:
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_prize_voice);
                break;
            case 2:
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_prize_video);
                break;
            case 3:
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_prize_diamond);
                break;
            case 4:
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_prize_gift);
                break;
            case 5:
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_prize_cash);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Calling size on a null list throws, so a non-null list is required from the constructor
        // on.
        return recordBeanList.size();
    }

    /**
     * Finds the three row views once per inflated row, so binding never searches the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPrizeImg;
        TextView tvContent;
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPrizeImg = itemView.findViewById(R.id.iv_prize_img);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
