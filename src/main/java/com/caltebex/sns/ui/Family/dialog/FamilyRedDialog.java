/*
 * Collects a family red packet's total diamonds, packet count and blessing text, checks them, and
 * hands them to the listener. The dialog makes no request and does not dismiss itself on send;
 * both are left to the listener. Each failed check shows a short toast and stops.
 */
package com.caltebex.sns.ui.Family.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caltebex.sns.R;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 发家族红包：填写钻石总数、红包个数和祝福语，由监听者发出请求
 */
public class FamilyRedDialog extends Dialog {
    private OnSendRedListener onSendRedListener;

    public interface OnSendRedListener {
        void onRedResult(int fPrice, int fNum, String blessings);
    }

    public FamilyRedDialog(Activity activity) {
        super(activity);
    }

    public void setOnSendRedListener(OnSendRedListener onSendRedListener) {
        this.onSendRedListener = onSendRedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_family_red);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText etPrice = findViewById(R.id.et_price);
        EditText etNum = findViewById(R.id.et_num);
        EditText etBlessings = findViewById(R.id.et_blessings);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            String price = etPrice.getText().toString();
            String num = etNum.getText().toString();
            // Empty fields stop here, before any parsing.
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(num)) {
                ToastUtils.showShort("请输入钻石数和红包个数");
                return;
            }
            int fPrice;
            int fNum;
            try {
                fPrice = Integer.parseInt(price);
                fNum = Integer.parseInt(num);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入钻石数和红包个数");
                return;
            }
            if (fPrice <= 0 || fNum <= 0) {
                ToastUtils.showShort("钻石数和红包个数需大于0");
                return;
            }
            // Each packet needs at least one diamond, so the total must cover the count: 10
            // diamonds over 10 packets passes, while 9 over 10 is rejected.
            if (fPrice < fNum) {
                ToastUtils.showShort("每个红包至少1钻石");
                return;
            }
            String blessings = etBlessings.getText().toString();
            // An empty blessing falls back to the field's hint text, so the listener receives the
            // text the user saw in the field.
            if (TextUtils.isEmpty(blessings)) blessings = etBlessings.getHint().toString();
            // Without a listener, a valid send does nothing.
            if (onSendRedListener != null) onSendRedListener.onRedResult(fPrice, fNum, blessings);
        });
    }
}
