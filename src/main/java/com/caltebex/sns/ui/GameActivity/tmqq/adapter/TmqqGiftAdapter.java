/*
 * Shows the tmqq gift choices in a RecyclerView and sends a chosen gift to one user. Each row
 * shows the gift's name, price and icon, plus a send button labelled with actionName and a pronoun
 * picked from the current user's sex. Locked gifts get an overlay with the grade they need and a
 * greyed, disabled button. Pressing send calls giveGift for toUid through SnsRepository; a success
 * goes to the OnClickListener set by the owner, and an error is shown as a toast.
 */
package com.caltebex.sns.ui.GameActivity.tmqq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.TmqqGiftBean;
import com.caltebex.sns.data.http.model.TmqqSendGiftBean;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class TmqqGiftAdapter extends RecyclerView.Adapter<TmqqGiftAdapter.GiftHolder> {
    private Context context;
    private List<TmqqGiftBean> tmqqGiftBeans;
    private String actionName;
    /**
     * Receiver of every gift sent from this adapter; fixed for the adapter's lifetime.
     */
    private int toUid;

    public TmqqGiftAdapter(Context context, List<TmqqGiftBean> tmqqGiftBeans, String actionName, int toUid) {
        this.context = context;
        this.tmqqGiftBeans = tmqqGiftBeans;
        this.actionName = actionName;
        this.toUid = toUid;
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tmqq_gift, viewGroup, false);
        return new GiftHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GiftHolder giftHolder, int position) {
        // Padding is set again on every bind because rows are recycled. Each row first gets 40 px
        // on the right and the last row is then set to none, so a row that moves to or from the
        // last position does not keep stale padding.
        giftHolder.clItem.setPadding(0, 0, 40, 0);
        if (position == getItemCount() - 1) {
            giftHolder.clItem.setPadding(0, 0, 0, 0);
        }
        final TmqqGiftBean bean = tmqqGiftBeans.get(position);
        giftHolder.tvGiftName.setText(bean.getGiftName());
        giftHolder.tvAddCardiacValue.setText("+" + bean.getGiftPrice() + "心动值");
        // Shows the raw price; the line above shows the same number as the heart-value gain.
        giftHolder.tvGiftValue.setText(bean.getGiftPrice() + "");
        GlideUtils.load(context, bean.getIconUrl(), giftHolder.ivGiftIcon);
        // User sex 1 gets the 她 suffix and any other value gets 他.
        if (SnsRepository.getInstance().getUserSex() == 1) {
            giftHolder.tvSendGift.setText(actionName + "她");
        } else {
            giftHolder.tvSendGift.setText(actionName + "他");
        }
        // Both branches set every color and the enabled state, so a recycled row never keeps the
        // previous gift's lock styling.
        if (bean.isLock()) {
            giftHolder.flLocking.setVisibility(View.VISIBLE);
            giftHolder.tvUnlockConditions.setText("等级" + bean.getNeedGrade() + "解锁");
            setLockTextColor(giftHolder);
        } else {
            giftHolder.flLocking.setVisibility(View.GONE);
            setNotLockTextColor(giftHolder);
        }

        // A new listener replaces the old one on each bind and captures this position's bean, so a
        // recycled row sends its current gift. A button disabled by setLockTextColor gets no
        // clicks.
        giftHolder.tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Call call =
                        SnsRepository.getInstance().getLuckyDrawService().giveGift(toUid, bean.getGiftId());
                SnsRepository.getInstance().execute(call, new HttpCallBack<TmqqSendGiftBean>() {
                    @Override
                    public void onSuccess(TmqqSendGiftBean giftBean) {
                        // There is no null check here, so setOnClickListener must be called before
                        // any send can succeed.
                        onClickListener.onResult(giftBean);
                    }

                    @Override
                    public void onError(int _code, String _message) {
                        ToastUtils.showLong(_message);
                        // Besides the toast, error code 7005 also opens RechargeNewActivity.
                        if (_code == 7005) {
                            //进去充值
                            context.startActivity(new Intent(context, RechargeNewActivity.class));

                        }
                    }
                });
            }
        });

    }

    private void setLockTextColor(GiftHolder holder) {
        holder.tvGiftName.setTextColor(context.getResources().getColor(R.color.color_B9BABD));
        holder.tvAddCardiacValue.setTextColor(context.getResources().getColor(R.color.color_B9BABD));
        holder.tvGiftValue.setTextColor(context.getResources().getColor(R.color.color_B9BABD));
        // Disabling the button is what blocks sending a locked gift; the grey colors only mark it.
        holder.tvSendGift.setEnabled(false);
        holder.tvSendGift.setBackgroundResource(R.drawable.bg_pink5_round);
    }

    private void setNotLockTextColor(GiftHolder holder) {
        holder.tvGiftName.setTextColor(context.getResources().getColor(R.color.color_302a29));
        holder.tvAddCardiacValue.setTextColor(context.getResources().getColor(R.color.color_FF547A));
        holder.tvGiftValue.setTextColor(context.getResources().getColor(R.color.color_54B0FF));
        holder.tvSendGift.setEnabled(true);
        holder.tvSendGift.setBackgroundResource(R.drawable.bg_gradual_change_1);
    }

    @Override
    public int getItemCount() {
        return tmqqGiftBeans.size();
    }


    /**
     * Receives each successful send result; the owner sets it through setOnClickListener.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onResult(TmqqSendGiftBean giftBean);
    }


    /**
     * Looks up the eight row views once per inflated row; clItem carries the per-position padding.
     */
    class GiftHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftIcon;
        TextView tvGiftName;
        TextView tvAddCardiacValue;
        TextView tvGiftValue;
        TextView tvSendGift;
        TextView tvUnlockConditions;
        FrameLayout flLocking;
        ConstraintLayout clItem;

        public GiftHolder(@NonNull View itemView) {
            super(itemView);
            clItem = itemView.findViewById(R.id.cl_item);
            ivGiftIcon = itemView.findViewById(R.id.iv_gift_icon);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvAddCardiacValue = itemView.findViewById(R.id.tv_add_cardiac_value);
            tvGiftValue = itemView.findViewById(R.id.tv_gift_value);
            tvSendGift = itemView.findViewById(R.id.tv_send_gift);
            tvUnlockConditions = itemView.findViewById(R.id.tv_unlock_conditions);
            flLocking = itemView.findViewById(R.id.fl_locking);
        }
    }
}
