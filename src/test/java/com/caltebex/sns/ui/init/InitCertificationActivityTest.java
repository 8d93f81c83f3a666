/*
 * Drives InitCertificationActivity under Robolectric against the test backend. A message action on
 * MainActivity opens the screen. An account that has done no step is kept on it and sent to each
 * step. The face step is blocked first by the ID-card step and then by Alipay not being installed.
 * Each test signs in a fresh account through TestApp, builds the activity and waits for the status
 * labels, which the server fills in, before it clicks.
 */
package com.caltebex.sns.ui.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.utils.MessageActionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitCertificationActivityTest {

    @Test
    public void certificationActionOnMainScreenOpensIt() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        // MainActivity's own setup may already have started screens. Clearing them here means only
        // intents started by the message action below are searched.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        MessageActionUtil.MessageActionUtil(main, "certification", "");
        TestApp.settle();
        Intent next;
        // The action may start other screens first, so started intents are pulled one at a time
        // until one names InitCertificationActivity. The test ends once that intent is reached.
        do {
            next = TestApp.nextStarted();
        } while (!next.getComponent().getClassName().equals(InitCertificationActivity.class.getName()));
    }

    @Test
    public void uncertifiedUserCantLeaveAndIsSentToEachStep() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        InitCertificationActivity activity = Robolectric.buildActivity(InitCertificationActivity.class).setup().get();
        // The status labels are set only after a server reply, so the test waits on one label and
        // then reads the others directly.
        TestApp.idleUntil(() -> "未认证".equals(TestApp.text(activity, R.id.tv_phone_binding_status)));
        assertEquals("未认证", TestApp.text(activity, R.id.tv_card_binding_status));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_face_binding_red).getVisibility());
        TestApp.click(activity, R.id.bt_go_main);
        assertEquals("请完成认证", TestApp.latestToast());
        TestApp.click(activity, R.id.ll_face_binding);
        // The face step refuses while the ID-card step is unverified, which is why this toast
        // names real-name verification and not Alipay.
        assertEquals("请先完成实名认证", TestApp.latestToast());
        TestApp.click(activity, R.id.ll_phone_binding);
        assertEquals(SMSAuthentication.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void faceStepNeedsAlipayAfterIdCard() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // The ID card is verified directly through the user service before the screen opens. The
        // card step then shows as verified, and the face step moves on to its Alipay check.
        TestApp.call(SnsRepository.getInstance().getUserService().verifyIdcard("张三", "11010519491231002X", null));
        InitCertificationActivity activity = Robolectric.buildActivity(InitCertificationActivity.class).setup().get();
        TestApp.idleUntil(() -> "已认证".equals(TestApp.text(activity, R.id.tv_card_binding_status)));
        TestApp.click(activity, R.id.ll_face_binding);
        assertEquals("请先安装支付宝", TestApp.latestToast());
        TestApp.click(activity, R.id.ll_card_binding);
        // Tapping a step that is already verified only shows a toast and opens nothing.
        assertEquals("已进行实名认证", TestApp.latestToast());
    }
}
