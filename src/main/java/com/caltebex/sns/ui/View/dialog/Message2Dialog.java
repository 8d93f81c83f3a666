package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.Dialog2Event;

/**
 * A notice pushed for display: Dialog2Event's title and content.
 */
public class Message2Dialog extends CommonDialog {

    public Message2Dialog(Context context, Dialog2Event event) {
        super(context, event.getTitle(), event.getContent());
        okText = "知道了";
    }
}
