package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.RedDialogEvent;

/**
 * Tells of a red packet received: RedDialogEvent's title and content.
 */
public class RedDialog extends CommonDialog {

    public RedDialog(Context context, RedDialogEvent event) {
        super(context, event.getTitle(), event.getContent());
        okText = "收下";
    }
}
