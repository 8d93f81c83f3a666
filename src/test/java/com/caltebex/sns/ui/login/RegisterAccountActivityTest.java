/*
 * Checks RegisterAccountActivity; the register helper fills in an account and a fixed password and
 * taps register. A fresh account is signed in straight away, moved on to CompletionActivity, and
 * reported by the server with isInit 0. An account already registered through the login service
 * gets the server's taken-account toast, and the screen stays open.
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

@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest {

    private RegisterAccountActivity register(String account) {
        RegisterAccountActivity activity = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText("password1");
        TestApp.click(activity, R.id.bt_register);
        return activity;
    }

    @Test
    public void registersAndSignsIn() {
        String account = TestApp.newAccount();
        register(account);
        assertEquals(CompletionActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertFalse(SnsRepository.getInstance().getUserToken().isEmpty());
        // Right after registration the server still reports isInit 0, which matches the move to
        // CompletionActivity.
        assertEquals(0, TestApp.call(SnsRepository.getInstance().getUserService().myUserInfo(0)).getIsInit());
    }

    @Test
    public void takenAccountShowsServerMessage() {
        String account = TestApp.newAccount();
        // Registering the same account through the API first makes the attempt through the UI a
        // duplicate.
        TestApp.call(SnsRepository.getInstance().getLoginService().accountRegister(account, "password1"));
        RegisterAccountActivity activity = register(account);
        TestApp.idleUntil(() -> "该账号已被注册".equals(TestApp.latestToast()));
        // The refusal keeps the screen open so the user can pick another account.
        assertFalse(activity.isFinishing());
    }
}
