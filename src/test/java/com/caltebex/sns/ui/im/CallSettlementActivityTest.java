/*
 * Checks the rating screen shown after a call ends. A call-comment event is posted while a private
 * chat is open, and the test follows the screen start it triggers. It then checks the call
 * summary, checks that commit is refused until a tag is chosen, and checks that a praise tag and a
 * bad-review tag cannot both stay checked. Finally it submits and waits for the screen to finish.
 */
package com.caltebex.sns.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.event.CallCommentEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSettlementActivityTest {

    @After
    public void close() {
        // Destroying the opened screens unregisters them from the shared event buses, so a later
        // test's post does not reach a stale listener.
        Chats.closeAll();
    }

    @Test
    public void endedCallOpensRatingThatIsSubmitted() {
        // The peer is made first and the caller last, because Chats.user leaves the newest account
        // signed in.
        String peerId = Chats.user(TestApp.newAccount(), 2);
        Chats.user(TestApp.newAccount(), 1);
        Chats.openChat(peerId);
        // callTime 59 is expected to read as 01:00, and freeCount 3 with diamond 20 fill the cost
        // line.
        CallCommentEvent event = new Gson().fromJson("{\"callId\":5,\"uid\":100001,\"userNickName\":\"小鹿\",\"callTime\":59,"
                + "\"freeCount\":3,\"diamond\":20,\"tagList\":[{\"tag\":\"声音好听\",\"start\":4},{\"tag\":\"态度差\",\"start\":0}]}", CallCommentEvent.class);
        // Only the open chat reacts to this post, so the settlement screen's intent is the next
        // one started.
        EventBus.getDefault().post(event);
        Intent intent = TestApp.nextStarted();
        assertEquals(CallSettlementActivity.class.getName(), intent.getComponent().getClassName());
        CallSettlementActivity rating = Chats.start(CallSettlementActivity.class, intent);
        assertEquals("通话时长：01:00", TestApp.text(rating, R.id.tv_call_time));
        assertEquals("本次通话消耗：免费时长 3钻石 20", TestApp.text(rating, R.id.tv_diamond));
        TestApp.click(rating, R.id.bt_commit);
        // Commit with no tag checked is refused with a toast and leaves the screen open.
        assertEquals("请先选择评价", TestApp.latestToast());
        CheckBox praise = rating.findViewById(R.id.cb_praise_label0);
        assertEquals("声音好听", praise.getText().toString());
        praise.setChecked(true);
        ((CheckBox) rating.findViewById(R.id.cb_bad_review_label0)).setChecked(true);
        assertTrue(!praise.isChecked());
        praise.setChecked(true);
        // Settling lets the check-change listeners record praise as the chosen tag before commit
        // reads it.
        TestApp.settle();
        TestApp.click(rating, R.id.bt_commit);
        // Submission is asynchronous, so the test waits until the screen finishes before reading
        // the success toast.
        TestApp.idleUntil(rating::isFinishing);
        assertEquals("提交评价成功", TestApp.latestToast());
    }
}
