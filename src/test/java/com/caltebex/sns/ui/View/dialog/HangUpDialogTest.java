/*
 * Robolectric test of HangUpDialog with the callbacks a call screen wires in. OK, labelled "继续通话",
 * only dismisses, while cancel runs the hang-up callback. The same instance is shown twice so that
 * each button is checked.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltebex.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HangUpDialogTest {

    @Test
    public void continueKeepsTheCallAndHangUpRunsTheCallersHangUp() {
        // as the call screen's hang-up button sets it up
        Activity call = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the call, since a lambda may only capture
        // effectively final locals.
        boolean[] hungUp = {false};
        HangUpDialog d = new HangUpDialog(call);
        d.setCancelClick(v -> hungUp[0] = true);
        d.setOkClick(v -> d.dismiss());
        d.show();
        assertEquals("继续通话", ((android.widget.TextView) d.findViewById(R.id.tv_ok)).getText().toString());
        d.findViewById(R.id.tv_ok).performClick();
        assertFalse(d.isShowing());
        // Continuing must not run the hang-up callback.
        assertFalse(hungUp[0]);

        d.show();
        d.findViewById(R.id.tv_cancel).performClick();
        assertTrue(hungUp[0]);
        // The dialog is closed after cancel even though the cancel callback itself only sets the
        // flag.
        assertFalse(d.isShowing());
    }
}
