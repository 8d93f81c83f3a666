/*
 * Exercises rows of the feed list inside MainActivity: liking, opening the detail, greeting
 * (chat-up) and chatting. It also checks that this state survives a rebind of the row. firstRow
 * posts as one account, signs in another, opens the feed tab and returns row 0 after checking it
 * shows that post. chatUpWithDiamonds first pays for diamonds through the pay service and the
 * Payments backend, and only then clicks chat-up, so the greeting can succeed. shownAgain rebinds
 * the list to prove that a row redraws from stored state rather than from click-time view changes.
 * The last test instead adds a list fragment of type 2 directly and expects its empty view.
 */
package com.caltebex.sns.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.NewDynamicBean;
import com.caltebex.sns.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sns.backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    /**
     * Set by firstRow to the id of the post it created. Tests use it to read the stored post back
     * through getItemInfo.
     */
    private int postId;

    /** The first row of the feed tab, as a man signed in after someone posted. */
    private View firstRow(String content) {
        FeedData.user(2);
        postId = FeedData.post(content);
        FeedData.user(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dynamic);
        TestApp.settle();
        // The content check guards that row 0 really is the new post before any test clicks on it.
        View row = FeedData.row(FeedData.tabView(main).findViewById(R.id.rv_dynamic_list), 0);
        assertEquals(content, FeedData.text(row, R.id.tv_text_content));
        return row;
    }

    /** The first row bound again, as when it scrolls off and back. */
    private static View shownAgain(View row) {
        // The row must be a direct child of the RecyclerView for this cast to hold.
        RecyclerView list = (RecyclerView) row.getParent();
        // notifyDataSetChanged makes the adapter bind every row again. The row fetched next may be
        // a different View object from the one passed in.
        list.getAdapter().notifyDataSetChanged();
        return FeedData.row(list, 0);
    }

    /** Buys diamonds, then greets the row's poster and waits for the greeting to be sent. */
    private static void chatUpWithDiamonds(View row) {
        // An order must exist before payLatest can complete it. payLatest settles the latest order
        // of the signed-in id, so this order comes first.
        TestApp.call(SnsRepository.getInstance().getPayService().alipay2(1, null, null));
        Payments.payLatest(SnsRepository.getInstance().getId());
        // The click happens only after payment, so the balance check on chat-up passes and the
        // success toast can appear.
        row.findViewById(R.id.ll_chat_up).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("搭讪成功"));
    }

    /**
     * Runs after every test, even one that fails, and calls newInstance with type 0. That matters
     * after emptyFirstPageShowsEmptyView, which created one with type 2.
     */
    @After
    public void feedTabType() {
        DynamicListFragment.newInstance(0);
    }

    @Test
    public void rowLikesThePostAndOpensIt() {
        View row = firstRow("第一条动态");
        row.findViewById(R.id.ll_like).performClick();
        // The count goes from 0 to 1 on the same row view that was clicked.
        TestApp.idleUntil(() -> "1".equals(FeedData.text(row, R.id.tv_like_num)));
        assertTrue(ShadowToast.showedToast("已点赞"));
        // Reads the post back from the service to confirm the like was stored and not only drawn.
        NewDynamicBean stored = TestApp.call(SnsRepository.getInstance().getUserDynamicService().getItemInfo(postId));
        assertTrue(stored.isLike());

        // Clicking the row body must start DynamicDetailActivity with the row's post id as the
        // "id" int extra. 0 is the fallback if the extra is missing.
        Intent detail = FeedData.started(row.findViewById(R.id.cl_dynamic_detail)::performClick);
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(postId, detail.getIntExtra("id", 0));
    }

    @Test
    public void chatUpWithoutDiamondsAsksToRecharge() {
        View row = firstRow("来聊天吧");
        // No diamonds were bought, so the chat-up click must end in the recharge toast.
        row.findViewById(R.id.ll_chat_up).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("钻石余额不足，请充值"));
    }

    @Test
    public void chatRightAfterChatUpOpensTheConversation() {
        View row = firstRow("搭讪后私聊");
        chatUpWithDiamonds(row);
        // Right after a successful chat-up, the chat button opens a conversation whose URI query
        // "targetId" is the poster's user id.
        Intent chat = FeedData.started(row.findViewById(R.id.ll_chat)::performClick);
        NewDynamicBean post = TestApp.call(SnsRepository.getInstance().getUserDynamicService().getItemInfo(postId));
        assertEquals(post.getUserId(), chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void chatUpStaysDoneWhenTheRowIsShownAgain() {
        View row = firstRow("搭讪后再看");
        chatUpWithDiamonds(row);
        // After the rebind, chat-up stays hidden and chat stays visible, so greeted state must
        // come from the row's data, not from the earlier click.
        View again = shownAgain(row);
        assertEquals(View.GONE, again.findViewById(R.id.ll_chat_up).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_chat).getVisibility());
    }

    @Test
    public void likeStaysWhenTheRowIsShownAgain() {
        View row = firstRow("点赞后再看");
        row.findViewById(R.id.ll_like).performClick();
        TestApp.idleUntil(() -> "1".equals(FeedData.text(row, R.id.tv_like_num)));
        View again = shownAgain(row);
        // The rebound row must keep both the count of 1 and the red text color of a liked post.
        assertEquals("1", FeedData.text(again, R.id.tv_like_num));
        assertEquals(again.getContext().getColor(R.color.red), ((android.widget.TextView) again.findViewById(R.id.tv_like_num)).getCurrentTextColor());
    }

    @Test
    public void emptyFirstPageShowsEmptyView() {
        FeedData.user(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Type 2 is created directly and added to the activity's content view, outside the bottom
        // navigation. commitNow makes getView non-null on the next line.
        DynamicListFragment follow = DynamicListFragment.newInstance(2);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        View empty = follow.getView().findViewById(R.id.ll_empty);
        // The empty view appears once the first page loads with nothing. The refresh layout must
        // stay visible as well, so a pull to refresh still works.
        TestApp.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.getView().findViewById(R.id.srl_refreshLayout).getVisibility());
    }
}
