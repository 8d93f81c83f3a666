/*
 * Reuses the parent's intent routing and replaces only onResp, so a sign-in answer reaching this
 * screen posts no login event. Only pay answers are acted on, and the screen finishes in every
 * case.
 */
package com.caltebex.sns.wxapi;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay callback screen (no UI), handled like WXEntryActivity: shows the pay result; after a
 * paid order the balance is read from the server and posted as PaySuccessEvent.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    private static final String TAG = "SNS--WXPayEntryActivity";

    @Override
    public void onResp(BaseResp resp) {
        KLog.i(TAG, "onResp type=" + resp.getType() + ",errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("支付成功");
                // The balance read is still in flight when finish() runs. Its callback posts to
                // EventBus rather than to this screen, so subscribers still hear it. Only
                // onSuccess posts, so a failed read leaves them without a PaySuccessEvent.
                SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis()),
                        new HttpSuccessCallBack<UserBalance>() {
                            @Override
                            public void onSuccess(UserBalance balance) {
                                EventBus.getDefault().post(new PaySuccessEvent(balance.getDiamonds()));
                            }
                        });
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("支付已取消");
            } else {
                ToastUtils.showShort("支付失败：" + resp.errCode);
            }
        }
        finish();
    }
}
