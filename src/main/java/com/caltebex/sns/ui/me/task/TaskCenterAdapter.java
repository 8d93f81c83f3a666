/*
 * Outer list of the task screen, with exactly two rows: row 0 is titled for new-user tasks and row
 * 1 for daily tasks. Each row holds its own nested RecyclerView, driven by a fresh TaskListAdapter
 * that is given only that row's list. The two list fields are the activity's own objects.
 * addTaskList refills them in place and notifies, which rebinds both rows with the new contents.
 */
package com.caltebex.sns.ui.me.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.TaskBean;

import java.util.ArrayList;
import java.util.List;

//任务中心2
public class TaskCenterAdapter extends RecyclerView.Adapter<TaskCenterAdapter.TaskViewHolder> {
    private final String TAG = "SNS--TaskCenterAdapter";
    private Context context;
    private List<TaskBean> list;
    private List<TaskBean.NewTaskEntity> newTaskList = new ArrayList<>();
    private List<TaskBean.DayTaskEntity> dayTaskList = new ArrayList<>();
    private List<Integer> typeList = new ArrayList<>();
    private int TASK_ONE = 0;
    private int TASK_TWO = 1;

    public TaskCenterAdapter(Context context, List<TaskBean.NewTaskEntity> newTaskList, List<TaskBean.DayTaskEntity> dayTaskList) {
        this.context = context;
        this.list = list;
        this.newTaskList = newTaskList;
        this.dayTaskList = dayTaskList;
    }

    /**
     * Returns type 0 for the first row and 1 for the other, though onCreateViewHolder inflates the
     * same layout for both.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TASK_ONE;
        } else {
            return TASK_TWO;
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so both rows share item_task_top.
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_top, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        TaskListAdapter adapter;
        // Passing null for the other list makes the child adapter use exactly one list.
        if (position == 0) {
            holder.tvTaskTop.setText("新人任务");
            adapter = new TaskListAdapter(context, newTaskList, null);
        } else {
            holder.tvTaskTop.setText("每日任务");
            adapter = new TaskListAdapter(context, null, dayTaskList);
        }
        holder.rvTask.setLayoutManager(new LinearLayoutManager(context));
        holder.rvTask.setAdapter(adapter);
    }

    /**
     * Clears, then adds, so the lists keep their identity while their contents are replaced; both
     * arguments must be non-null for addAll.
     */
    public void addTaskList(List<TaskBean.NewTaskEntity> newTaskList, List<TaskBean.DayTaskEntity> dayTaskList) {
        this.newTaskList.clear();
        this.dayTaskList.clear();
        this.newTaskList.addAll(newTaskList);
        this.dayTaskList.addAll(dayTaskList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Fixed at two sections even when a list is empty; an empty section shows its title over
        // an empty nested list.
        return 2;
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskTop;
        RecyclerView rvTask;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvTaskTop = itemView.findViewById(R.id.tv_task_top);
            rvTask = itemView.findViewById(R.id.rv_task);
        }
    }
}
