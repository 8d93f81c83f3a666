/*
 * Delivers a call-notice message from a peer into an open private chat and uses its two buttons.
 * The JSON holds the notice text and the target user id. The row is found by that text. Its audio
 * button must start the single-audio call screen aimed at the peer, and its video button the
 * single-video screen.
 */
package com.caltebex.sns.im.provider;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.im.message.ChatCallNoticeMessage;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatCallNoticeMessageItemProviderTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void callNoticeCallsBack() {
        String peerId = Chats.user(TestApp.newAccount(), 2);
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat(peerId);
        // targetUserId is the peer's id, and the call buttons use it as the call target.
        RongServer.deliver(peerId, me, Conversation.ConversationType.PRIVATE,
                ChatCallNoticeMessage.obtain("{\"txt\":\"TA想和你视频聊天\",\"targetUserId\":\"" + peerId + "\"}"));
        // Chats.row finds the row by its shown text, so it depends on the txt value.
        View row = Chats.row(chat, "TA想和你视频聊天");
        row.findViewById(R.id.ll_audio).performClick();
        Intent audio = TestApp.nextStarted();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", audio.getAction());
        // The targetId extra must equal the id from the message JSON.
        assertEquals(peerId, audio.getStringExtra("targetId"));
        row.findViewById(R.id.ll_video).performClick();
        // A second nextStarted returns only the intent from the video click, because the audio
        // intent was already taken.
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", TestApp.nextStarted().getAction());
    }
}
