/*
 * Robolectric test that the WeChat pay entry activity finishes after each pay answer. It also
 * checks the toast shown for a cancel, a failure with its error code appended, and a success.
 * answer builds a PayResp and delivers it through WXEntryActivityTest.fromWeChat, aimed at
 * WXPayEntryActivity.
 */
package com.quabetro.jy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltebex.sns.TestApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static WXPayEntryActivity answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "prepay1";
        return Robolectric.buildActivity(WXPayEntryActivity.class, WXEntryActivityTest.fromWeChat(resp, "WXPayEntryActivity")).setup().get();
    }

    @Test
    public void thePayAnswerIsShown() {
        // Nulling EventBus's default instance makes the next getDefault call build a new bus. That
        // way no subscriber registered in an earlier test in this JVM receives this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        TestApp.signInComplete(TestApp.newAccount(), 1);
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付已取消", TestApp.latestToast());
        assertTrue(answer(BaseResp.ErrCode.ERR_COMM).isFinishing());
        // A failure toast ends with the numeric error code, as for ERR_COMM here.
        assertEquals("支付失败：" + BaseResp.ErrCode.ERR_COMM, TestApp.latestToast());
        assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("支付成功", TestApp.latestToast());
    }
}
