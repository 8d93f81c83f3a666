/*
 * Binds an invite code end to end. A first account supplies its numeric id as the code. A second
 * account becomes the signed-in user and enters that code on the invite reward screen. A
 * confirmation dialog asks first, and confirming it dismisses the dialog and ends in a success
 * toast.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.me.InviteRewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarringBindingCodeDialogTest {

    @Test
    public void bindingAnInviteCodeAsksFirstThenBinds() {
        int inviter = TestApp.signInComplete(TestApp.newAccount(), 1).getUserInfo().getId();
        // The second sign-in replaces the first as the current user, so the code entered belongs
        // to someone other than the binder.
        TestApp.signInComplete(TestApp.newAccount(), 2);
        InviteRewardActivity a = Robolectric.buildActivity(InviteRewardActivity.class).setup().get();
        TestApp.settle();
        ((EditText) a.findViewById(R.id.et_input_code)).setText(String.valueOf(inviter));
        TestApp.click(a, R.id.tv_binding_code);
        Dialog d = MoneyUi.dialog();
        assertEquals("邀请码绑定后不可修改，确定绑定吗？", MoneyUi.text(d, R.id.tv_title));
        d.findViewById(R.id.tv_commit).performClick();
        assertFalse(d.isShowing());
        TestApp.idleUntil(() -> "绑定成功".equals(TestApp.latestToast()));
    }
}
