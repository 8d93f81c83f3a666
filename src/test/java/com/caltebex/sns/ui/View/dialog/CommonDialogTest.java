/*
 * main signs in a sex-2 account, builds MainActivity and settles, after which the first dialog
 * shown is the overlay-permission prompt. When asked, main closes that prompt with its cancel
 * button, so later events show at once. next waits until the latest dialog changes and returns the
 * new one, which is how the queued notices are walked in order. Each test ends by pressing a
 * button and checking the started intent or that the dialog closed.
 */
package com.caltebex.sns.ui.View.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.caltebex.sns.MoneyUi;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.event.AppUpgradeEvent;
import com.caltebex.sns.event.Dialog2Event;
import com.caltebex.sns.event.DialogEvent;
import com.caltebex.sns.event.InvitationCallEvent;
import com.caltebex.sns.event.RedDialogEvent;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.event.TaskRedDialogEvent;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.SnsCallKit.RtcCallActivity;
import com.caltebex.sns.ui.me.task.TaskCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The CommonDialog family as the main screen queues them: the overlay-permission prompt first, then pushed notices. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /** The main screen of a signed-in woman (no sign-in prompt), with its first queued dialog answered "not now". */
    private static MainActivity main(boolean skipOverlayPrompt) {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets the queued start-up prompt appear before MoneyUi.dialog reads the latest
        // dialog.
        TestApp.settle();
        if (skipOverlayPrompt) MoneyUi.dialog().findViewById(R.id.tv_cancel).performClick();
        return main;
    }

    private static Dialog next(Dialog shown) {
        // Compares by identity, so it waits for a different dialog object to become the latest.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != shown);
        return MoneyUi.dialog();
    }

    @Test
    public void floatingPermissionDialogOpensTheOverlaySetting() {
        main(false);
        Dialog d = MoneyUi.dialog();
        assertEquals("开启悬浮窗权限", MoneyUi.text(d, R.id.tv_title));
        d.findViewById(R.id.tv_ok).performClick();
        // OK on the prompt starts the system overlay-permission settings action.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, TestApp.nextStarted().getAction());
    }

    @Test
    public void pushedNoticesShowOneAfterAnother() {
        main(false);
        Dialog first = MoneyUi.dialog();
        // All four notices are posted while the prompt is still open, and they then appear one by
        // one in posting order.
        EventBus.getDefault().post(new DialogEvent("资料审核已通过"));
        EventBus.getDefault().post(new Dialog2Event("系统通知", "今晚有活动"));
        EventBus.getDefault().post(new RedDialogEvent("收到红包", "好友送你10钻石"));
        EventBus.getDefault().post(new TaskRedDialogEvent("任务奖励", "签到奖励已发放"));
        // Cancelling the prompt lets the first queued notice show.
        first.findViewById(R.id.tv_cancel).performClick();

        Dialog message1 = next(first);
        assertEquals("资料审核已通过", MoneyUi.text(message1, R.id.tv_content));
        message1.findViewById(R.id.tv_ok).performClick();
        Dialog message2 = next(message1);
        assertEquals("系统通知", MoneyUi.text(message2, R.id.tv_title));
        // Dialog2Event supplies the title, and its OK button reads "知道了".
        assertEquals("知道了", MoneyUi.text(message2, R.id.tv_ok));
        message2.findViewById(R.id.tv_ok).performClick();
        Dialog red = next(message2);
        assertEquals("收下", MoneyUi.text(red, R.id.tv_ok));
        red.findViewById(R.id.tv_ok).performClick();
        Dialog task = next(red);
        assertEquals("任务奖励", MoneyUi.text(task, R.id.tv_title));
        task.findViewById(R.id.tv_ok).performClick();
        // OK on the task-reward notice opens TaskCenterActivity.
        assertEquals(TaskCenterActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void invitationCallDialogAnswersWithAVoiceCall() {
        main(true);
        EventBus.getDefault().post(new InvitationCallEvent("u100001", "小鹿", null));
        Dialog d = MoneyUi.dialog();
        assertEquals("小鹿", MoneyUi.text(d, R.id.tv_title));
        d.findViewById(R.id.tv_ok).performClick();
        Intent call = TestApp.nextStarted();
        // The call target is the first argument of the InvitationCallEvent.
        assertEquals("u100001", call.getStringExtra("targetId"));
    }

    @Test
    public void suiLiaoDialogInTheForegroundAnswersIntoTheRoom() {
        // The app's own process is reported to the shadow ActivityManager as foreground before the
        // invitation arrives, which is the state this test covers.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
        app.processName = TestApp.app().getPackageName();
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) TestApp.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(app));
        main(true);
        EventBus.getDefault().post(new SuiLiaoInviEvent("room9", "海风", null));
        Dialog d = MoneyUi.dialog();
        assertEquals("——来自随聊邀请", MoneyUi.text(d, R.id.tv_content));
        d.findViewById(R.id.tv_ok).performClick();
        Intent room = TestApp.nextStarted();
        assertEquals(RtcCallActivity.class.getName(), room.getComponent().getClassName());
        // The room id from the event is passed to RtcCallActivity as "room_id".
        assertEquals("room9", room.getStringExtra("room_id"));
    }

    @Test
    public void appUpgradeDialogOffersTheNewVersion() {
        main(true);
        AppUpgradeEvent event = new AppUpgradeEvent();
        event.setVersionName("v1.6.3");
        event.setUpgradeDesc("修复已知问题");
        event.setApkUrl(TestApp.app().getPackageName() + ".apk");
        EventBus.getDefault().post(event);
        Dialog d = MoneyUi.dialog();
        // The title is "发现新版本 " followed by the event's version name.
        assertEquals("发现新版本 v1.6.3", MoneyUi.text(d, R.id.tv_title));
        d.findViewById(R.id.tv_cancel).performClick();
        // Settles before checking, so any deferred dismissal has run.
        TestApp.settle();
        assertFalse(d.isShowing());
    }
}
