package com.caltebex.sns.ui.me.AskFroWxRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AskForWxRecordActivityTest {

    @Test
    public void tabsSwitchBetweenMyRequestsAndRequestsToMe() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        AskForWxRecordActivity activity = Robolectric.buildActivity(AskForWxRecordActivity.class).setup().get();
        TestApp.settle();
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.fcv_fragment);
        assertTrue(mine instanceof AskForICheckeFragment);
        // a new user has asked nobody: the empty view stays
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.ll_empty).getVisibility());

        TestApp.click(activity, R.id.tv_view_mine);
        TestApp.settle();
        assertTrue(mine.isHidden());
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
        controller.recreate();
        TestApp.settle();
        AskForWxRecordActivity activity = controller.get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        TestApp.click(activity, R.id.tv_i_checked);
        TestApp.settle();
        for (Fragment f : fragments) {
            assertEquals(f instanceof AskForICheckeFragment, f.isVisible());
        }
    }
}
