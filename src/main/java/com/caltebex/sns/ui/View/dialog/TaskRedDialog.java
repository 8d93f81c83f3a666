/*
 * Builds a CommonDialog from the event's title and content and shows a close button. Its OK
 * handler logs the click, starts the task center screen with the constructor's context and then
 * closes the dialog.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.content.Intent;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.event.TaskRedDialogEvent;
import com.caltebex.sns.ui.me.task.TaskCenterActivity;

/**
 * Tells of a task reward (TaskRedDialogEvent's title and content); OK opens the task center.
 */
public class TaskRedDialog extends CommonDialog {

    public TaskRedDialog(Context context, TaskRedDialogEvent event) {
        super(context, event.getTitle(), event.getContent());
        okText = "去看看";
        cancelText = "关闭";
        showCancel = true;
        okClick = v -> {
            Tracker.onClick(v);
            context.startActivity(new Intent(context, TaskCenterActivity.class));
            dismiss();
        };
    }
}
