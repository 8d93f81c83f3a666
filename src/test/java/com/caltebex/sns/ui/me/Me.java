package com.caltebex.sns.ui.me;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.utils.RetrofitClient;

import org.robolectric.shadows.ShadowDialog;

/** What the "me" tests share: switching users, the signed-in user's profile, and dialogs. */
final class Me {
    private Me() {
    }

    /** Signs an existing account in again, as the login screen does after the app restarts. */
    static LoginToken login(String account) {
        SnsRepository.init(RetrofitClient.baseUrl);
        LoginToken token = TestApp.call(SnsRepository.getInstance().getLoginService().loginByUserName(account, "password1",
                "", "", "", "", "", "", "", "", "", "", "", ""));
        SnsRepository.getInstance().loginSuccess(token, TestApp.app());
        return token;
    }

    /** A complete user of the given sex, signed in, with the sex known to the app as after login. */
    static LoginToken user(int sex) {
        SnsRepository.init(RetrofitClient.baseUrl);
        LoginToken token = TestApp.signInComplete(TestApp.newAccount(), sex);
        SnsRepository.getInstance().setUserSex(sex);
        return token;
    }

    static MyUserInfo profile() {
        return TestApp.call(SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis()));
    }

    static Dialog dialog() {
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing exactly this text (a button with no id). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("no view with text " + text);
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the dialog's option list. */
    static void pick(Dialog dialog, int listId, int position) {
        ListView list = dialog.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
