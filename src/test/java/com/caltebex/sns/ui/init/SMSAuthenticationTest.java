/*
 * Covers SMSAuthentication, the phone-binding step of certification. The enter helper opens the
 * screen and types a phone number and a code; each test then taps the send or confirm button. One
 * test reads the code that the in-process BackendServer issued, then checks that the account's
 * mobile number and InitCertificationActivity's phone status both show the bound number. The other
 * test checks the six-digit length rule, which is enforced locally, and the server's message for a
 * wrong code.
 */
package com.caltebex.sns.ui.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.MyUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sns.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SMSAuthenticationTest {

    private static SMSAuthentication enter(String phone, String code) {
        SMSAuthentication activity = Robolectric.buildActivity(SMSAuthentication.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        return activity;
    }

    @Test
    public void bindsThePhoneWithTheSmsCode() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // Builds an 11-digit number: "13" plus nanoTime modulo one billion, zero-padded to nine
        // digits. A remainder of 4521 gives 13000004521.
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        SMSAuthentication activity = enter(phone, "");
        TestApp.click(activity, R.id.tv_code);
        TestApp.idleUntil(() -> "发送成功，请注意查收".equals(TestApp.latestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(BackendServer.smsCode(phone));
        TestApp.click(activity, R.id.bt_enter);
        TestApp.idleUntil(activity::isFinishing);
        MyUserInfo me = TestApp.call(SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis()));
        // The mobile number is read back from the server, not from the screen, so this confirms
        // the binding was stored.
        assertEquals(phone, me.getMobile());
        // the certification screen now shows the bound number
        InitCertificationActivity certification = Robolectric.buildActivity(InitCertificationActivity.class).setup().get();
        TestApp.idleUntil(() -> phone.equals(TestApp.text(certification, R.id.tv_phone_binding_status)));
    }

    @Test
    public void shortCodeIsRefusedAndWrongCodeShowsServerMessage() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        SMSAuthentication activity = enter("13800000000", "123");
        TestApp.click(activity, R.id.bt_enter);
        // Three digits fail the length check inside the activity, before any request is sent.
        assertEquals("请输入六位验证码", TestApp.latestToast());
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        TestApp.settle();
        TestApp.click(activity, R.id.bt_enter);
        // Six digits pass the local check, so this code reaches the server. Its error text is
        // shown after a prefix, and the screen stays open.
        TestApp.idleUntil(() -> "出错了：验证码错误".equals(TestApp.latestToast()));
        assertFalse(activity.isFinishing());
    }
}
