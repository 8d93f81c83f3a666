/*
 * Sends a WeChat payment request. The caller fills a WXPayBuilder with the order fields from the
 * server, calls build, then calls toWXPayNotSign. That method registers the app id with a new
 * WeChat API object, copies the fields into a PayReq and sends it. sign is passed through
 * unchanged, so the app never computes a signature.
 */
package com.caltebex.sns.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Starts a WeChat payment for an order the server already signed (toWXPayNotSign). The result
 * comes back to the WeChat pay callback activity.
 */
public class WXPayUtils {
    private static final String TAG = "SNS---WXPayUtils";
    /**
     * The builder is kept by reference, so setters called after build change what toWXPayNotSign
     * sends.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPayNotSign(Context context) {
        // No app id is given at creation; registerApp supplies it on the next line.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(builder.appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        // "Sign=WXPay" is the fixed package value of WeChat app payment.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // sendReq's boolean only says whether the request reached WeChat, not whether the payment
        // succeeded; the log text means "WeChat pay request sent".
        KLog.i(TAG, "微信支付请求发送：" + api.sendReq(req));
    }

    public static class WXPayBuilder {
        /**
         * Fields left unset stay null and go into the request as null.
         */
        private String appId, partnerId, prepayId, nonceStr, timeStamp, sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            // build checks no fields.
            return new WXPayUtils(this);
        }
    }
}
