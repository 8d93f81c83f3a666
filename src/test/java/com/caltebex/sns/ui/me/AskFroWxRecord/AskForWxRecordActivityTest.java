package com.caltebex.sns.ui.me.AskFroWxRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
