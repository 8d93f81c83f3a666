/*
 * Checks the face check screen with a target user and without one. With a userId, it signs in two
 * accounts and waits until the chat client reports the second as current. It clears the last
 * face-check time, opens the screen for the first account and confirms. Without a userId,
 * confirming only shows an error toast and the screen stays open.
 */
package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class BaseFaceDetectionActivityTest {

    /** No camera here: the check says so, and confirming still places the video call and closes the check. */
    @Test
    public void withoutACameraConfirmingStillPlacesTheVideoCall() {
        TestApp.grantPermissions();
        LoginToken peer = TestApp.signInComplete(TestApp.newAccount(), 1);
        TestApp.signInComplete(TestApp.newAccount(), 2);
        String me = SnsRepository.getInstance().getUserId();
        // The call that follows needs the chat client connected as the second account, so the test
        // waits until its current user id matches.
        TestApp.idleUntil(() -> me.equals(RongIMClient.getInstance().getCurrentUserId()));
        // Starting from 0 lets the later check that the time is above 0 prove that confirming
        // saved a new time.
        SnsRepository.getInstance().setFaceDetectTime(0);

        BaseFaceDetectionActivity face = Robolectric.buildActivity(BaseFaceDetectionActivity.class,
                new Intent().putExtra("userId", peer.getUserInfo().getUserId())).setup().get();
        TestApp.settle();
        // There is no camera under Robolectric, so opening it fails with a toast while the screen
        // stays usable.
        assertEquals("相机打开失败", TestApp.latestToast());

        TestApp.click(face, R.id.tv_ok);
        Intent call = TestApp.nextStarted();
        // The call is started with the single-video voip action and the peer's id in targetId.
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", call.getAction());
        assertEquals(peer.getUserInfo().getUserId(), call.getStringExtra("targetId"));
        assertTrue(SnsRepository.getInstance().getFaceDetectTime() > 0);
        // The screen finishes only after the main looper runs, so the test idles until isFinishing
        // is true.
        TestApp.idleUntil(face::isFinishing);
    }

    @Test
    public void withoutAUserIdNothingHappens() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        BaseFaceDetectionActivity face = Robolectric.buildActivity(BaseFaceDetectionActivity.class).setup().get();
        TestApp.click(face, R.id.tv_ok);
        assertEquals("获取UserId失败", TestApp.latestToast());
        assertTrue(!face.isFinishing());
    }
}
