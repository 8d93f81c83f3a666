/*
 * Tests the call-settings screen, whose switches are partly saved to the server and partly kept in
 * local state. open() waits until the voice switch shows as on, its loaded value, and settings()
 * reads the saved values back from the server.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeCallManagerActivityTest {

    private static UserSetting settings() {
        return TestApp.call(SnsRepository.getInstance().getUserSettingsService().getMySettings(System.currentTimeMillis()));
    }

    private MeCallManagerActivity open() {
        MeCallManagerActivity activity = Robolectric.buildActivity(MeCallManagerActivity.class).setup().get();
        Switch voice = activity.findViewById(R.id.sw_allow_voice);
        TestApp.idleUntil(voice::isChecked);
        return activity;
    }

    @Test
    public void switchesAreLoadedAndSaved() {
        Me.user(2);
        MeCallManagerActivity activity = open();
        // The online-notification row is visible for a sex-2 user, whereas the second test finds
        // the auto-hello row hidden for a sex-1 user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_online_notification).getVisibility());
        TestApp.click(activity, R.id.sw_allow_voice);
        TestApp.idleUntil(() -> "已关闭语音通话".equals(TestApp.latestToast()));
        assertEquals(0, settings().getIsVoice());
        TestApp.click(activity, R.id.sw_online_notification_sound);
        TestApp.idleUntil(() -> settings().getIsOnlineSound() == 0);
        // Only the toggled values change on the server; the untouched video flag stays at 1.
        assertEquals(1, settings().getIsVideo());
    }

    @Test
    public void bannerAndAutoHelloAreKeptOnThePhone() {
        Me.user(1);
        MeCallManagerActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_open_auto_hello).getVisibility());
        assertTrue(((Switch) activity.findViewById(R.id.sw_banner_reminder)).isChecked());
        TestApp.click(activity, R.id.sw_banner_reminder);
        // The banner toast is checked without waiting, and the result is read from SnsRepository
        // rather than from the server.
        assertEquals("已关闭新消息横幅提醒", TestApp.latestToast());
        assertFalse(SnsRepository.getInstance().isOpenMessageWarring());
    }
}
