/*
 * Fills a list with sign-in days from the caller's list. Status decides both the label and whether
 * the label is enabled: 1 shows "已签到", 2 shows "签到" and is the only enabled state, and any other
 * value shows "未签到". Every row's tap reaches the listener with its position, whatever the status,
 * so the listener must check the status itself.
 */
package com.caltebex.sns.ui.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.TaskMsg;

import java.util.List;

/**
 * Sign-in days: each row shows its text and state (status 1 signed, 2 can sign now, else not yet).
 * A tap hands the row's position to the listener.
 */
public class TaskSignDayAdapter extends BaseAdapter {

    private final Context context;
    private final List<TaskMsg> taskMsgList;
    private final OnClickSignListener listener;

    public TaskSignDayAdapter(Context context, List<TaskMsg> taskMsgList, OnClickSignListener listener) {
        this.context = context;
        this.taskMsgList = taskMsgList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return taskMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle; its views are looked up again on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_sign_day, parent, false);
        }
        TaskMsg taskMsg = taskMsgList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sign_day)).setText(taskMsg.getMsg());
        TextView tvStatus = convertView.findViewById(R.id.tv_sign_status);
        tvStatus.setText(taskMsg.getStatus() == 1 ? "已签到" : taskMsg.getStatus() == 2 ? "签到" : "未签到");
        // Only changes how the label looks; it does not block the row click below.
        tvStatus.setEnabled(taskMsg.getStatus() == 2);
        // Replaced on every call, because a recycled row may carry a listener for another
        // position.
        convertView.setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.onClick(position);
        });
        return convertView;
    }

    public interface OnClickSignListener {
        void onClick(int position);
    }
}
