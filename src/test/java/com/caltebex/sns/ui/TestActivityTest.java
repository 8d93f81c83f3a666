package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.service.SnsService;
import com.caltebex.sns.ui.SnsCallKit.RtcCallActivity;
import com.caltebex.sns.ui.me.MeSetUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensFromSettingsAndItsButtonsStartServiceAndVoiceRoom() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        MeSetUpActivity setUp = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
        TestApp.settle();
        shadowOf(TestApp.app()).clearNextStartedActivities();
        TestApp.click(setUp, R.id.ll_test);
        Intent opened = TestApp.nextStarted();
        assertEquals(TestActivity.class.getName(), opened.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, opened).setup().get();

        TestApp.click(test, R.id.btn_service1);
        assertTrue(shadowOf(TestApp.app()).getAllStartedServices().stream().anyMatch(i -> i.filterEquals(new Intent(test, SnsService.class))));
        TestApp.click(test, R.id.btn_service2);
        assertEquals(SnsService.class.getName(), shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());

        ((EditText) test.findViewById(R.id.et_room_id)).setText("SUILIAO-1");
        TestApp.click(test, R.id.btn_rtc_accept);
        Intent room = TestApp.nextStarted();
        assertEquals(RtcCallActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("SUILIAO-1", room.getStringExtra("room_id"));
    }

    @Test
    public void startingTheServiceDoesNotHoldTheMainThread() {
        long start = System.currentTimeMillis();
        Robolectric.buildService(SnsService.class).create().startCommand(0, 1);
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
