/*
 * Robolectric tests for the WeChat sign-in entry activity. fromWeChat builds the intent that the
 * WeChat SDK delivers to an app's wxapi entry class by letting MMessageActV2.send start it, then
 * takes that intent back. The pay test reuses it. Each test opens the login screen, clears the
 * activities started so far, then feeds the entry an auth answer. An OK answer signs in and moves
 * on to CompletionActivity, while a cancel only shows a toast and starts nothing.
 */
package com.quabetro.jy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sns.TestApp;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.login.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat sends back to the app's entry activity with its answer. */
    static Intent fromWeChat(BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        // toBundle writes the answer's fields, such as errCode, code and state, into the bundle
        // that the entry activity reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = TestApp.app().getPackageName();
        // The WeChat SDK expects entry activities in the package's wxapi subpackage, so the target
        // is the app package plus .wxapi. plus the entry's simple name.
        args.targetClassName = args.targetPkgName + ".wxapi." + entry;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts the activity rather than returning an intent, so the started intent is read
        // back from the app's queue.
        MMessageActV2.send(TestApp.app(), args);
        return TestApp.nextStarted();
    }

    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // nanoTime gives every answer a different code, so no two sign-ins in a run send the same
        // code.
        resp.code = "wxcode" + System.nanoTime();
        resp.state = "sns_wx_login";
        return resp;
    }

    @Test
    public void aSignInAnswerLogsInWithTheCode() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestApp.settle();
        // Clearing the queue means that any later nextStarted sees only what the entry activity
        // starts.
        shadowOf(TestApp.app()).clearNextStartedActivities();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(auth(BaseResp.ErrCode.ERR_OK), "WXEntryActivity")).setup().get();
        assertTrue(entry.isFinishing());
        // For an OK answer the entry has finished, the completion screen comes next, and the
        // repository now holds a non-empty user token.
        assertEquals(CompletionActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(!SnsRepository.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void aCancelledSignInOnlySaysSo() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestApp.settle();
        shadowOf(TestApp.app()).clearNextStartedActivities();
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(auth(BaseResp.ErrCode.ERR_USER_CANCEL), "WXEntryActivity")).setup();
        // settle lets the toast posted by the entry run before it is read.
        TestApp.settle();
        assertEquals("已取消微信登录", TestApp.latestToast());
        // A null result means the cancelled answer started no activity at all.
        assertEquals(null, shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
