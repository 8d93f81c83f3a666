/*
 * Tests the repository's conversation cache and its request helper. Each test first signs in a new
 * account, so the repository has a current user and token.
 */
package com.caltebex.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.db.Conversation;
import com.caltebex.sns.data.db.ConversationDao;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.MyUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnsRepositoryTest {

    @Test
    public void conversationCacheInsertsThenUpdatesByUserId() {
        TestApp.signIn(TestApp.newAccount());
        SnsRepository repo = SnsRepository.getInstance();
        repo.dbUpdateConversation("peer", "a", "b", null, 1);
        // The same user id again updates the row rather than adding one. The nulls and the 0
        // replace earlier values, so tag2 becomes null and like becomes 0.
        repo.dbUpdateConversation("peer", "c", null, null, 0);
        // The two-argument overload on an id with no cached row must not create one, as the null
        // load below checks.
        repo.dbUpdateConversation("stranger", 1);

        ConversationDao dao = repo.getDaoSession().getConversationDao();
        Conversation peer = dao.load("peer");
        assertEquals("c", peer.getTag1());
        assertNull(peer.getTag2());
        assertEquals(0, peer.getLike());
        assertNull(dao.load("stranger"));
    }

    @Test
    public void requestComesBackAsSuccessOrAsTheServersError() {
        String account = TestApp.newAccount();
        LoginToken token = TestApp.signIn(account);
        SnsRepository repo = SnsRepository.getInstance();
        // Slot 0 holds the first request's result and slot 1 the second's. An array lets the inner
        // class and the lambda write to them.
        Object[] result = new Object[2];
        repo.execute(repo.getUserService().myUserInfo(System.currentTimeMillis()), new HttpCallBack<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo data) {
                result[0] = data.getUserId();
            }

            @Override
            public void onError(int code, String message) {
                result[0] = message;
            }
        });
        TestApp.idleUntil(() -> result[0] != null);
        assertEquals(token.getUserInfo().getUserId(), result[0]);

        // A wrong password must take the failure path. The success callback never runs, so slot 1
        // stays null, and the server's message is shown as a toast.
        repo.execute(repo.getLoginService().loginByUserName(account, "wrongpass1", "", "", "", "", "", "", "", "", "", "", "", ""),
                (LoginToken data) -> result[1] = data);
        TestApp.idleUntil(() -> TestApp.latestToast() != null);
        assertEquals("账号或密码错误", TestApp.latestToast());
        assertNull(result[1]);
    }
}
