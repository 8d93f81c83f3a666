/*
 * Shows one row per reward period, with the period written as start day "至" end day and the reward
 * amount followed by the crystal unit. It reuses the daily income row layout and reads from the
 * list object the activity passes in, which the activity clears or appends to before calling
 * notifyDataSetChanged.
 */
package com.caltebex.sns.ui.me.IncomeList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.RewardBean;

import java.util.List;

/**
 * 周收益记录
 */
public class WeekReawardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RewardBean> list;

    public WeekReawardListAdapter(Context context, List<RewardBean> list){
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_income_list,parent,false);
        ViewHolder vh= new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder=(ViewHolder)holder;
        // A period that starts on day A and ends on day B shows as "A 至 B".
        viewHolder.tvIncomeTime.setText(list.get(position).getStartDay()+" 至 "+list.get(position).getEndDay());
        viewHolder.tvMyIncome.setText(list.get(position).getReward()+"水晶");
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so appended pages show up after the owner calls
        // notify.
        return list.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvMyIncome,tvIncomeTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMyIncome=itemView.findViewById(R.id.tv_MyIncome);
            tvIncomeTime=itemView.findViewById(R.id.tv_IncomeTime);

        }
    }
}
