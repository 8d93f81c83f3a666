package com.caltebex.sns.ui.View.dialog.DialogMenager;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog that, once given a DialogManager, leaves the queue when dismissed and brings up the next
 * queued dialog.
 */
public class DialogQueue extends Dialog {
    DialogManager dialogManager;

    public DialogQueue(Context context) {
        super(context);
    }

    public void setDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Only this dialog leaves the list, wherever it is queued, before nexDialog, so the next
        // show goes to the new head and not to this dialog again. A dialog no longer in the list
        // (dismissed before) leaves the queue as it is.
        if (dialogManager != null && dialogManager.dialogList.remove(this)) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dialogManager.nexDialog();
        }

    }

    @Override
    public void show() {
        super.show();

    }


}
