/*
 * Tests AskForWxRecordActivity, which shows one of two fragments in fcv_fragment; its tv_i_checked
 * and tv_view_mine tabs hide one and show the other. The tests check the swap itself, and that
 * recreating the activity still leaves exactly two fragments with the right one shown. They also
 * check that a load-more that failed because of a bad token can be retried to fetch the second
 * page. That last test fills the server through the repository's services: it creates 21 users
 * with WeChat codes, then has a fresh buyer pay and buy each code before the screen opens.
 */
package com.caltebex.sns.ui.me.AskFroWxRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sns.backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class AskForWxRecordActivityTest {

    @Test
    public void tabsSwitchBetweenMyRequestsAndRequestsToMe() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        AskForWxRecordActivity activity = Robolectric.buildActivity(AskForWxRecordActivity.class).setup().get();
        TestApp.settle();
        // At start, fcv_fragment holds the list of requests the signed-in user made.
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.fcv_fragment);
        assertTrue(mine instanceof AskForICheckeFragment);
        // a new user has asked nobody: the empty view stays
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_empty).getVisibility());

        TestApp.click(activity, R.id.tv_view_mine);
        TestApp.settle();
        assertTrue(mine.isHidden());
        // The second tab's fragment is looked up only after its first tap, as index 1 of the
        // fragment manager's list.
        Fragment toMe = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(toMe instanceof AskForViewMineFragment);
        assertTrue(toMe.isVisible());
        TestApp.click(activity, R.id.tv_i_checked);
        TestApp.settle();
        assertTrue(toMe.isHidden());
        assertTrue(mine.isVisible());
    }

    @Test
    public void rotationKeepsOneFragmentPerTab() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        ActivityController<AskForWxRecordActivity> controller = Robolectric.buildActivity(AskForWxRecordActivity.class).setup();
        TestApp.settle();
        TestApp.click(controller.get(), R.id.tv_view_mine);
        TestApp.settle();
        // recreate destroys and rebuilds the activity the way a rotation does. Restored fragments
        // come back with the new activity, so a count of two shows the tabs did not add a second
        // copy of either fragment.
        controller.recreate();
        TestApp.settle();
        AskForWxRecordActivity activity = controller.get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        TestApp.click(activity, R.id.tv_i_checked);
        TestApp.settle();
        // The list was read before the tap but holds the same fragment objects. After tapping
        // tv_i_checked, only the AskForICheckeFragment may be visible.
        for (Fragment f : fragments) {
            assertEquals(f instanceof AskForICheckeFragment, f.isVisible());
        }
    }

    /** Pulls the list up past its end, as a user loading more does, and lets the request come back. */
    private static void loadMore(SmartRefreshLayout layout) {
        // A false return means loading did not start, and the assertion message names that case.
        assertTrue("load more not started", layout.autoLoadMore());
        // The two timed idles around settle let delayed work posted to the main looper run, as
        // well as the request and its reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loadMoreAfterAFailedOneShowsTheSecondPage() {
        SnsRepository repo = SnsRepository.getInstance();
        List<Integer> asked = new ArrayList<>();
        // Each pass signs in a new account, records its user id and gives it a WeChat code. That
        // produces 21 codes, one more than the 20 rows shown on the first page.
        for (int i = 0; i < 21; i++) {
            asked.add(TestApp.signInComplete(TestApp.newAccount(), 2).getUserInfo().getId());
            TestApp.call(repo.getUserService().modifyWxCode("wx" + i));
        }
        // The buyer's token is kept so it can be restored after the forced failure below.
        String token = TestApp.signInComplete(TestApp.newAccount(), 1).getToken();
        for (int i = 0; i < 5; i++) {
            // Five payment orders are created, and each is marked paid through Payments.payLatest
            // for repo.getId() before any code is bought.
            TestApp.call(repo.getPayService().alipay2(3, null, null));
            Payments.payLatest(repo.getId());
        }
        for (int uid : asked) {
            // A code is bought from every asked user, so the buyer's request list holds 21
            // entries.
            TestApp.call(repo.getWeiXinService().buyWeiXinCode(101, uid));
        }
        AskForWxRecordActivity activity = Robolectric.buildActivity(AskForWxRecordActivity.class).setup().get();
        View mine = activity.getSupportFragmentManager().findFragmentById(R.id.fcv_fragment).getView();
        RecyclerView list = mine.findViewById(R.id.rv_list);
        // The first page shows 20 of the 21 requests.
        TestApp.idleUntil(() -> list.getAdapter().getItemCount() == 20);

        // An invalid token makes the first load-more request fail.
        repo.setUserToken("expired");
        loadMore(mine.findViewById(R.id.srl_refresh_layout));
        repo.setUserToken(token);
        // With the real token back, the retry must bring in the 21st row. A count of 20 would mean
        // the page after the failed one was skipped or never requested.
        loadMore(mine.findViewById(R.id.srl_refresh_layout));
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
