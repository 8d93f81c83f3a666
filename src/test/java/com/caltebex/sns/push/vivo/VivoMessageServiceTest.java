/*
 * Calls the vivo receiver's regId, pass-through and click callbacks directly with empty or plain
 * values. It then checks that the push id set beforehand survives all three.
 */
package com.caltebex.sns.push.vivo;

import static org.junit.Assert.assertEquals;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vivo receiver only logs: its regId does not replace the stored push id. */
@RunWith(RobolectricTestRunner.class)
public class VivoMessageServiceTest {

    @Test
    public void callbacksAreOnlyLogged() {
        // This value must still be there after the callbacks, including onReceiveRegId with a
        // different id.
        SnsRepository.getInstance().setPushId("gt-1");
        VivoMessageService receiver = new VivoMessageService();
        receiver.onReceiveRegId(TestApp.app(), "vivo-1");
        receiver.onTransmissionMessage(TestApp.app(), new UnvarnishedMessage());
        receiver.onNotificationMessageClicked(TestApp.app(), new UPSNotificationMessage());
        assertEquals("gt-1", SnsRepository.getInstance().getPushId());
    }
}
