package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

/**
 * Title and message with only an OK button; back and outside taps don't close it.
 */
public class TipCommonDialog extends CommonDialog {

    public TipCommonDialog(Context context, String title, String content) {
        super(context, title, content);
        setCancelable(false);
    }
}
