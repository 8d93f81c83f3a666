/*
 * Keeps a first-in, first-out list of DialogQueue dialogs and shows only the head: adding to an
 * empty list shows that dialog, and each later one waits until the head is dismissed.
 */
package com.caltebex.sns.ui.View.dialog.DialogMenager;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {
    List<DialogQueue> dialogList = new ArrayList<>();

    public synchronized void addQueue(DialogQueue dialog) {
        dialog.setDialogManager(this);
        dialogList.add(dialog);
        if (dialogList.size() == 1) {
            nexDialog();
        }
    }

    public synchronized void nexDialog() {
        if (dialogList.size() > 0) {
            dialogList.get(0).show();
        }
    }

    public synchronized void removeFirst() {
        if (dialogList.size() > 0) {
            dialogList.remove(0);
        }
    }
}
