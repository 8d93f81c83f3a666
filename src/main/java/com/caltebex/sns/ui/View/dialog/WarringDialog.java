/*
 * Shows a warning that closes itself after ten seconds, counting down on its close button. The
 * timer starts in onCreate and is stopped by the close button, by cancel through back or outside
 * touch, and ends with dismiss when it runs out. Width is the screen width less a fixed margin.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

public class WarringDialog extends Dialog {
    private CountDownTimer countDownTimer;
    private Context context;
    private TextView tv_close;
    private CheckBox cb_not_warring;

    public WarringDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warring);
        // On a 1080-pixel-wide screen the dialog is 840 pixels wide; the 240 is in raw pixels, not
        // dp.
        int screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels);
        int dialogWidth = screenWidth - 240;
        getWindow().setBackgroundDrawable(new ColorDrawable(0));     //使Dialog的外层容器背景透明
        getWindow().setGravity(Gravity.CENTER);                      //设置Dialog处于中央
        getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT); //设置Dialog的大小
        getWindow().getAttributes().windowAnimations = R.style.emp_dialog_Animation;  //设置进入退出动画效果
        // Outside touches cancel the dialog, which goes through the cancel override and stops the
        // timer.
        setCanceledOnTouchOutside(true);
        initView();
        startTimer();
    }

    /**
     * Stopping the timer here keeps onFinish from calling dismiss or writing to the label after
     * the dialog was cancelled.
     */
    @Override
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.cancel();
    }

    private void initView() {
        tv_close = findViewById(R.id.tv_close);
        cb_not_warring = findViewById(R.id.cb_not_warring);
        tv_close.setOnClickListener(v -> {
            Tracker.onClick(v);
            // startTimer runs right after initView in onCreate, so the timer already exists by the
            // time this click can happen.
            countDownTimer.cancel();
            dismiss();
        });
    }


    /**
     * 开始计时器
     */
    private void startTimer() {
        // Ten seconds total, one tick per second.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 9,990 ms left shows 9, and the first tick
                // shows 9 or 10 depending on timing.
                tv_close.setText("关闭 （" + millisUntilFinished / 1000 + ")秒");
            }

            @Override
            public void onFinish() {
                tv_close.setText("关闭");
                dismiss();

            }
        };
        countDownTimer.start();

    }
}
