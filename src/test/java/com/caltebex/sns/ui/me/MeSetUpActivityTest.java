/*
 * Exercises MeSetUpActivity against the backend. It covers the charges summary, the guard switch
 * persisted through the settings service and the update check. It also covers the row taps that
 * start other screens, account deletion behind a confirmation phrase, log upload into a local
 * folder, and the offer of a newer version configured through system properties. Every test goes
 * through open(), which waits for the charges line to be filled, since that text comes from an
 * asynchronous answer.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.caltebex.sns.ui.View.dialog.UpdateAppDialog;
import com.caltebex.sns.ui.social.SocialBlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MeSetUpActivityTest {

    /**
     * Returns only after tv_charges has non-empty text, so callers can assert on prices straight
     * away.
     */
    private MeSetUpActivity open() {
        MeSetUpActivity activity = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
        TestApp.idleUntil(() -> !TestApp.text(activity, R.id.tv_charges).isEmpty());
        return activity;
    }

    @Test
    public void showsPricesSavesTheGuardSwitchAndOpensItsScreens() {
        Me.user(2);
        // With video set to 20 and voice never set, the summary reads "视频:20钻/分,语音:0钻/分".
        TestApp.call(SnsRepository.getInstance().getUserService().modifyPriceVideo(20));
        MeSetUpActivity activity = open();
        assertEquals("视频:20钻/分,语音:0钻/分", TestApp.text(activity, R.id.tv_charges));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_guardian).getVisibility());
        // the saved guard setting shows nothing when off: let every answer come back before switching it
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitClient.getInstance().callFactory()).dispatcher();
        TestApp.idleUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        TestApp.settle();
        ((Switch) activity.findViewById(R.id.s_switch)).setChecked(true);
        // The saved guard value is fetched from the server, with the current time as the request
        // argument, until it reads 1, proving the switch change was sent.
        TestApp.idleUntil(() -> TestApp.call(SnsRepository.getInstance().getUserSettingsService()
                .getMySettings(System.currentTimeMillis())).getGuard() == 1);

        // With no newer version published, the check only toasts "已经是最新版本了".
        TestApp.click(activity, R.id.ll_check_update);
        TestApp.idleUntil(() -> "已经是最新版本了".equals(TestApp.latestToast()));
        Me.clickText(activity.getWindow().getDecorView(), "黑名单");
        // Each nextStarted call is matched to the tap just before it, so the three assertions
        // follow the click order.
        assertEquals(SocialBlackListActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        TestApp.click(activity, R.id.ll_charges_setting);
        assertEquals(MePriceActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        Me.clickText(activity.getWindow().getDecorView(), "通话管理");
        assertEquals(MeCallManagerActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountNeedsTheExactPhrase() throws IOException {
        // A fresh account is created because this test deletes it and then checks that its login
        // fails.
        String account = TestApp.newAccount();
        TestApp.signInComplete(account, 1);
        MeSetUpActivity activity = open();
        TestApp.click(activity, R.id.ll_cancellation);
        Dialog input = Me.dialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("我确定");
        // "我确定" is only the start of the required phrase, so the commit is refused with a toast
        // and the dialog has to be opened again.
        input.findViewById(R.id.tv_commit).performClick();
        assertEquals("指令错误，请重新输入", TestApp.latestToast());

        TestApp.click(activity, R.id.ll_cancellation);
        input = Me.dialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("我确定注销账号");
        input.findViewById(R.id.tv_commit).performClick();
        TestApp.idleUntil(() -> "账号永久删除".equals(TestApp.latestToast()));
        // An empty token shows the local session was dropped as well as the server account.
        TestApp.idleUntil(() -> android.text.TextUtils.isEmpty(SnsRepository.getInstance().getUserToken()));
        // A direct Retrofit call with the old password and the remaining fields empty; execute
        // runs synchronously, and the message must report that the account no longer exists.
        ApiBean<?> login = SnsRepository.getInstance().getLoginService().loginByUserName(account, "password1",
                "", "", "", "", "", "", "", "", "", "", "", "").execute().body();
        assertEquals("账号不存在", login.getMessage());
    }

    @Test
    public void uploadsTheLog() {
        Me.user(1);
        MeSetUpActivity activity = open();
        Me.clickText(activity.getWindow().getDecorView(), "上传日志");
        TestApp.idleUntil(() -> "上传成功".equals(TestApp.latestToast()));
        // Exactly one uploaded log is expected under the app's files directory at this path.
        File[] logs = new File(activity.getFilesDir(), "cos/sns-1250000000/applog").listFiles();
        assertEquals(1, logs.length);
    }

    @Test
    public void aNewerPublishedVersionIsOfferedByTheUpdateCheck() {
        Me.user(2);
        // The update check is expected to report these values, with the dialog showing the name
        // prefixed by V; clearing them in finally keeps later tests in the same JVM from seeing a
        // newer version.
        System.setProperty("sns.backend.latestVersion", "2");
        System.setProperty("sns.backend.latestVersionName", "1.1.0");
        try {
            MeSetUpActivity activity = open();
            TestApp.click(activity, R.id.ll_check_update);
            TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
            assertEquals("V1.1.0", Me.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_version_name));
            // Committing the update dialog starts the download, which the test sees only through
            // the toast.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
            assertEquals("下载中...", TestApp.latestToast());
        } finally {
            System.clearProperty("sns.backend.latestVersion");
            System.clearProperty("sns.backend.latestVersionName");
        }
    }
}
