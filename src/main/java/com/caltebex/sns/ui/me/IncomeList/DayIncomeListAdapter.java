/*
 * Shows one row per daily income record, with the stat day and the total revenue followed by the
 * crystal unit. The adapter holds the very list object passed in, so the owner fills that list and
 * calls notifyDataSetChanged instead of handing over a new one.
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
import com.caltebex.sns.data.http.model.UserIncome;

import java.util.List;

/**
 * 日常收益记录
 */
public class DayIncomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<UserIncome> list;

    public DayIncomeListAdapter(Context context, List<UserIncome> list){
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
        // The cast holds because onCreateViewHolder only ever builds this ViewHolder.
        ViewHolder viewHolder=(ViewHolder)holder;
        viewHolder.tvIncomeTime.setText(list.get(position).getStatDay());
        // String concatenation turns a revenue of 12 into "12水晶".
        viewHolder.tvMyIncome.setText(list.get(position).getTotalRevenue()+"水晶");
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it stays zero until the activity's first
        // successful fetch adds records.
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
