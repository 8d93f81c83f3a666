/*
 * Receives WeChat SDK callbacks on a screen that closes itself. onCreate and onNewIntent both pass
 * the delivered intent to the shared Constants.wx_api, which calls back onReq or onResp on this
 * object, and each of those ends in finish(). loginWeixin is the outgoing half: it sends the
 * sign-in request whose answer later arrives here as a new intent.
 */
package com.caltebex.sns.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sns.app.Constants;
import com.caltebex.sns.event.WeChatLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat callback screen (no UI): hands the SDK's intent to Constants.wx_api; a sign-in answer
 * posts WeChatLoginEvent with the auth code, which LoginActivity exchanges for a login.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "SNS--WXEntryActivity";

    /** Asks WeChat to sign the user in; the answer comes back to onResp. */
    public static void loginWeixin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sns_wx_login";
        // When the SDK object was never set up, the check stops before sendReq, so this counts as
        // a failed send and shows the toast instead of throwing.
        boolean sent = Constants.wx_api != null && Constants.wx_api.sendReq(req);
        KLog.i(TAG, "微信登录请求发送：" + sent);
        if (!sent) {
            ToastUtils.showShort("无法打开微信，请稍后重试");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the intent just handled when
        // this instance is reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Finishing when the SDK has no object or cannot handle the intent keeps an empty screen
        // from staying open. When it can handle the intent, the callback finishes instead.
        if (Constants.wx_api == null || !Constants.wx_api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        KLog.i(TAG, "onResp type=" + resp.getType() + ",errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WeChatLoginEvent(((SendAuth.Resp) resp).code));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("已取消微信登录");
            } else {
                ToastUtils.showShort("微信登录失败：" + resp.errCode);
            }
        }
        finish();
    }
}
