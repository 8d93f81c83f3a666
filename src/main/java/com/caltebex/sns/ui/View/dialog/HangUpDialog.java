package com.caltebex.sns.ui.View.dialog;

import android.content.Context;
import android.view.View;

/**
 * Confirms hanging up a call: OK keeps the call, cancel hangs up.
 */
public class HangUpDialog extends CommonDialog {

    public HangUpDialog(Context context) {
        super(context, "提示", "确定要挂断当前通话吗？");
        okText = "继续通话";
        cancelText = "挂断";
        showCancel = true;
    }

    public void setOkClick(View.OnClickListener onClick) {
        okClick = onClick;
    }

    public void setCancelClick(View.OnClickListener onClick) {
        cancelClick = v -> {
            onClick.onClick(v);
            dismiss();
        };
    }
}
