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
        if (dialogManager != null) {
            // Remove the head before nexDialog, so the next show goes to the following entry and
            // not to this dialog again.
            dialogManager.removeFirst();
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
