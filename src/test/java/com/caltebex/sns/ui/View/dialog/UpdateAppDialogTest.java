/*
 * Checks the update dialog in two ways. Opened through the debug screen's progress-bar button,
 * confirming keeps the dialog open and raises an upgrade progress dialog. Built directly on a bare
 * Activity, its secondary title starts hidden and appears only when asked for.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppDialogTest {

    @Test
    public void aForcedUpdateStaysOpenAndShowsTheDownloadProgress() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        TestActivity debug = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestApp.click(debug, R.id.btn_process_bar);
        Dialog update = MoneyUi.dialog();
        assertEquals("v1.3.0", MoneyUi.text(update, R.id.tv_version_name));
        assertEquals("立即更新", MoneyUi.text(update, R.id.tv_commit));

        update.findViewById(R.id.tv_commit).performClick();
        // Confirming does not dismiss the update dialog; it is still showing while the test waits
        // for the progress dialog on top of it.
        assertTrue(update.isShowing());
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeProgressDialog);
        assertEquals("50%", MoneyUi.text(MoneyUi.dialog(), R.id.txt_process));
    }

    @Test
    public void theViceTitleShowsWhenAskedAfterTheDialogIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built without any sign-in or debug screen, so this test depends only on the
        // constructor's version and message strings.
        UpdateAppDialog update = new UpdateAppDialog(activity, "v1.3.0", "是否升级至新版本");
        update.show();
        assertEquals(View.GONE, update.findViewById(R.id.tv_vice_title).getVisibility());
        update.isShowViceTitle(true);
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_vice_title).getVisibility());
    }
}
