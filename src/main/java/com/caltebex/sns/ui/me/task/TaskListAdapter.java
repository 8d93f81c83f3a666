/*
 * Fills one nested task list, showing either the new-user tasks or the daily tasks, whichever list
 * is non-empty, checked in that order. Each row shows the name, description, reward text and
 * button text. Unfinished tasks get a blue button whose click passes the task's action code to
 * MessageActionUtil, while finished ones get a gray button with no listener. Clicking a new-user
 * task also reports its task id and closes the hosting activity; clicking a daily task leaves it
 * open.
 */
package com.caltebex.sns.ui.me.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.TaskBean;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.MessageActionUtil;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {
    private final String TAG = "SNS--TaskListAdapter";
    private Context context;
    /**
     * At most one of these lists is expected to be non-null, because TaskCenterAdapter passes null
     * for the other.
     */
    private List<TaskBean.NewTaskEntity> newTaskList;
    private List<TaskBean.DayTaskEntity> dayTaskList;

    public TaskListAdapter(Context context, List<TaskBean.NewTaskEntity> newTaskList, List<TaskBean.DayTaskEntity> dayTaskList) {
        this.context = context;
        this.newTaskList = newTaskList;
        this.dayTaskList = dayTaskList;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_list, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // Uses the same non-empty test as getItemCount, so position stays within the list that was
        // counted.
        if (newTaskList != null && newTaskList.size() > 0) {
            TaskBean.NewTaskEntity taskBean = newTaskList.get(position);
            holder.tvTaskName.setText(taskBean.getName());
            holder.tvTaskDesc.setText(taskBean.getDesc());
            holder.tvTaskReward.setText(taskBean.getRemark());
            holder.tvTaskStatus.setText(taskBean.getButtonText());
            if (taskBean.isIsFinish()) {
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tvTaskStatus.setBackgroundResource(R.drawable.button_gray);
                // Clearing the listener matters because holders are recycled; without it, a
                // finished row could keep the click handler of an earlier unfinished task.
                holder.tvTaskStatus.setOnClickListener(null);
            } else {
                // Background and text color are set in both branches for the same recycling
                // reason.
                holder.tvTaskStatus.setBackgroundResource(R.drawable.button_blue3);
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.color_00C6FF));
                holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the tracker before handling it.
                        Tracker.onClick(v);
                        KLog.i(TAG, "点击动作:" + taskBean.getActionCode());
                        //点击新用户任务去完成
                        AppLogUtils.taskToFinish(taskBean.getTaskId());
                        // Dispatches the action code, then closes the task screen; the cast that
                        // follows requires context to be the TaskCenterActivity.
                        MessageActionUtil.MessageActionUtil(context, taskBean.getActionCode(), "");
                        ((TaskCenterActivity) context).finish();
                    }
                });
            }
        } else if (dayTaskList != null && dayTaskList.size() > 0) {
            TaskBean.DayTaskEntity taskBean = dayTaskList.get(position);
            holder.tvTaskName.setText(taskBean.getName());
            holder.tvTaskDesc.setText(taskBean.getDesc());
            holder.tvTaskReward.setText(taskBean.getRemark());
            holder.tvTaskStatus.setText(taskBean.getButtonText());
            if (taskBean.isIsFinish()) {
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.gray));
                holder.tvTaskStatus.setBackgroundResource(R.drawable.button_gray);
                holder.tvTaskStatus.setOnClickListener(null);
            } else {
                holder.tvTaskStatus.setBackgroundResource(R.drawable.button_blue3);
                holder.tvTaskStatus.setTextColor(context.getResources().getColor(R.color.color_00C6FF));
                holder.tvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        KLog.i(TAG, "点击动作:" + taskBean.getActionCode());
                        // Unlike the new-user branch, this reports no task id and does not finish
                        // the activity.
                        MessageActionUtil.MessageActionUtil(context, taskBean.getActionCode(), "");
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        // Example: a new list of three with daily null gives 3; an empty new list with a daily
        // list of two gives 2; both null or empty gives 0.
        if (newTaskList != null && newTaskList.size() > 0)
            return newTaskList.size();
        else if (dayTaskList != null && dayTaskList.size() > 0)
            return dayTaskList.size();
        return 0;
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llStartTask;
        TextView tvTaskName, tvTaskDesc, tvTaskReward, tvTaskStatus;

        public TaskViewHolder(View itemView) {
            super(itemView);
            llStartTask = itemView.findViewById(R.id.ll_start_task);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvTaskDesc = itemView.findViewById(R.id.tv_task_desc);
            tvTaskReward = itemView.findViewById(R.id.tv_task_reward);
            tvTaskStatus = itemView.findViewById(R.id.tv_task_status);
        }
    }
}
