/*
 * Calls the Flyme receiver's onRegisterStatus directly with a successful status. It then checks
 * that the push id from the status is saved in SnsRepository and that a success toast is shown.
 */
package com.caltebex.sns.push.flyme;

import static org.junit.Assert.assertEquals;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlymePushMsgReceiverTest {

    @Test
    public void registrationStoresPushId() {
        RegisterStatus status = new RegisterStatus();
        status.message = "成功";
        status.setPushId("mz-123");
        // The context passed is the application itself; no broadcast is involved.
        new FlymePushMsgReceiver().onRegisterStatus(TestApp.app(), status);
        assertEquals("mz-123", SnsRepository.getInstance().getPushId());
        assertEquals("推送初始化成功", TestApp.latestToast());
    }
}
