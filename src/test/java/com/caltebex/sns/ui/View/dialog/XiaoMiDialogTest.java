/*
 * Follows the message-help row on the settings screen to its dialog. Confirming must start the
 * system app-details settings for this app's own package, addressed by a package: URI, and must
 * also dismiss the dialog.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.me.MeSetUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiDialogTest {

    @Test
    public void messageHelpGuidesToThisAppsSystemSettings() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MeSetUpActivity setUp = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
        TestApp.click(setUp, R.id.ll_message_help);
        Dialog d = MoneyUi.dialog();
        d.findViewById(R.id.tv_dialog_confirm).performClick();
        // nextStarted hands back the intent the confirm click launched, so both its action and its
        // data string can be compared.
        Intent settings = TestApp.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + TestApp.app().getPackageName(), settings.getDataString());
        assertFalse(d.isShowing());
    }
}
