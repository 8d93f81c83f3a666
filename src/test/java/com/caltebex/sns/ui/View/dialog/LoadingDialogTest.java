package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsWhileWorkRunsAndOutsideTapsDontCloseIt() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        TestActivity debug = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestApp.click(debug, R.id.btn_dialog);
        Dialog loading = MoneyUi.dialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(shadowOf(loading).isCancelableOnTouchOutside());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
    }
}
