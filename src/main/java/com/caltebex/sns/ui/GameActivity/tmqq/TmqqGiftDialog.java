/*
 * Shows a full-screen gift screen from three intent extras: a gift name, an image reference and a
 * value. onCreate binds the views, widens the window and reads the extras, then fills the views,
 * so the fields are set before use. The value is shown as a plus-prefixed number with a fixed
 * suffix. Each touch goes to the analytics tracker before normal dispatch.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * @describe Tmqq 抽奖专场领取礼物弹窗
 */
public class TmqqGiftDialog extends Activity {
    @BindView(R.id.iv_update_img)
    ImageView ivUpdateImg;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.tv_gift_value)
    TextView tvGiftValue;
    private String giftName;
    private String giftImg;
    private int giftValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tmqq_gift);
        ButterKnife.bind(this);
        setWindow();
        getData();
        setData();
    }

    private void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    private void setData() {
        // Passes the image string to GlideUtils together with this activity and the target view.
        GlideUtils.load(this, giftImg, ivUpdateImg);
        tvGiftName.setText(giftName);
        // A giftValue of 20 shows "+20心动值". A missing extra shows "+0心动值".
        tvGiftValue.setText("+" + giftValue + "心动值");
    }

    private void getData() {
        giftName = getIntent().getStringExtra("giftName");
        giftImg = getIntent().getStringExtra("giftImg");
        // Defaults to 0 when the extra is absent.
        giftValue = getIntent().getIntExtra("giftValue", 0);
        // The three values are joined with no separator between them.
        KLog.i("SNS--TmqqGiftDialog", "显示礼物：" + giftImg + giftName + giftValue);
    }

    /**
     * Takes a View so it fits the onClick handler form. Finishing closes the screen.
     */
    public void onClose(View view) {
        finish();
    }

    /**
     * Reports each touch to Tracker before the normal dispatch decides the result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
