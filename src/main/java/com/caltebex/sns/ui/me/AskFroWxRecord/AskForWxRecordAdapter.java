/*
 * Renders each record as a card with time, avatar, nickname, gift icon, gift name, price, a
 * content line and a status label. Tapping a card opens the detail screen for that order. The
 * adapter reads the list the fragment passes in and keeps no copy, so the owning fragment changes
 * that list and calls notifyDataSetChanged. isSend is fixed at construction and only chooses
 * between the two content texts.
 */
package com.caltebex.sns.ui.me.AskFroWxRecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.AskForWxRecordBean;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class AskForWxRecordAdapter extends RecyclerView.Adapter<AskForWxRecordAdapter.ViewHolder> {
    private final String TAG = "SNS--AskForWxRecordAdapter";
    /**
     * Held by reference, so getItemCount and onBindViewHolder see the list as it stands at each
     * call.
     */
    private List<AskForWxRecordBean> beans;

    private Context context;
    /**
     * true from AskForICheckeFragment and false from AskForViewMineFragment; it only picks the
     * content line's text.
     */
    private boolean isSend;

    public AskForWxRecordAdapter(Context context, List<AskForWxRecordBean> beans, boolean isSend) {
        this.context = context;
        this.beans = beans;
        this.isSend = isSend;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_ask_for_wx_record, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull AskForWxRecordAdapter.ViewHolder holder, int position) {
        // position indexes the shared list, so that list must not shrink without a notify before
        // the next bind.
        AskForWxRecordBean bean = beans.get(position);
        holder.tvAskForTime.setText(bean.getCtime());
        GlideUtils.loadRounded(context, bean.getHeadImgUrl(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        GlideUtils.load(context, bean.getImgUrl(), holder.ivGiftIcon);
        holder.tvGiftName.setText(bean.getGiftName());
        // Appending an empty string hands setText the price's string form.
        holder.tvPrice.setText(bean.getPrice() + "");
        KLog.i(TAG, "订单状态：" + bean.getStatus());
        if (isSend) {
            holder.tvContent.setText("向TA赠送礼物");
        } else {
            holder.tvContent.setText("向你赠送礼物");
        }

        // Only codes 0, 1, 2, 10 and 99 set the label, and 1 and 10 share the accent color. For
        // any other code, a recycled holder keeps the text and color from its previous bind.
        switch (bean.getStatus()) {
            case 0://待处理
                holder.tvAskForStatus.setText("待处理");
                holder.tvAskForStatus.setTextColor(context.getResources().getColor(R.color.green4));
                break;
            case 1://已同意
                holder.tvAskForStatus.setText("已同意");
                holder.tvAskForStatus.setTextColor(context.getResources().getColor(R.color.color_00C6FF));
                break;
            case 2://已拒绝
                holder.tvAskForStatus.setText("已拒绝");
                holder.tvAskForStatus.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 10: //已确认
                holder.tvAskForStatus.setText("已确认");
                holder.tvAskForStatus.setTextColor(context.getResources().getColor(R.color.color_00C6FF));
                break;
            case 99://已退款
                holder.tvAskForStatus.setText("已退款");
                holder.tvAskForStatus.setTextColor(context.getResources().getColor(R.color.orange_ff6600));
                break;
        }

        // A new listener is set on every bind, replacing the one from the holder's last position.
        // It captures this bind's bean, so a tap opens that row's order.
        holder.cvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //跳到AskForWxStateActivity 界面 , 根据 intOrderId 查询请求详情
                Intent intent = new Intent(context, AskForWxStateActivity.class);
                // The order id is passed under the key intOrderId, so the receiving activity has
                // to read it by that same name.
                intent.putExtra("intOrderId", bean.getOrderId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up every row view once, when the holder is created, so that binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvItem;
        TextView tvAskForTime;
        TextView tvAskForStatus;
        ImageView ivHead;
        TextView tvName;
        ImageView ivGiftIcon;
        TextView tvGiftName;
        TextView tvPrice;
        TextView tvContent;

        public ViewHolder(@NonNull View root) {
            super(root);
            cvItem = root.findViewById(R.id.cv_item);
            tvAskForTime = root.findViewById(R.id.tv_ask_for_time);
            tvAskForStatus = root.findViewById(R.id.tv_ask_for_status);
            ivHead = root.findViewById(R.id.iv_head);
            tvName = root.findViewById(R.id.tv_name);
            ivGiftIcon = root.findViewById(R.id.iv_gift_icon);
            tvGiftName = root.findViewById(R.id.tv_gift_name);
            tvPrice = root.findViewById(R.id.tv_price);
            tvContent = root.findViewById(R.id.tv_content);
        }
    }
}
