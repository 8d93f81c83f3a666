package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeEarnActivityTest {

    private MeEarnActivity open() {
        MeEarnActivity activity = Robolectric.buildActivity(MeEarnActivity.class).setup().get();
        ListView menu = activity.findViewById(R.id.lv_menu);
        TestApp.idleUntil(() -> menu.getAdapter() != null && TestApp.text(activity, R.id.tvAlipayAccount).length() > 0);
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
        assertEquals("去认证", ((android.widget.TextView) dialog.findViewById(R.id.tv_commit)).getText().toString());
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals(MeAccountSecurityActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void recordsAndAlipayNeedVerificationFirst() {
        Me.user(1);
        MeEarnActivity activity = open();
        TestApp.click(activity, R.id.tvWithdrawDetail);
        assertEquals("请先进行实名认证", TestApp.latestToast());
        Me.clickText(activity.getWindow().getDecorView(), "绑定支付宝");
        assertEquals("请先进行实名认证", TestApp.latestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vAliTip).getVisibility());
    }
}
