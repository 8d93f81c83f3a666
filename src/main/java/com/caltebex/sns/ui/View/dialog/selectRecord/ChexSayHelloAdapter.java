/*
 * Lists plain greeting strings and lets the user tick any number of them, in the same way as the
 * record picker but without a duration. Ticked rows are kept as positions in a TreeSet, and
 * binding restores each row's tick from that set. Each tap toggles one position and rebuilds
 * selectList, which the greeting dialog reads through getSelectList.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ChexSayHelloAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "--ChexRecordAdapter";
    private ViewHolder viewHolder;
    private Context context;
    private List<String> sayHelloList;
    private List<String> selectList = new ArrayList<>();
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * A TreeSet iterates in ascending order, which keeps selectList in list order without scanning
     * every row.
     */
    private Set<Integer> selectedPositions = new TreeSet<>();

    public ChexSayHelloAdapter(Context context, List<String> sayHelloList) {
        this.context = context;
        this.sayHelloList = sayHelloList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chex_say_hello,
                parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder = (ViewHolder) holder;
        final ImageView iv_selected = viewHolder.iv_selected;
        // The tick is set on every bind because holders are recycled across rows.
        iv_selected.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        viewHolder.tv_record_name.setText(sayHelloList.get(position));
        viewHolder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The toggle is decided by the tick's current visibility, not by looking the
                // position up in the set.
                if (iv_selected.getVisibility() == View.GONE) {
                    iv_selected.setVisibility(View.VISIBLE);
                    selectedPositions.add(position);
                } else {
                    iv_selected.setVisibility(View.GONE);
                    selectedPositions.remove(position);
                }
                selectList.clear();
                // Only the selected positions are walked, in ascending order; tapping rows 2 then
                // 1 yields [item 1, item 2].
                for (int i : selectedPositions) {
                    selectList.add(sayHelloList.get(i));
                }
            }
        });
    }

    /**
     * Returns the live list, so it reflects every later tap.
     */
    public List<String> getSelectList() {
        return selectList;
    }

    @Override
    public int getItemCount() {
        return sayHelloList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_item;
        TextView tv_record_name;
        ImageView iv_selected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_item = itemView.findViewById(R.id.cl_item);
            tv_record_name = itemView.findViewById(R.id.tv_record_name);
            iv_selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
