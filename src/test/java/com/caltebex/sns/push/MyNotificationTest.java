/*
 * Exercises the in-app banner that MyNotification puts on screen for incoming chat messages, calls
 * and SuiLiaoInviEvent invites. banner() looks the banner up among the views the shadow window
 * manager holds, and text() reads one of its TextViews. The manager is a process-wide singleton,
 * so reset() clears its view and isCallIn fields before each test. tearDown ends any call, closes
 * chats, dismisses the banner and settles the looper. The call tests report the app's process as
 * cached, so each call rings while the app is not in the foreground.
 */
package com.caltebex.sns.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;

import io.rong.calllib.RongCallCommon;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationTest {

    /** The in-app banner on screen showing content, or null. */
    static View banner(String content) {
        // The shadow of the window service lists the views added through it, and that list is
        // where the banner is searched for.
        ShadowWindowManagerImpl wm = Shadow.extract(TestApp.app().getSystemService(Context.WINDOW_SERVICE));
        // A view counts as the banner only if it contains cv_cardView and its tv_content equals
        // content exactly; the first such view is returned.
        for (View v : wm.getViews()) if (v.findViewById(R.id.cv_cardView) != null && content.equals(text(v, R.id.tv_content))) return v;
        return null;
    }

    /**
     * Throws ClassCastException if id is not a TextView, and NullPointerException if the banner
     * has no view with that id.
     */
    static String text(View banner, int id) {
        return ((TextView) banner.findViewById(id)).getText().toString();
    }

    /** The banner manager lives as long as the process: forget a banner a test before this one left on its screen. */
    static void reset() throws Exception {
        // Sets view to null and isCallIn to false by reflection, so each test starts with no
        // banner and no call flag.
        for (String name : new String[]{"view", "isCallIn"}) {
            Field f = MyNotification.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(MyNotification.getInstance(), name.equals("view") ? null : false);
        }
        // Overlay permission is granted in the shadow settings before any banner is asked for.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @After
    public void tearDown() {
        // Order of teardown: the call is ended and chats are closed first, then the banner is
        // dismissed. settle runs whatever that queued on the main thread, so it does not spill
        // into the next test.
        RongServer.hangUpCall();
        Chats.closeAll();
        MyNotification.getInstance().dismiss();
        TestApp.settle();
    }

    @Test
    public void privateMessageShowsBannerThatOpensChat() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        Chats.start(MainActivity.class, null);
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("在忙吗"));
        // The banner appears after the message passes through the main looper, so the test idles
        // until it shows.
        TestApp.idleUntil(() -> banner("在忙吗") != null);
        // The title shows the account name given to Chats.user (peer), not the id it returned
        // (peerId).
        assertEquals(peer, text(banner("在忙吗"), R.id.tv_title));
        // Activities started earlier, such as MainActivity, are cleared so that nextStarted
        // returns the one the tap starts.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        banner("在忙吗").findViewById(R.id.cv_cardView).performClick();
        Intent chat = TestApp.nextStarted();
        // The chat intent is checked by resolving it through the package manager rather than by
        // reading a component. The peer id is read from the targetId query parameter of its data
        // URI.
        assertEquals(ConversationActivity.class.getName(), TestApp.app().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals(peerId, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void callInBackgroundShowsBannerUntilCallerHangsUp() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        Chats.start(MainActivity.class, null);
        // A single process with IMPORTANCE_CACHED is reported for the app's own package, so
        // ActivityManager sees no foreground process when the call rings.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(TestApp.app().getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) TestApp.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        RongServer.ring(peerId, me, RongCallCommon.CallMediaType.AUDIO);
        TestApp.idleUntil(() -> banner("邀请您语音通话") != null);
        assertEquals(peer, text(banner("邀请您语音通话"), R.id.tv_title));
        // Once the caller hangs up, the banner must disappear with a toast. A chat message after
        // that must still raise a new banner, which shows the call state was released.
        RongServer.hangUpCall();
        TestApp.idleUntil(() -> banner("邀请您语音通话") == null);
        assertEquals("对方已挂断", TestApp.latestToast());
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("刚才没接到"));
        TestApp.idleUntil(() -> banner("刚才没接到") != null);
    }

    @Test
    public void callBannerShownRightAfterARefusedInviteStaysUp() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        Chats.start(MainActivity.class, null);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(TestApp.app().getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) TestApp.app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        // A SuiLiaoInviEvent posted on the default EventBus raises its own banner. Tapping
        // iv_hang_up on it refuses the invite.
        EventBus.getDefault().post(new SuiLiaoInviEvent("room9", "海风", null));
        TestApp.idleUntil(() -> banner("——来自随聊邀请") != null);
        banner("——来自随聊邀请").findViewById(R.id.iv_hang_up).performClick();
        TestApp.settle();
        RongServer.ring(peerId, me, RongCallCommon.CallMediaType.AUDIO);
        TestApp.idleUntil(() -> banner("邀请您语音通话") != null);
        // Advancing the main looper 11 seconds lets any delayed work left by the refused invite
        // run. The call banner raised after it must still be there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNotNull(banner("邀请您语音通话"));
    }
}
