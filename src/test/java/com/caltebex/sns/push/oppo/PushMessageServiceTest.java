/*
 * Hands an empty DataMessage to both OPPO data-message services. It then checks that the push id
 * stored beforehand is unchanged.
 */
package com.caltebex.sns.push.oppo;

import static org.junit.Assert.assertEquals;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.heytap.msp.push.mode.DataMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Both OPPO data-message services only log what arrives. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    @Test
    public void dataMessagesAreOnlyLogged() {
        // A known id is set first as a marker: any write to the push id by either service would
        // replace it.
        SnsRepository.getInstance().setPushId("gt-1");
        Robolectric.buildService(PushMessageService.class).create().get().processMessage(TestApp.app(), new DataMessage());
        Robolectric.buildService(AppPushMessageService.class).create().get().processMessage(TestApp.app(), new DataMessage());
        assertEquals("gt-1", SnsRepository.getInstance().getPushId());
    }
}
