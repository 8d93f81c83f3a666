/*
 * Shows a full-screen popup for the tmqq game that reports either an action just performed or a
 * grade just reached. onCreate binds the views, stretches the window, reads grade, totalValue and
 * updateOrAction from the launching Intent, and then calls setData. setData picks the texts for
 * the grade and branches on the mode: mode 0 shows a grade-specific SVGA animation, and any other
 * value shows a static grade icon plus the grade name. A light-effect SVGA is started behind both
 * modes, and every grade switch here matches only the values 1 to 5.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class TmqqUpdateDialog extends Activity {
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_update_img)
    ImageView ivUpdateImg;
    @BindView(R.id.svgaiv_action_img)
    SVGAImageView svgaivActionImg;
    @BindView(R.id.svgaiv_guang_bg)
    SVGAImageView svgaivGuangBg;
    @BindView(R.id.tv_now_grade)
    TextView tvNowGrade;
    /**
     * Grade from the Intent; only 1 to 5 match the switches that pick texts, animation and icon.
     */
    private int grade;
    private int totalValue;

    private int updateOrAction;//0执行次数，1升级

    /**
     * Filled by setData; actionName and strGradeName stay null when grade is outside 1 to 5.
     */
    private String actionName, strGradeName, strDesc;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tmqq_update);
        ButterKnife.bind(this);
        setWindow();
        // getData must run before setData, which reads the Intent values, and ButterKnife.bind
        // must come first because setData and startBgSVGA use the bound views.
        getData();

        setData();
        startBgSVGA();
    }

    private void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Both dimensions are set to MATCH_PARENT so the window covers the whole screen instead of
        // wrapping its content.
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void startBgSVGA() {
        SVGAParser svgaParser = new SVGAParser(this);

        // Parsing finishes asynchronously; the background view stays empty until onComplete runs,
        // and the empty onError leaves it empty if parsing fails.
        svgaParser.parse("tmqq_guang.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                // Skips the update if the field has been cleared by the time the parse completes.
                if (svgaivGuangBg != null) {
                    svgaivGuangBg.setVideoItem(videoItem);
                    // Moves to frame 0 and, with the true flag, starts playback from there.
                    svgaivGuangBg.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    private void setData() {
        switch (grade) {
            case 1:
                //暧昧中
                actionName = "表白";
                strGradeName = "等级1 暧昧男女";
                break;
            case 2:
                //初级牵手
                actionName = "牵手";
                strGradeName = "等级2 初牵小手";
                break;
            case 3:
                //温柔抱抱
                actionName = "拥抱";
                strGradeName = "等级3 温柔抱抱";
                break;
            case 4:
                //甜蜜亲亲
                actionName = "亲亲";
                strGradeName = "等级4 甜蜜亲亲";
                break;
            case 5:
                //如胶似漆
                actionName = "拥吻";
                strGradeName = "等级5 如胶似漆";
                break;
        }
        // Kept as a separate string because its length sets the end of the colored span below.
        String strTotalValue = totalValue + "";
        strDesc = "本轮心动值累加超过" + strTotalValue + "\n成功" + actionName + "一次！";
        // Mode 0 shows the animated action and hides the icon and grade name; any other value
        // hides the animation and shows the icon and grade name.
        if (updateOrAction == 0) {
            svgaivActionImg.setVisibility(View.VISIBLE);
            ivUpdateImg.setVisibility(View.GONE);
            tvNowGrade.setVisibility(View.GONE);

            setSVGA();
        } else {
            svgaivActionImg.setVisibility(View.GONE);
            ivUpdateImg.setVisibility(View.VISIBLE);
            tvNowGrade.setVisibility(View.VISIBLE);

            setGradeIcon();
        }
        SpannableStringBuilder style = new SpannableStringBuilder(strDesc);
        // The span starts at 9, the length of the fixed text in front of the value, so only the
        // digits of totalValue are colored; totalValue 120 gives strTotalValue 120 and the span 9
        // to 12.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_DD4F8A)), 9, 9 + strTotalValue.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set in both modes, though tvNowGrade is visible only in the upgrade mode.
        tvNowGrade.setText(strGradeName);
        tvDesc.setText(style);
    }

    private void setSVGA() {
        // Default used when grade is outside 1 to 5; it is the same file as grade 1.
        String mSVGAFile = "tmqq_biaobai.svga";
        switch (grade) {
            case 1:
                //暧昧中
                mSVGAFile = "tmqq_biaobai.svga";
                break;
            case 2:
                //初级牵手
                mSVGAFile = "tmqq_qianshou.svga";
                break;
            case 3:
                //温柔抱抱
                mSVGAFile = "tmqq_yongbao.svga";
                break;
            case 4:
                //甜蜜亲亲
                mSVGAFile = "tmqq_qinqin.svga";
                break;
            case 5:
                //如胶似漆
                mSVGAFile = "tmqq_yongwen.svga";
                break;
        }
        SVGAParser svgaParser = new SVGAParser(this);

        svgaParser.parse(mSVGAFile, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                if (svgaivActionImg != null) {
                    svgaivActionImg.setVideoItem(videoItem);
                    svgaivActionImg.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * For a grade outside 1 to 5 no image is set, so the view keeps whatever the layout gives it.
     */
    private void setGradeIcon() {
        switch (grade) {
            case 1:
                //暧昧中
                ivUpdateImg.setImageResource(R.mipmap.icon_grade1);
                break;
            case 2:
                //初级牵手
                ivUpdateImg.setImageResource(R.mipmap.icon_grade2);
                break;
            case 3:
                //温柔抱抱
                ivUpdateImg.setImageResource(R.mipmap.icon_grade3);
                break;
            case 4:
                //甜蜜亲亲
                ivUpdateImg.setImageResource(R.mipmap.icon_grade4);
                break;
            case 5:
                //如胶似漆
                ivUpdateImg.setImageResource(R.mipmap.icon_grade5);
                break;
        }
    }


    private void getData() {
        // Missing extras fall back to grade 1, value 0 and mode 0, the action animation.
        grade = getIntent().getIntExtra("grade", 1);
        totalValue = getIntent().getIntExtra("totalValue", 0);
        updateOrAction = getIntent().getIntExtra("updateOrAction", 0);
    }


    /**
     * Public with one View parameter, the signature an android:onClick layout attribute calls;
     * finishing the activity closes the popup.
     */
    public void onClose(View view) {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes every touch to the Tracker first, then returns the normal dispatch result so
        // touch handling is unchanged.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
