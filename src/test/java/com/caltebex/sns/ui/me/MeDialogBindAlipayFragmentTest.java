/*
 * Binds an Alipay account through the dialog raised over the earnings screen, once for a verified
 * user and once for an unverified one. bind() waits for the earnings screen to show its account
 * label, opens the dialog directly, submits the account and returns only after the dialog has
 * closed.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeDialogBindAlipayFragmentTest {

    /** Opens the earnings screen and its Alipay dialog, as MeEarnActivity does for a verified user. */
    private MeEarnActivity bind(String account) {
        MeEarnActivity earn = Robolectric.buildActivity(MeEarnActivity.class).setup().get();
        // Waiting for the label first means later checks compare against loaded text rather than
        // an empty view.
        TestApp.idleUntil(() -> TestApp.text(earn, R.id.tvAlipayAccount).length() > 0);
        new MeDialogBindAlipayFragment().AlipayDialog(earn, null);
        Dialog dialog = Me.dialog();
        ((EditText) dialog.findViewById(R.id.etAccount)).setText(account);
        dialog.findViewById(R.id.tvSubmit).performClick();
        TestApp.idleUntil(() -> !dialog.isShowing());
        return earn;
    }

    @Test
    public void bindsTheAccountAndTheEarningsScreenShowsIt() {
        Me.user(2);
        // Verifying the ID card first is what lets the server accept the binding.
        TestApp.call(SnsRepository.getInstance().getUserService().verifyIdcard("王小明", "11010119900307001X", ""));
        MeEarnActivity earn = bind("deer@example.com");
        assertEquals("绑定成功", TestApp.latestToast());
        TestApp.idleUntil(() -> TestApp.text(earn, R.id.tvAlipayAccount).equals("deer@example.com"));
        // The account is confirmed on the server through getBankInfo, not only on screen.
        assertEquals("deer@example.com", TestApp.call(SnsRepository.getInstance().getUserService()
                .getBankInfo(System.currentTimeMillis())).getAlipayAccount());
    }

    @Test
    public void theServersRefusalIsShown() {
        Me.user(2);
        MeEarnActivity earn = bind("deer@example.com");
        assertEquals("绑定失败：请先完成实名认证", TestApp.latestToast());
        assertEquals("未绑定支付宝", TestApp.text(earn, R.id.tvAlipayAccount));
        assertFalse(earn.isFinishing());
    }
}
