/*
 * Handles Alipay payments for an activity. getIntance makes a new Pay on every call. toAliPay
 * ignores orderInfo and always reports onPayError with ERROR_NOT_AVAILABLE, so onPaySuccess and
 * onPayCancel are never called from here.
 */
package com.caltebex.sns.utils.alipay;

import android.app.Activity;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 支付宝支付入口。支付宝支付 SDK 在此构建中不可用，下单后一律回报支付不可用（未支付）。
 */
public class Pay {
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static final String TAG = "SNS--Pay";
    private final Activity activity;

    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int code, String message);

        void onPayCancel();
    }

    private Pay(Activity activity) {
        this.activity = activity;
    }

    public static Pay getIntance(Activity activity) {
        return new Pay(activity);
    }

    public void toAliPay(String orderInfo, AliPayListener listener) {
        KLog.i(TAG, "支付宝支付不可用，订单未支付");
        // runOnUiThread calls the listener at once when already on the UI thread and posts it
        // otherwise; listener must not be null.
        activity.runOnUiThread(() -> listener.onPayError(ERROR_NOT_AVAILABLE, "支付宝支付不可用"));
    }
}
