/*
 * Tests where AccountLoginActivity sends the user after a password login; loginWith opens the
 * screen, fills in the account and password and taps enter. An account that is registered but not
 * completed goes to CompletionActivity and the login screen finishes. An account set up by
 * TestApp.signInComplete goes to MainActivity. A wrong password leaves the screen open with a
 * server message that mentions the password.
 */
package com.caltebex.sns.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.init.CompletionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    private AccountLoginActivity loginWith(String account, String password) {
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        TestApp.click(activity, R.id.bt_enter);
        return activity;
    }

    @Test
    public void newUserGoesToCompletion() {
        String account = TestApp.newAccount();
        // Registering through the login service rather than the UI gives an account that has not
        // been completed, and that is what routes this login to CompletionActivity.
        TestApp.call(SnsRepository.getInstance().getLoginService().accountRegister(account, "password1"));
        AccountLoginActivity activity = loginWith(account, "password1");
        assertEquals(CompletionActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // TestApp.newAccount returns a non-empty account here, so this asserts that the repository
        // now holds a non-empty token.
        assertEquals(account.length() > 0, !SnsRepository.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void completedUserGoesToMain() {
        String account = TestApp.newAccount();
        TestApp.signInComplete(account, 1);
        // Clearing the token that signInComplete left behind means the login below is what
        // supplies the token.
        SnsRepository.getInstance().setUserToken("");
        loginWith(account, "password1");
        assertEquals(MainActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String account = TestApp.newAccount();
        TestApp.call(SnsRepository.getInstance().getLoginService().accountRegister(account, "password1"));
        AccountLoginActivity activity = loginWith(account, "password2");
        // The failure toast comes from a server reply, so the test waits for any toast before it
        // checks the text.
        TestApp.idleUntil(() -> TestApp.latestToast() != null);
        assertTrue(TestApp.latestToast(), TestApp.latestToast().contains("密码"));
        assertTrue(!activity.isFinishing());
    }
}
