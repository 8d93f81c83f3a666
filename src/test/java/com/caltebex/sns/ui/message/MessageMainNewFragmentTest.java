/*
 * Tests the message tab of MainActivity. messageTab selects the tab in the bottom navigation and
 * settles; page switches the tab's ViewPager2 and reaches the page fragment through three fragment
 * managers: the nav host's, that of its primary navigation fragment, then the tag "f" + n.
 * CallHistoryFragmentTest reuses both helpers. The tests deliver a text message through RongServer
 * and check the conversation row, opening the chat and the page-2 list, and that a sex-2 user's
 * one-key greeting button opens RecordVoiceDialog.
 */
package com.caltebex.sns.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.RecordVoiceDialog;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageMainNewFragmentTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    /** The signed-in user's main screen on the message tab. */
    static MainActivity messageTab() {
        MainActivity main = Chats.start(MainActivity.class, null);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_message);
        TestApp.settle();
        return main;
    }

    /** Page n of the tab's pager, shown. */
    static View page(MainActivity main, int n) {
        ((ViewPager2) main.findViewById(R.id.vp_viewpager)).setCurrentItem(n, false);
        TestApp.settle();
        // The nav host keeps the current destination as its primary navigation fragment; that
        // fragment's child manager holds the pager pages.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment f = tab.getChildFragmentManager().findFragmentByTag("f" + n);
        return f.getView();
    }

    @Test
    public void listsConversationsAndOpensThem() {
        String peer = TestApp.newAccount();
        String peerId = Chats.user(peer, 2);
        int peerUid = SnsRepository.getInstance().getId();
        String me = Chats.user(TestApp.newAccount(), 1);
        // Me follows peer before the message arrives; the row later must show
        // rc_conversation_like.
        TestApp.call(SnsRepository.getInstance().getUserFollowService().follow(peerUid));
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE, TextMessage.obtain("晚上好"));
        MainActivity main = messageTab();
        ListView list = page(main, 0).findViewById(R.id.lv_conversation);
        // Polled because the conversation and the peer's name load asynchronously; the expected
        // title is the name followed by " (1)".
        TestApp.idleUntil(() -> (peer + " (1)").equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.rc_conversation_title)).getText().toString()));
        // A fresh view is built after the wait so its fields come from the loaded data.
        View row = list.getAdapter().getView(0, null, list);
        TestApp.idleUntil(() -> row.findViewById(R.id.rc_conversation_like).getVisibility() == View.VISIBLE);
        assertEquals(peer + " (1)", ((TextView) row.findViewById(R.id.rc_conversation_title)).getText().toString());
        assertEquals("晚上好", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rc_conversation_like).getVisibility());
        // The started intent is resolved through the package manager instead of read from its
        // component, so an implicit intent that maps to ConversationActivity passes as well.
        list.performItemClick(row, 0, 0);
        assertEquals(ConversationActivity.class.getName(), TestApp.app().getPackageManager()
                .resolveActivity(TestApp.nextStarted(), 0).activityInfo.name);
        // Page 2 must list exactly this one conversation.
        ListView unread = page(main, 2).findViewById(R.id.lv_conversation);
        assertEquals(1, unread.getAdapter().getCount());
    }

    @Test
    public void oneKeyGreetingOpensRecorder() {
        // A sex-2 account is set up; for it the greeting button must be visible and open the
        // recorder dialog.
        Chats.user(TestApp.newAccount(), 2);
        MainActivity main = messageTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvOnekeyGreeting).getVisibility());
        TestApp.click(main, R.id.tvOnekeyGreeting);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecordVoiceDialog);
    }
}
