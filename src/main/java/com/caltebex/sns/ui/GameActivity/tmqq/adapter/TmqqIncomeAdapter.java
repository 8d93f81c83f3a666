/*
 * Lists tmqq gift income in a RecyclerView, one row per TmqqIncomeBean, with the sender's rounded
 * avatar, nickname, time, gift name and total price. The caller's list is held by reference and
 * read on each count and bind. The caller must notify the adapter after it changes that list.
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
import com.caltebex.sns.data.http.model.TmqqIncomeBean;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class TmqqIncomeAdapter extends RecyclerView.Adapter<TmqqIncomeAdapter.TmqqHolder> {
    private Context mContext;
    private List<TmqqIncomeBean> beanList;
    /**
     * Log tag used for the avatar URL line in onBindViewHolder.
     */
    private static String TAG = "SNS--TmqqIncomeAdapter";

    public TmqqIncomeAdapter(Context mContext, List<TmqqIncomeBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }


    @NonNull
    @Override
    public TmqqHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tmqq_income, viewGroup, false);
        return new TmqqHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TmqqHolder giftHolder, int position) {
        TmqqIncomeBean bean = beanList.get(position);
        // Logs the avatar URL on every bind, so the log line repeats each time a row scrolls back
        // into view.
        KLog.i(TAG, "头像：" + bean.getHeadImgUrl());
        // GlideUtils loads the avatar with rounded corners into the row's image view.
        GlideUtils.loadRounded(mContext, bean.getHeadImgUrl(), giftHolder.ivHead);
        giftHolder.tvNickName.setText(bean.getNickName());
        giftHolder.tvTime.setText(bean.getCtime());
        giftHolder.tvGiftName.setText(bean.getGiftName());
        // The total price is joined to an empty string to turn it into text for setText.
        giftHolder.tvGiftValue.setText(bean.getTotalPrice() + "");
    }


    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return beanList.size();
    }


    class TmqqHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvNickName;
        TextView tvTime;
        TextView tvGiftName;
        TextView tvGiftValue;

        public TmqqHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvGiftValue = itemView.findViewById(R.id.tv_gift_value);
        }
    }
}
