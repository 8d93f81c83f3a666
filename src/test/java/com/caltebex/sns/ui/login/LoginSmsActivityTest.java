/*
 * Signs in through LoginSmsActivity against the in-process backend. sendCodeTo opens the screen,
 * enters a phone number, requests a code and waits for the sent toast. Each test then types either
 * the code BackendServer issued or a code that differs from it. A correct code for a new number
 * leads to CompletionActivity, with a token stored and the number saved as the account's mobile. A
 * wrong code keeps the screen open.
 */
package com.caltebex.sns.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.init.CompletionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sns.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginSmsActivityTest {

    static String newPhone() {
        // Gives eleven digits, "13" followed by nanoTime modulo one billion padded to nine digits.
        // For example, 987654321 gives 13987654321 and 12 gives 13000000012.
        return "13" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    private LoginSmsActivity sendCodeTo(String phone) {
        LoginSmsActivity activity = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        TestApp.click(activity, R.id.tv_send_code);
        // Typing the code must wait until the send request has been answered, which the toast
        // signals.
        TestApp.idleUntil(() -> "验证码已发送".equals(TestApp.latestToast()));
        return activity;
    }

    @Test
    public void codeFromSmsSignsInANewUser() {
        String phone = newPhone();
        LoginSmsActivity activity = sendCodeTo(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(BackendServer.smsCode(phone));
        TestApp.click(activity, R.id.bt_login);
        assertEquals(CompletionActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // A non-empty token shows that the SMS login stored a session even though the next screen
        // is completion, not main.
        assertFalse(SnsRepository.getInstance().getUserToken().isEmpty());
        assertEquals(phone, TestApp.call(SnsRepository.getInstance().getUserService().myUserInfo(0)).getMobile());
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        String phone = newPhone();
        LoginSmsActivity activity = sendCodeTo(phone);
        // Chooses whichever of the two fixed codes differs from the issued one, so the code
        // entered is wrong in every run.
        String wrong = "111111".equals(BackendServer.smsCode(phone)) ? "222222" : "111111";
        ((EditText) activity.findViewById(R.id.et_code)).setText(wrong);
        TestApp.click(activity, R.id.bt_login);
        TestApp.idleUntil(() -> "验证码错误".equals(TestApp.latestToast()));
        assertFalse(activity.isFinishing());
    }
}
