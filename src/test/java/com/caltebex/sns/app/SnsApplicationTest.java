/*
 * Tests SnsApplication's IM start-up, the gift banner fetch and the close-all helper with a newly
 * registered account. restartIm disconnects the RongIM client and runs initIm again, settling the
 * looper after each step so that answers are handled before the assertions.
 */
package com.caltebex.sns.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.QYIntentActivity;
import com.caltebex.sns.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;

import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class SnsApplicationTest {

    private void restartIm() {
        RongIMClient.getInstance().disconnect();
        TestApp.settle();
        SnsApplication.getInstance().initIm();
        TestApp.settle();
    }

    @Test
    public void startConnectsTheImWithTheStoredToken() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        restartIm();
        // initIm must connect as the repository's user, so the IM client's current user id has to
        // equal the stored user id.
        assertEquals(SnsRepository.getInstance().getUserId(), RongIMClient.getInstance().getCurrentUserId());
        assertTrue(!SnsRepository.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void aStoredImTokenOfAnotherUserSignsOutToTheLogin() {
        String otherRongToken = TestApp.signIn(TestApp.newAccount()).getRongToken();
        TestApp.signInComplete(TestApp.newAccount(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        shadowOf(TestApp.app()).clearNextStartedActivities();
        // The token is stored after the main screen runs and earlier starts are cleared, so the
        // only start checked is the one caused by a token issued to a different account.
        SPUtils.getInstance().put(SnsApplication.RONG_TOKEN_NAME, otherRongToken);
        restartIm();
        // Signing out empties the user token. Waiting for that shows the mismatch was handled,
        // after which the main screen must be finishing and the login screen started.
        TestApp.idleUntil(() -> TextUtils.isEmpty(SnsRepository.getInstance().getUserToken()));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theMainScreenFetchesTheGiftBanner() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // Zero marks the banner as never fetched, so a later value above zero shows that
        // MainActivity made the request.
        SnsRepository.getInstance().setRequestGiftNoticeTime(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleUntil(() -> SnsRepository.getInstance().getRequestGiftNoticeTime() > 0);
    }

    @Test
    public void removeAllActivityClosesEveryScreen() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        QYIntentActivity base = Robolectric.buildActivity(QYIntentActivity.class).setup().get();
        // This screen is only created, not fully set up, and gets a userId extra.
        // removeAllActivity must still finish it alongside the fully set-up screen.
        BaseFaceDetectionActivity plain = Robolectric.buildActivity(BaseFaceDetectionActivity.class,
                new Intent().putExtra("userId", "u100001")).create().get();
        SnsApplication.removeAllActivity();
        assertTrue(base.isFinishing());
        assertTrue(plain.isFinishing());
    }
}
