/*
 * Shows a full-screen prize result screen built from three intent extras: a prize name, a numeric
 * prize type and a description. onCreate binds the views, widens the window and reads the extras
 * into fields, and only then fills the views, because filling needs both. The type picks one of
 * five icons. The name is shown on its own and again after a fixed three-character prefix, where
 * it is tinted in one colour. Each touch goes to the analytics tracker before normal dispatch.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

/**
 * @describe Tmqq 抽奖专场领取奖励弹窗
 */
public class TmqqDrawLotteryDialog extends Activity {
    @BindView(R.id.iv_prize_img)
    ImageView ivPrizeImg;
    @BindView(R.id.tv_prize_name)
    TextView tvPrizeName;
    @BindView(R.id.tv_prize_remark)
    TextView tvPrizeRemark;
    @BindView(R.id.tv_prize_desc)
    TextView tvPrizeDesc;
    private String strPrizeName;
    private int intPrizeType;
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tmqq_draw_lottery);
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

    private void getData() {
        String prizeName = getIntent().getStringExtra("prizeName");
        // A missing name becomes the empty string, so the later length() call and concatenation
        // never see null.
        strPrizeName = prizeName == null ? "" : prizeName;
        // A missing type defaults to 0, which matches no case below.
        intPrizeType = getIntent().getIntExtra("prizeType", 0);
        desc = getIntent().getStringExtra("desc");
    }

    private void setData() {
        // Types 1 to 5 each select an icon. Any other value leaves whatever image the layout sets.
        switch (intPrizeType) {
            case 1:
                setImg(R.mipmap.icon_prize_voice);
                break;
            case 2:
                setImg(R.mipmap.icon_prize_video);
                break;
            case 3:
                setImg(R.mipmap.icon_prize_diamond);
                break;
            case 4:
                setImg(R.mipmap.icon_prize_gift);
                break;
            case 5:
                setImg(R.mipmap.icon_prize_cash);
                break;
        }
        // Skipped for an empty name, so the layout's own text stays.
        if (!TextUtils.isEmpty(strPrizeName)) {
            tvPrizeName.setText(strPrizeName);
        }
        String format = "获得了" + strPrizeName;
        SpannableStringBuilder style = new SpannableStringBuilder(format);
        // The span covers only the name because the prefix is three characters. For the name "钻石"
        // (length 2) the coloured range is 3 to 5 of "获得了钻石".
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_DD4F8A)), 3, strPrizeName.length() + 3
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrizeRemark.setText(style);
        tvPrizeDesc.setText(desc);
    }

    /**
     * Public helper that takes any drawable resource id and shows it as the prize image.
     */
    public void setImg(int iconVoice) {
        ivPrizeImg.setImageResource(iconVoice);
    }

    /**
     * Takes a View so it fits the onClick handler form. Finishing the activity closes the dialog.
     */
    public void onClose(View view) {
        finish();
    }

    /**
     * Every touch is reported to Tracker first. The return value still comes from normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
