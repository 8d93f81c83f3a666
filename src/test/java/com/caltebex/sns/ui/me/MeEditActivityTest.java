/*
 * Edits the signed-in user's profile through the edit screen's dialogs and pickers, checking both
 * the screen and the server profile. open() waits until the sex row shows the value a sex-2
 * account gets, so every test signs in with Me.user(2). Text fields go through the input dialog's
 * et_content and tv_commit; pickers are confirmed with their "确定" button, keeping the picker's
 * initial selection.
 */
package com.caltebex.sns.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MeEditActivityTest {

    private MeEditActivity open() {
        MeEditActivity activity = Robolectric.buildActivity(MeEditActivity.class).setup().get();
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_sex).equals("女"));
        return activity;
    }

    @Test
    public void editsNicknameAndHeight() {
        Me.user(2);
        MeEditActivity activity = open();
        Me.clickText(activity.getWindow().getDecorView(), "修改昵称");
        Dialog input = Me.dialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("小鹿");
        input.findViewById(R.id.tv_commit).performClick();
        // The server profile, not the screen, is polled until the nickname is saved.
        TestApp.idleUntil(() -> "小鹿".equals(Me.profile().getNickName()));

        TestApp.click(activity, R.id.ll_modify_height);
        // Position 1 of the height options is 145cm, the value both the screen and the profile
        // must then show.
        Me.pick(Me.dialog(), R.id.lv_option, 1);
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_height).equals("145cm"));
        assertEquals("145cm", Me.profile().getHeight());
        assertEquals("小鹿", TestApp.text(activity, R.id.tv_nickname_status));
    }

    @Test
    public void birthdayPickerSendsThePickedDay() {
        Me.user(2);
        MeEditActivity activity = open();
        TestApp.click(activity, R.id.ll_modify_birthday);
        Me.clickText(Me.dialog().getWindow().getDecorView(), "确定");
        // Confirming the picker untouched sends its initial day, which the screen and the profile
        // must both show.
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_birthday).equals("1999-05-27"));
        assertEquals("1999-05-27", Me.profile().getBirthday());
    }

    @Test
    public void cityAndOccupationComeFromThePickers() {
        Me.user(2);
        MeEditActivity activity = open();
        TestApp.click(activity, R.id.ll_modify_city);
        Me.clickText(Me.dialog().getWindow().getDecorView(), "确定");
        TestApp.idleUntil(() -> "北京市".equals(Me.profile().getProv()));
        // The screen joins province and city with a hyphen, so the first entry of both reads
        // "北京市-北京市".
        assertEquals("北京市-北京市", TestApp.text(activity, R.id.tv_city));
        TestApp.click(activity, R.id.ll_modify_occupation);
        Me.clickText(Me.dialog().getWindow().getDecorView(), "确定");
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_occupation).equals("IT/互联网"));
    }

    @Test
    public void wechatIdIsSavedAndShownUnderReview() {
        Me.user(2);
        MeEditActivity activity = open();
        Me.clickText(activity.getWindow().getDecorView(), "设置微信");
        Dialog input = Me.dialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("wx_deer_2024");
        input.findViewById(R.id.tv_commit).performClick();
        // The saved WeChat id is shown with a review suffix after a hyphen, while the profile
        // keeps the bare id.
        TestApp.idleUntil(() -> TestApp.text(activity, R.id.tv_wx).equals("wx_deer_2024-审核中"));
        assertEquals("设置成功，请等待审核", TestApp.latestToast());
        assertEquals("wx_deer_2024", Me.profile().getWxCode());
    }

    @Test
    public void playsTheVoiceIntroAndOpensTheRecorder() {
        Me.user(2);
        TestApp.call(SnsRepository.getInstance().getUserService().modifyVoiceMessageUrl("voice/intro.wav"));
        // ShadowMediaPlayer only accepts data sources it has media info for; this registers the
        // profile's voice URL with a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Me.profile().getVoiceMessageUrl()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MeEditActivity activity = open();
        TestApp.idleUntil(() -> activity.findViewById(R.id.ll_go_voice_signature).getVisibility() == View.VISIBLE);
        TestApp.click(activity, R.id.ll_go_voice_signature);
        ImageView icon = activity.findViewById(R.id.iv_voice);
        // The play icon swaps to the pause drawable once playback starts.
        assertEquals(R.mipmap.icon_record_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(activity.mediaPlayer.isPlaying());

        Me.clickText(activity.getWindow().getDecorView(), "语音签名");
        assertEquals(VoiceSignatureActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
