/*
 * Robolectric tests of DialogManager's queue. DialogQueue dialogs added with addQueue show one at
 * a time: the first at once, and each next one when the shown one is dismissed. The second test
 * checks that dismissing the shown dialog twice moves the queue on only once.
 */
package com.caltebex.sns.ui.View.dialog.DialogMenager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void queuedDialogsShowOneAtATimeInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager manager = new DialogManager();
        DialogQueue first = new DialogQueue(activity);
        DialogQueue second = new DialogQueue(activity);

        manager.addQueue(first);
        manager.addQueue(second);
        // The first dialog added shows immediately, and the second waits behind it.
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());

        first.dismiss();
        assertFalse(first.isShowing());
        // Dismissing the shown dialog is what brings up the next one.
        assertTrue(second.isShowing());

        second.dismiss();
        assertFalse(second.isShowing());
    }

    @Test
    public void aDialogDismissedTwiceLeavesTheNextQueuedOneInTheQueue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager manager = new DialogManager();
        DialogQueue first = new DialogQueue(activity);
        DialogQueue second = new DialogQueue(activity);
        DialogQueue third = new DialogQueue(activity);
        manager.addQueue(first);
        manager.addQueue(second);
        manager.addQueue(third);

        first.dismiss();
        // The repeated dismiss does not advance the queue again; third stays hidden until second
        // itself is dismissed.
        first.dismiss();
        assertTrue(second.isShowing());
        assertFalse(third.isShowing());

        second.dismiss();
        assertTrue(third.isShowing());
    }
}
