/*
 * Lists recordings with name and duration for a single pick, keeping no selection state. Tapping a
 * row reports its adapter position to the OnSelectRecordPositon registered through
 * setOnSelectRecordPositon. SelectRecordDialog registers that listener and forwards the position
 * to its own caller.
 */
package com.caltebex.sns.ui.View.dialog.selectRecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.model.RecordBean;

import java.util.List;

public class SelectRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ViewHolder viewHolder;
    private Context context;
    private List<RecordBean> recordList;
    private SelectRecordAdapter.OnSelectRecordPositon onSelectRecordPositon;

    public SelectRecordAdapter(Context context, List<RecordBean> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_record,
                parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        viewHolder.tv_record_name.setText(recordList.get(position).getRecordName());
        // A trailing apostrophe is appended, so a duration of 45 shows as 45'.
        viewHolder.tv_record_duration.setText(recordList.get(position).getRecordDuration() + "'");
        // A new listener is attached on every bind, replacing the one left from the row this
        // holder showed before.
        viewHolder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reports the position captured when this row was bound. The listener has to be
                // registered before any row is tapped.
                onSelectRecordPositon.selectPosition(position);
            }
        });
    }

    /**
     * SelectRecordDialog sets this in onCreate before it attaches the adapter to the list.
     */
    public void setOnSelectRecordPositon(SelectRecordAdapter.OnSelectRecordPositon onSelectRecordPositon) {
        this.onSelectRecordPositon = onSelectRecordPositon;
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_item;
        ImageView iv_play;
        TextView tv_record_name;
        TextView tv_record_duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_item = itemView.findViewById(R.id.cl_item);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_record_name = itemView.findViewById(R.id.tv_record_name);
            tv_record_duration = itemView.findViewById(R.id.tv_record_duration);
        }
    }

    //delivers the position of the clicked record
    public interface OnSelectRecordPositon {
        /**
         * Receives the adapter position of the tapped row.
         */
        void selectPosition(int position);
    }
}
