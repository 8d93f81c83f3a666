/*
 * Shows a list of RecordBean items, each with its name and duration, and lets the user tick any
 * number of them. Ticked rows are kept as adapter positions in selectedPositions. onBindViewHolder
 * reads that set to restore the tick on recycled rows. Each tap toggles one position and rebuilds
 * selectList, the chosen records in list order, which the owning dialog reads through
 * getSelectList.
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChexRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "--ChexRecordAdapter";
    private ViewHolder viewHolder;
    private Context context;
    private List<RecordBean> recordList;
    private List<RecordBean> selectList = new ArrayList<>();
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Positions are stored rather than records, so they only match the right items while
     * recordList keeps the same order and size.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();

    public ChexRecordAdapter(Context context, List<RecordBean> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chex_record,
                parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        final ImageView ivSelected = viewHolder.iv_selected;
        // Holders are reused for other rows, so the tick is set from the set on every bind instead
        // of keeping the previous row's state.
        ivSelected.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        viewHolder.tv_record_name.setText(recordList.get(position).getRecordName());
        // A trailing apostrophe is appended to the duration, so a value of 30 shows as 30'.
        viewHolder.tv_record_duration.setText(recordList.get(position).getRecordDuration() + "'");
        viewHolder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The tick's current visibility decides the toggle: hidden means the position is
                // added, shown means it is removed.
                if (ivSelected.getVisibility() == View.GONE) {
                    ivSelected.setVisibility(View.VISIBLE);
                    selectedPositions.add(position);
                } else {
                    ivSelected.setVisibility(View.GONE);
                    selectedPositions.remove(position);
                }
                // selectList is rebuilt from scratch by scanning recordList indices in ascending
                // order, so its order follows the list and not the HashSet; tapping rows 3 then 0
                // gives [record 0, record 3].
                selectList.clear();
                for (int i = 0; i < recordList.size(); i++) {
                    if (selectedPositions.contains(i)) {
                        selectList.add(recordList.get(i));
                    }
                }
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so a caller sees every later tap.
     */
    public List<RecordBean> getSelectList() {
        return selectList;
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_item;
        ImageView iv_play;
        TextView tv_record_name;
        TextView tv_record_duration;
        ImageView iv_selected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_item = itemView.findViewById(R.id.cl_item);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_record_name = itemView.findViewById(R.id.tv_record_name);
            tv_record_duration = itemView.findViewById(R.id.tv_record_duration);
            iv_selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
