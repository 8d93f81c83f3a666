/*
 * Tests the earnings screen: its totals and menu for a new user, and how withdraw, the records
 * link and Alipay binding depend on the user's verification. open() waits for the menu adapter and
 * three loaded labels. The last test completes phone, ID and face verification first, registering
 * an app that opens alipays links so the face check can start and come back to the security
 * screen, before withdraw is allowed.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.ui.recharge.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import sns.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeEarnActivityTest {

    private MeEarnActivity open() {
        MeEarnActivity activity = Robolectric.buildActivity(MeEarnActivity.class).setup().get();
        ListView menu = activity.findViewById(R.id.lv_menu);
        TestApp.idleUntil(() -> menu.getAdapter() != null && TestApp.text(activity, R.id.tvAlipayAccount).length() > 0
                && TestApp.text(activity, R.id.tvWjs).length() > 0 && TestApp.text(activity, R.id.nrtv_WithDraw).length() > 0);
        return activity;
    }

    @Test
    public void showsEarningsAndSendsAnUnverifiedUserToVerification() {
        Me.user(2);
        MeEarnActivity activity = open();
        assertEquals("0.00", TestApp.text(activity, R.id.nrtv_WithDraw));
        assertEquals("0", TestApp.text(activity, R.id.tvWjs));
        assertEquals("未绑定支付宝", TestApp.text(activity, R.id.tvAlipayAccount));
        assertEquals("收益明细", TestApp.text(activity, R.id.tv_TitleRight));
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_menu)).getAdapter().getCount());

        Me.clickText(activity.getWindow().getDecorView(), "提现");
        Dialog dialog = Me.dialog();
        // An unverified user gets a dialog whose commit button offers verification and leads to
        // the account-security screen.
        assertEquals("去认证", ((android.widget.TextView) dialog.findViewById(R.id.tv_commit)).getText().toString());
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals(MeAccountSecurityActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void recordsAndAlipayNeedVerificationFirst() {
        Me.user(1);
        MeEarnActivity activity = open();
        // The verification answer shows nothing: tap until it has come back.
        TestApp.idleUntil(() -> {
            // Each round taps again and reads the latest toast, so the loop ends on the first tap
            // made after the verification state has arrived.
            TestApp.click(activity, R.id.tvWithdrawDetail);
            return "请先进行实名认证".equals(TestApp.latestToast());
        });
        Me.clickText(activity.getWindow().getDecorView(), "绑定支付宝");
        assertEquals("请先进行实名认证", TestApp.latestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vAliTip).getVisibility());
    }

    @Test
    public void aUserWithPhoneIdAndFaceVerifiedOpensWithdraw() throws Exception {
        Me.user(1);
        UserService users = SnsRepository.getInstance().getUserService();
        // Same eleven-digit scheme as elsewhere: "138" plus an eight-digit suffix for a
        // non-negative remainder.
        String mobile = "138" + (10000000 + (int) (System.nanoTime() % 89999999));
        TestApp.call(users.sendSms(mobile));
        TestApp.call(users.checkCode(mobile, BackendServer.smsCode(mobile)));
        // Adding nanoTime % 1000000 changes only the last six digits, so the number keeps eighteen
        // digits and rarely repeats across runs.
        TestApp.call(users.verifyIdcard("李小红", String.valueOf(110101199205000000L + System.nanoTime() % 1000000), ""));
        // the Alipay app installed: it opens alipays: links
        ShadowPackageManager pm = shadowOf(TestApp.app().getPackageManager());
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        pm.addActivityIfNotPresent(alipay);
        // Implicit activity starts need CATEGORY_DEFAULT, so the filter carries it alongside
        // ACTION_VIEW and the alipays scheme.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("alipays");
        pm.addIntentFilterForActivity(alipay, links);

        ActivityController<MeAccountSecurityActivity> security = Robolectric.buildActivity(MeAccountSecurityActivity.class).setup();
        TestApp.idleUntil(() -> "未认证".equals(TestApp.text(security.get(), R.id.tv_face_binding_status)));
        // Clearing earlier starts makes nextStarted return the intent fired by the face tap.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        Me.clickText(security.get().getWindow().getDecorView(), "人脸绑定");
        Intent back = TestApp.nextStarted();
        // The intent started by the face tap resolves to the security screen itself, so delivering
        // it through newIntent plays the return from the face check.
        assertEquals(MeAccountSecurityActivity.class.getName(), TestApp.app().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        security.newIntent(back);
        // The face status flips to verified only after the screen has handled that intent.
        TestApp.idleUntil(() -> "已认证".equals(TestApp.text(security.get(), R.id.tv_face_binding_status)));

        MeEarnActivity activity = open();
        // tapped until the screen has the user's verification
        TestApp.idleUntil(() -> {
            Me.clickText(activity.getWindow().getDecorView(), "提现");
            // getNextStartedActivity removes the intent it returns, so each round sees only what
            // that round's tap started; the loop ends once withdraw is opened.
            Intent next = shadowOf(TestApp.app()).getNextStartedActivity();
            return next != null && WithdrawActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
