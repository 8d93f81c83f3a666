/*
 * Uses the application's shared LocationService the way a screen does: apply the default option,
 * register a listener, start, and settle the looper until the answer arrives. It then checks that
 * a listener removed before a restart hears nothing more.
 */
package com.caltebex.sns.service;

import static org.junit.Assert.assertEquals;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.app.SnsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /** As LoginActivity uses it: the device has no location source, so the answer is "no fix" and coordinates stay unset. */
    @Test
    public void theAppsLocationServiceAnswersWithoutAFix() {
        TestApp.grantPermissions();
        LocationService service = SnsApplication.getInstance().locationService;
        // setLocationOption is static and takes the service's own default option; it is applied
        // before start.
        LocationService.setLocationOption(service.getDefaultLocationClientOption());
        List<BDLocation> answers = new ArrayList<>();
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                answers.add(location);
            }
        };
        service.registerListener(listener);
        service.start();
        // settle lets the callback reach the listener before the count is checked.
        TestApp.settle();
        assertEquals(1, answers.size());
        // With no location available, the single answer has type TypeCriteriaException and
        // coordinate type bd09ll.
        assertEquals(BDLocation.TypeCriteriaException, answers.get(0).getLocType());
        assertEquals("bd09ll", answers.get(0).getCoorType());

        // After unregistering, a stop and a fresh start must not reach the old listener, so the
        // count stays at 1.
        service.unregisterListener(listener);
        service.stop();
        service.start();
        TestApp.settle();
        assertEquals(1, answers.size());
        // Stopped again so the process-wide service is not left running.
        service.stop();
    }
}
