/*
 * Asks the user to turn on the overlay permission so that call and message alerts appear in the
 * background. OK reports the click and calls the listener but does not dismiss, leaving that to
 * the listener; cancel just dismisses.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.bytedance.applog.tracker.Tracker;

/**
 * Asks for the overlay permission; OK hands over to the listener.
 */
public class FloatingPermissionDialog extends CommonDialog {

    public FloatingPermissionDialog(Context context, CommitOnListener listener) {
        super(context, "开启悬浮窗权限", "开启后，在后台也能及时收到来电和消息提醒");
        okText = "去开启";
        cancelText = "暂不";
        showCancel = true;
        okClick = v -> {
            Tracker.onClick(v);
            listener.onClick();
        };
    }

    public interface CommitOnListener {
        void onClick();
    }
}
