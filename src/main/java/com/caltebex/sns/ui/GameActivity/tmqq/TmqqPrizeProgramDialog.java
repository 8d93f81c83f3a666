/*
 * Shows a static prize-pool explanation screen. It sets its layout, makes the window background
 * transparent, centres the window and stretches it to full size. It closes on onBack and forwards
 * each touch to the analytics tracker before normal dispatch.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

/**
 * @describe Tmqq 抽奖专场奖池说明弹窗
 */
public class TmqqPrizeProgramDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tmqq_prize_program);
        setWindow();
    }

    private void setWindow() {
        //设置让活动背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         //设置显示位置
        getWindow().setGravity(Gravity.CENTER);
        //设置宽高全屏
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes a View so it fits the onClick handler form. Finishing closes the screen.
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Reports each touch to Tracker first. The result still comes from normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
