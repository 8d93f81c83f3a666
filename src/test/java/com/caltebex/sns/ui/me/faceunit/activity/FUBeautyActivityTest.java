/*
 * Reaches FUBeautyActivity through the "me" tab of MainActivity, captures the intent the beauty
 * row starts and launches the activity with it. The test then checks the no-camera notice and the
 * disabled switch.
 */
package com.caltebex.sns.ui.me.faceunit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.ui.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FUBeautyActivityTest {

    /** Opened from the "me" tab; with no camera here it says so and the beauty switch stays off. */
    @Test
    public void withoutACameraTheBeautySwitchIsOff() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        // settle lets the tab switch build the me page before its row is clicked.
        TestApp.settle();
        // Clearing earlier starts makes nextStarted return the intent from the beauty row.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.click(main, R.id.ll_beauty_setting);
        Intent opened = TestApp.nextStarted();
        assertEquals(FUBeautyActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the captured intent runs the activity with whatever extras the tab passed.
        FUBeautyActivity beauty = Robolectric.buildActivity(FUBeautyActivity.class, opened).setup().get();
        TestApp.settle();
        assertEquals(View.VISIBLE, beauty.findViewById(R.id.tv_no_camera).getVisibility());
        assertFalse(beauty.findViewById(R.id.sw_beauty).isEnabled());
    }
}
