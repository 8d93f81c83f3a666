/*
 * Opens the plugin board in a private chat and in a family group chat and compares what each
 * offers. In the private chat the board's whole text is the single gift label, and tapping its
 * first item shows a ShowGiftDialog. In the group chat, opened for a family named after the
 * signed-in account, the board's text is empty.
 */
package com.caltebex.sns.im.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.caltebex.sns.ui.im.ConversationGroupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GiftPluginTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void giftButtonOfPrivateChatOpensGiftDialog() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        // The account name is kept because the family chat below is named from it.
        String me = TestApp.newAccount();
        Chats.user(me, 1);
        ConversationActivity chat = Chats.openChat(peerId);
        // The plugin board is filled only after the toggle is clicked.
        TestApp.click(chat, R.id.rc_plugin_toggle);
        ViewGroup board = chat.findViewById(R.id.rc_ext_board);
        // Chats.text reads the board's text, so this expects the gift entry as its only label.
        assertEquals("礼物", Chats.text(board));
        board.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowGiftDialog);
        // The family name is "家族" plus the account name, the same pattern the other family tests
        // use.
        ConversationGroupActivity group = Chats.openFamilyChat("家族" + me);
        TestApp.click(group, R.id.rc_plugin_toggle);
        // An empty text means the group chat board shows no gift entry.
        assertEquals("", Chats.text(group.findViewById(R.id.rc_ext_board)));
    }
}
