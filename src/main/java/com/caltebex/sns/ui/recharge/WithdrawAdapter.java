/*
 * Shows the withdrawal channels as a list with one row marked by a check image. onBindViewHolder
 * pads even and odd rows differently and shows the check only on selectedPosition. It also
 * collects each bound check image in imageViewList. A tap tells the OnCheckChannelLister the
 * position, hides every collected check, then records the tapped row and shows its check.
 * setOnCheckChannelLister must be called before any row is tapped, because the click handler calls
 * the listener directly.
 */
package com.caltebex.sns.ui.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.MoneyConfigBean2;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Check images of the holders bound so far; binding skips an image already present, so each
     * holder's image is stored once.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Index into moneyConfigBeanList of the marked row. It starts at 0, so the first channel is
     * marked before any tap.
     */
    private int selectedPosition = 0;
    private List<MoneyConfigBean2.TakeMoneyTypeEntity> moneyConfigBeanList;
    private WithdrawAdapter.OnCheckChannelLister onCheckChannelLister;



    public WithdrawAdapter(Context context,  List<MoneyConfigBean2.TakeMoneyTypeEntity> moneyConfigBeanList) {
        this.context = context;
        this.moneyConfigBeanList = moneyConfigBeanList;
        // A reload of the channels selects the first one again, as the caller does.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                selectedPosition = 0;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Even positions get the wider padding on the left and odd ones on the right, in pixels.
        // For example, position 3 gets 20 left and 40 right.
        if (position%2==0){
            viewHolder.ll_channel.setPadding(40,0,20,0);

        }else{
            viewHolder.ll_channel.setPadding(20,0,40,0);
        }
        if (position == selectedPosition) {
            viewHolder.iv_check.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_check.setVisibility(View.INVISIBLE);
        }
        // Each holder's check mark is collected once; the click handler below hides them all
        // before showing the tapped row's mark.
        if (!imageViewList.contains(viewHolder.iv_check)) {
            imageViewList.add(viewHolder.iv_check);
        }
        // The row text is the name of the channel at the same index, so the list and the adapter
        // positions must stay in step.
        viewHolder.tv_channel_name.setText(moneyConfigBeanList.get(position).getName());
        viewHolder.ll_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onCheckChannelLister.onClick(position);
                for (int i = 0; i < imageViewList.size(); i++) {
                    imageViewList.get(i).setVisibility(View.INVISIBLE);
                }
                // Stored so that later rebinds, for example after scrolling, put the mark on this
                // row and clear it elsewhere.
                selectedPosition = position;
                viewHolder.iv_check.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setOnCheckChannelLister(WithdrawAdapter.OnCheckChannelLister onCheckChannelLister) {
        this.onCheckChannelLister = onCheckChannelLister;
    }

    @Override
    public int getItemCount() {
        return moneyConfigBeanList.size();
    }



    private class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_channel;
        ImageView iv_check;
        TextView tv_channel_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_channel = (LinearLayout) itemView.findViewById(R.id.ll_channel);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_channel_name = (TextView) itemView.findViewById(R.id.tv_channel_name);
        }

    }

    /**
     * Receives the adapter position of the tapped channel, before the check marks are updated.
     */
    public interface OnCheckChannelLister {
        void onClick(int position);
    }

}
