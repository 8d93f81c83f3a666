/*
 * Delivers two link messages from "system" into an open chat, with the same shape but different
 * type values. Each row shows its prefix followed by the URL. Clicking the link span in the type 1
 * row starts WebViewActivity with the URL in EXTRA_URL. Clicking it in the type 2 row starts an
 * ACTION_VIEW intent with the URL as data.
 */
package com.caltebex.sns.im.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.im.message.OpenUrlMessage;
import com.caltebex.sns.ui.im.Chats;
import com.caltebex.sns.ui.im.ConversationActivity;
import com.caltebex.sns.ui.webview.WebViewActivity;

import io.rong.imlib.RongServer;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlMessageItemProviderTest {

    @After
    public void close() {
        Chats.closeAll();
    }

    @Test
    public void linkOpensInAppOrInTheBrowser() {
        String me = Chats.user(TestApp.newAccount(), 1);
        ConversationActivity chat = Chats.openChat("system");
        // The third argument selects how the link opens: 1 opens in the app's web view and 2 opens
        // outside it.
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE, OpenUrlMessage.obtain("活动：", "http://example.com/a", 1));
        RongServer.deliver("system", me, Conversation.ConversationType.PRIVATE, OpenUrlMessage.obtain("下载：", "http://example.com/b", 2));
        assertTrue(Chats.texts(chat).get(0).endsWith("|活动：http://example.com/a"));
        // clickSpan clicks the span that matches the given text inside the row.
        Chats.clickSpan(Chats.rows(chat).get(0), "example.com/a");
        Intent web = TestApp.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/a", web.getStringExtra("EXTRA_URL"));
        Chats.clickSpan(Chats.rows(chat).get(1), "example.com/b");
        // The ACTION_VIEW intent carries the URL as its data string rather than as an extra.
        Intent browser = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/b", browser.getDataString());
    }
}
