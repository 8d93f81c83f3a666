/*
 * Opens the invite-reward screen as a new user and exercises its invite code, share dialog,
 * navigation rows and inviter binding. Each test signs in through Me.user before open(); taps go
 * through tap(), which drains the main looper first, and bind() enters a code, taps the bind
 * button and confirms in the dialog that follows.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteRewardActivityTest {

    private InviteRewardActivity open() {
        InviteRewardActivity activity = Robolectric.buildActivity(InviteRewardActivity.class).setup().get();
        // Both views start empty, so non-empty text means the profile answer has been applied to
        // the screen.
        TestApp.idleUntil(() -> !TestApp.text(activity, R.id.tv_my_code).isEmpty() && !TestApp.text(activity, R.id.tv_nick_name).isEmpty());
        return activity;
    }

    @Test
    public void showsTheCodeAndSharesTheLink() {
        LoginToken me = Me.user(1);
        InviteRewardActivity activity = open();
        String id = String.valueOf(me.getUserInfo().getId());
        // The invite code shown is the user's own numeric id.
        assertEquals(id, TestApp.text(activity, R.id.tv_my_code));
        assertEquals("ID:" + id, TestApp.text(activity, R.id.tv_user_id));
        assertEquals("0.00", TestApp.text(activity, R.id.nrtv_invite_balance_value));
        // The binding panel is shown because a new account has not yet bound an inviter.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_binding_code).getVisibility());

        tap(activity, R.id.tv_invite_button);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_share_dialog).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_link)).getAdapter().getCount());
        tap(activity, R.id.tv_copy_link);
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is compared with the share URL fetched straight from the share service,
        // so the check holds whatever URL the backend returns.
        assertEquals(TestApp.call(SnsRepository.getInstance().getShareService().shareInfo(0)).getShareUrl(),
                clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(activity, R.id.tv_share_wx_friend);
        // No WeChat client is registered with the test package manager, so the share tap ends at
        // the not-installed toast.
        assertEquals("您还未安装微信客户端", TestApp.latestToast());

        tap(activity, R.id.tv_invite_accumulate);
        assertEquals(CommissionDetailsActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        tap(activity, R.id.tv_TitleRight);
        assertEquals(ShareRankingListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void bindsTheInvitersCodeButNotItsOwn() {
        LoginToken inviter = Me.user(1);
        // The second Me.user call leaves account two signed in, so account one serves only as a
        // valid inviter code.
        LoginToken me = Me.user(2);
        InviteRewardActivity activity = open();
        bind(activity, String.valueOf(me.getUserInfo().getId()));
        TestApp.idleUntil(() -> "不能绑定自己的邀请码".equals(TestApp.latestToast()));
        bind(activity, String.valueOf(inviter.getUserInfo().getId()));
        TestApp.idleUntil(() -> "绑定成功".equals(TestApp.latestToast()));
        // After a successful bind the panel is hidden and the server reports the binding through
        // shareInfo.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_binding_code).getVisibility());
        assertEquals(true, TestApp.call(SnsRepository.getInstance().getShareService().shareInfo(0)).isBind());
    }

    /** A tap once the previous one has been handled (ButterKnife drops taps until the looper runs). */
    private static void tap(InviteRewardActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.click(activity, id);
    }

    private static void bind(InviteRewardActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_input_code)).setText(code);
        tap(activity, R.id.tv_binding_code);
        // The bind button only raises a confirmation dialog; the binding goes ahead once its
        // commit view is clicked.
        Me.dialog().findViewById(R.id.tv_commit).performClick();
    }
}
