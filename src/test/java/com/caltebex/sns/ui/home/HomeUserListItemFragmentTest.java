/*
 * Tests the recommend page and holds two helpers that the nearby and follow tests reuse. firstUser
 * returns a page's first user row, skipping a leading banner. greetedAndRebound pays, greets that
 * row's user and rebinds the row. The tests check that a man sees the newest woman with a chat-up
 * button and a row opening her profile. They also check that a woman sees no chat-up button, that
 * chatting up without diamonds asks to recharge, and that a greeted user offers private chat.
 */
package com.caltebex.sns.ui.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.FeedData;
import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sns.backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class HomeUserListItemFragmentTest {

    /** The first user of a home page (after the banners, when the system options have some), as a user of sex mySex signed in after `other`. */
    static View firstUser(int page, UserInfo other, int mySex) {
        FeedData.user(mySex);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        RecyclerView list = FeedData.page(FeedData.tab(main), page).getView().findViewById(R.id.list);
        // The result is discarded; the call is made so that row 0 is present before its view type
        // is read.
        FeedData.row(list, 0);
        // View type 0 at position 0 is the banner row, so the user sits at position 1; any other
        // type means the list opens with the user at row 0.
        View row = FeedData.row(list, list.getAdapter().getItemViewType(0) == 0 ? 1 : 0);
        assertEquals(other.getNickName(), FeedData.text(row, R.id.tvName));
        return row;
    }

    /** Greets the user in this row with diamonds bought first, then binds the row again as a scroll back would. */
    static View greetedAndRebound(View row) {
        // An order is created and then settled through Payments, so the user holds diamonds before
        // greeting; without it the tap gives the recharge toast instead.
        TestApp.call(SnsRepository.getInstance().getPayService().alipay2(1, null, null));
        Payments.payLatest(SnsRepository.getInstance().getId());
        row.findViewById(R.id.tv_accost).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("搭讪成功"));
        // The row must still be attached to its RecyclerView. Its adapter position is kept so that
        // the view bound again at that position can be fetched.
        RecyclerView list = (RecyclerView) row.getParent();
        int position = list.getChildAdapterPosition(row);
        list.getAdapter().notifyDataSetChanged();
        return FeedData.row(list, position);
    }

    @Test
    public void manSeesNewestWomanAndOpensHerProfile() {
        UserInfo her = FeedData.user(2);
        View row = firstUser(0, her, 1);
        assertEquals("搭讪", FeedData.text(row, R.id.tv_accost));
        Intent profile = FeedData.started(row::performClick);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(her.getUserId(), profile.getStringExtra("userId"));
    }

    @Test
    public void womanSeesNewestManWithoutChatUp() {
        UserInfo him = FeedData.user(1);
        View row = firstUser(0, him, 2);
        assertEquals(View.GONE, row.findViewById(R.id.tv_accost).getVisibility());
    }

    @Test
    public void chatUpWithoutDiamondsAsksToRecharge() {
        View row = firstUser(0, FeedData.user(2), 1);
        row.findViewById(R.id.tv_accost).performClick();
        TestApp.idleUntil(() -> ShadowToast.showedToast("钻石余额不足，请充值"));
    }

    @Test
    public void greetedUserStillOffersPrivateChatWhenShownAgain() {
        View row = greetedAndRebound(firstUser(0, FeedData.user(2), 1));
        assertEquals("私聊", FeedData.text(row, R.id.tv_accost));
    }
}
