package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

/**
 * A message pushed for display (DialogEvent's data).
 */
public class Message1Dialog extends CommonDialog {

    public Message1Dialog(Context context, String data) {
        super(context, "提示", data);
    }
}
