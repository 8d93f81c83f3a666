/*
 * Robolectric test of the input dialog for closing an account from MeSetUpActivity. commit types
 * text, presses the commit button, settles and returns the latest toast. The dialog rejects empty
 * input, input over seven characters and a wrong phrase. It then accepts the phrase shown as its
 * hint and deletes the account.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.me.MeSetUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    private static String commit(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        d.findViewById(R.id.tv_commit).performClick();
        TestApp.settle();
        // Returning the toast lets each check name the exact rejection message.
        return TestApp.latestToast();
    }

    @Test
    public void closingTheAccountChecksTheTypedWordsBeforeDeleting() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        MeSetUpActivity setUp = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
        TestApp.click(setUp, R.id.ll_cancellation);
        Dialog d = MoneyUi.dialog();
        assertEquals("我确定注销账号", ((EditText) d.findViewById(R.id.et_content)).getHint().toString());

        assertEquals("内容不能为空", commit(d, ""));
        // "我确定要注销账号" is eight characters, one over the limit, while the hint "我确定注销账号" is exactly
        // seven.
        assertEquals("请输入7个以内字符", commit(d, "我确定要注销账号"));
        // The empty and too-long cases keep the dialog open, but a wrong phrase closes it, so the
        // dialog is opened again for the final attempt.
        assertTrue(d.isShowing());
        assertEquals("指令错误，请重新输入", commit(d, "注销"));
        assertFalse(d.isShowing());
        TestApp.click(setUp, R.id.ll_cancellation);
        commit(MoneyUi.dialog(), "我确定注销账号");
        // Deletion finishes asynchronously, so the test waits for its toast.
        TestApp.idleUntil(() -> "账号永久删除".equals(TestApp.latestToast()));
    }
}
