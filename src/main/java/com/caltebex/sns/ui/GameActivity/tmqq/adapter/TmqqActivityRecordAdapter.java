/*
 * Lists tmqq activity records in a RecyclerView, one row per TmqqActivityRecordBean, showing its
 * content, time and an icon chosen by the record's grade. The caller's list is held by reference
 * and read on every count and bind. The caller must notify the adapter after changing that list.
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
import com.caltebex.sns.data.http.model.TmqqActivityRecordBean;

import java.util.List;

public class TmqqActivityRecordAdapter extends RecyclerView.Adapter<TmqqActivityRecordAdapter.ViewHolder> {
    private Context context;
    private List<TmqqActivityRecordBean> recordBeanList;

    public TmqqActivityRecordAdapter(Context context, List<TmqqActivityRecordBean> recordBeanList) {
        this.context = context;
        this.recordBeanList = recordBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tmqq_activity_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        TmqqActivityRecordBean recordBean = recordBeanList.get(position);
        viewHolder.tvContent.setText(recordBean.getContent());
        viewHolder.tvTime.setText(recordBean.getCtime());
        // Grades 1 to 5 use the same action icons as the game's grade levels; any other grade sets
        // no image, so a recycled row keeps the previous record's icon.
        switch (recordBean.getGrade()) {
            case 1:
                //暧昧中
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_biaobai);
                break;
            case 2:
                //初级牵手
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_qianshou);
                break;
            case 3:
                //温柔抱抱
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_yongbao);
                break;
            case 4:
                //甜蜜亲亲
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_qinqin);
                break;
            case 5:
                //如胶似漆
                viewHolder.ivPrizeImg.setImageResource(R.mipmap.icon_yongwen);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return recordBeanList.size();
    }

    /**
     * The field named ivPrizeImg holds the grade icon here; the ids are the same ones
     * LotteryRecordAdapter looks up in its own row layout.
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
