/*
 * Exercises LoginActivity's entry points. Each test starts from a screen that open() builds with
 * permissions granted and the main looper settled. The SMS and account entries start their own
 * screens, and the SMS one carries an appStore extra. One-tap and WeChat stay enabled but report
 * that they cannot be used. An unticked agreement box stops one-tap before any other check, and
 * the policy link opens WebViewActivity with a privacy page URL.
 */
package com.caltebex.sns.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt before every test by open(), so no test sees another test's clicks or toasts.
     */
    private LoginActivity activity;

    @Before
    public void open() {
        TestApp.grantPermissions();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestApp.settle();
    }

    @Test
    public void smsAndAccountEntriesOpenTheirScreens() {
        TestApp.click(activity, R.id.sms_login);
        Intent next = TestApp.nextStarted();
        assertEquals(LoginSmsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("appStore"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_login).getVisibility());
        TestApp.click(activity, R.id.account_login);
        assertEquals(AccountLoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void oneTapAndWeChatAreNotAvailableHere() {
        assertEquals("一键登录暂不用", TestApp.text(activity, R.id.one_login_ll));
        TestApp.click(activity, R.id.one_login_ll);
        assertTrue(TestApp.latestToast(), TestApp.latestToast().contains("一键登录不可用"));
        // Both entries are still enabled, so the refusals come from their click handlers, not from
        // disabled views.
        assertTrue(activity.findViewById(R.id.one_login_ll).isEnabled() && activity.findViewById(R.id.iv_wx_login).isEnabled());
        TestApp.click(activity, R.id.iv_wx_login);
        assertEquals("请先安装微信", TestApp.latestToast());
    }

    @Test
    public void oneTapNeedsTheAgreementTicked() {
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(false);
        // With the box unticked, the agreement toast appears instead of the unavailable toast seen
        // in the previous test. The agreement check therefore runs first.
        TestApp.click(activity, R.id.one_login_ll);
        assertEquals("请先勾选同意用户服务及隐私协议", TestApp.latestToast());
    }

    @Test
    public void policyLinkOpensTheServersPage() {
        // The system options are fetched from the server and stored in SnsApplication.sysOption
        // before the tap, so the click runs with the server's options already loaded.
        SnsApplication.sysOption = TestApp.call(SnsRepository.getInstance().getSystemService().option(System.currentTimeMillis()));
        TestApp.click(activity, R.id.tvPolicy);
        Intent next = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("用户隐私协议", next.getStringExtra("EXTRA_TITLE"));
        // Only the end of the URL is asserted; its start is not checked.
        assertTrue(next.getStringExtra("EXTRA_URL").endsWith("h5/privacy.html"));
    }
}
