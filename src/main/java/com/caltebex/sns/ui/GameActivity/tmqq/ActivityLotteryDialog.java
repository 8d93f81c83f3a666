/*
 * Shows a full-screen lottery page for one partner and grade. It reads the partner id and grade
 * from the launching intent, loads that grade's six prizes and remaining draw count, and lists
 * past draw records. Pressing start sends a draw request, and the server names the prize. A
 * CountDownTimer then moves a yellow highlight around the six cards, first fast and then slower,
 * until the highlighted card's name equals that prize; it then opens the result dialog and reloads
 * prizes and records. The isDrawing flag is set on start and cleared when the spin stops or the
 * draw fails, and while it is set it blocks another draw and any grade reload.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.TmqqDrawLotteryBean;
import com.caltebex.sns.data.http.model.TmqqLotteryBean;
import com.caltebex.sns.data.http.model.TmqqLotteryRecordBean;
import com.caltebex.sns.ui.GameActivity.tmqq.adapter.LotteryRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 抽奖弹窗
 */
public class ActivityLotteryDialog extends Activity {

    @BindView(R.id.iv_prize0)
    ImageView ivPrize0;
    @BindView(R.id.iv_prize1)
    ImageView ivPrize1;
    @BindView(R.id.iv_prize2)
    ImageView ivPrize2;
    @BindView(R.id.iv_prize3)
    ImageView ivPrize3;
    @BindView(R.id.iv_prize4)
    ImageView ivPrize4;
    @BindView(R.id.iv_prize5)
    ImageView ivPrize5;
    @BindView(R.id.tv_spinner)
    TextView tvSpinner;
    @BindView(R.id.ll_spinner)
    LinearLayout llSpinner;
    @BindView(R.id.tv_remaining_times)
    TextView tvRemainingTimes;
    @BindView(R.id.rv_lottery_record)
    RecyclerView rvLotteryRecord;
    @BindView(R.id.tv_prize0)
    TextView tvPrize0;
    @BindView(R.id.cl_prize0)
    ConstraintLayout clPrize0;
    @BindView(R.id.tv_prize1)
    TextView tvPrize1;
    @BindView(R.id.cl_prize1)
    ConstraintLayout clPrize1;
    @BindView(R.id.tv_prize2)
    TextView tvPrize2;
    @BindView(R.id.cl_prize2)
    ConstraintLayout clPrize2;
    @BindView(R.id.tv_prize3)
    TextView tvPrize3;
    @BindView(R.id.cl_prize3)
    ConstraintLayout clPrize3;
    @BindView(R.id.tv_prize4)
    TextView tvPrize4;
    @BindView(R.id.cl_prize4)
    ConstraintLayout clPrize4;
    @BindView(R.id.tv_prize5)
    TextView tvPrize5;
    @BindView(R.id.cl_prize5)
    ConstraintLayout clPrize5;
    @BindView(R.id.tv_start_lottery)
    TextView tvStartLottery;
    /**
     * Created anew each time the grade dropdown opens; the grade click listener dismisses it.
     */
    private PopupWindow popupWindow;

    //奖品
    private List<TmqqLotteryBean.PrizeListEntity> lotteryBeanList;
    //抽奖记录
    private List<TmqqLotteryRecordBean> recordBeanList;
    /**
     * Shows recordBeanList in the record RecyclerView.
     */
    private LotteryRecordAdapter adapter;
    //奖励卡片列表
    private List<View> cardClList;
    /**
     * Index i of cardClList, cardImgList and cardTxtList refers to the same card and to prize i of
     * lotteryBeanList.
     */
    private List<ImageView> cardImgList;
    private List<TextView> cardTxtList;

    private String TAG = "SNS--ActivityLotteryDialog";
    /**
     * Grade 1–5, first read from the intent and later changed by the dropdown; sent with every
     * prize query and draw request.
     */
    private int intNowGrade;
    /**
     * Partner id read from the intent extra "toUid"; sent with the click log, the prize query and
     * the draw request.
     */
    private int toUid;
    /**
     * Timer of the current spin phase; each phase builds a new one, and onDestroy cancels the
     * last.
     */
    private CountDownTimer countDownTimer;
    private Handler admintorHandler = new Handler();

    //是否进入最后一圈动画
    boolean isRunFinalLap = false;
    //列表计数器
    int listPositon = 0;
    /**
     * Tick interval in ms and number of six-card laps for the current timer phase; onStartLottery
     * sets 150 and 4, and onFinish switches to 300 and 2.
     */
    int time = 0;
    int loopNum = 0;
    //定位位置
    int selectPositon = 0;
    //是否正在抽奖
    boolean isDrawing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views can only be bound after setContentView, and getGrade must fill
        // toUid and intNowGrade before the click log and prize query use them. The card and record
        // lists must also exist before the network callbacks that fill them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_lottery);
        ButterKnife.bind(this);
        setWindow();
        getGrade();
        postClick();
        initList();
        getLotteryList();
        initLotteryRecordList();
        getLotteryRecord();
    }

    private void postClick() {
        // Sends an "enter_lottery" click log with the partner id as a string.
        SnsRepository.getInstance().postClickLog("enter_lottery", toUid + "");
    }

    /**
     * Puts the six bound cards into lists in slot order so addCard and the spin animation can
     * address card i by index.
     */
    private void initList() {
        cardClList = new ArrayList<>();
        cardClList.add(clPrize0);
        cardClList.add(clPrize1);
        cardClList.add(clPrize2);
        cardClList.add(clPrize3);
        cardClList.add(clPrize4);
        cardClList.add(clPrize5);

        cardTxtList = new ArrayList<>();
        cardTxtList.add(tvPrize0);
        cardTxtList.add(tvPrize1);
        cardTxtList.add(tvPrize2);
        cardTxtList.add(tvPrize3);
        cardTxtList.add(tvPrize4);
        cardTxtList.add(tvPrize5);

        cardImgList = new ArrayList<>();
        cardImgList.add(ivPrize0);
        cardImgList.add(ivPrize1);
        cardImgList.add(ivPrize2);
        cardImgList.add(ivPrize3);
        cardImgList.add(ivPrize4);
        cardImgList.add(ivPrize5);
    }

    private void initLotteryRecordList() {
        //奖品记录
        recordBeanList = new ArrayList<>();
        // The cast holds because recordBeanList was just created as an ArrayList; getLotteryRecord
        // later clears and refills this same list object before notifying the adapter.
        adapter = new LotteryRecordAdapter(this, (ArrayList<TmqqLotteryRecordBean>) recordBeanList);
        rvLotteryRecord.setNestedScrollingEnabled(false);
        rvLotteryRecord.setAdapter(adapter);
    }

    //获取奖品列表
    private void getLotteryList() {
        KLog.i(TAG, "当前等级：" + intNowGrade);
        Call call = SnsRepository.getInstance().getLuckyDrawService().queryGradePrizeInfo(toUid, intNowGrade);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<TmqqLotteryBean>() {
            @Override
            public void onSuccess(TmqqLotteryBean data) {
                // A null body leaves the prizes, count and button state as they were.
                if (data == null) {
                    KLog.i(TAG, "奖品列表为空");
                    return;
                }
                KLog.i(TAG, "抽奖次数：" + data.getDrawCount());
                lotteryBeanList = data.getPrizeList();
                tvRemainingTimes.setText("剩余" + data.getDrawCount() + "次");
                // A count of 0 greys out and disables start until a later reload brings a positive
                // count.
                if (data.getDrawCount() > 0) {
                    setStartEnabledTrue();
                } else {
                    setStartEnabledFalse();
                }
                // Redrawing also resets every card to the white background, which clears the
                // highlight left by the last spin.
                addCard();
            }
        });
    }

    /**
     * Enabled state shows the pink background, and setStartEnabledFalse shows gray while
     * disabling.
     */
    public void setStartEnabledTrue() {
        tvStartLottery.setBackgroundResource(R.drawable.bg_pink_gradient);
        tvStartLottery.setEnabled(true);
    }

    public void setStartEnabledFalse() {
        tvStartLottery.setBackgroundResource(R.drawable.bg_gray);
        tvStartLottery.setEnabled(false);
    }

    private void getGrade() {
        // Both fields start at 0, so the first call reads them from the intent. returnIntent gives
        // 1 when an extra is missing, so no "grade" extra means grade 1.
        if (intNowGrade == 0)
            intNowGrade = returnIntent("grade");
        if (toUid == 0)
            toUid = returnIntent("toUid");
        KLog.i(TAG, "toUid=" + toUid + ",grade=" + intNowGrade);
        // Grades outside 1–5 leave the spinner label as the layout set it.
        switch (intNowGrade) {
            case 1:
                tvSpinner.setText("等级1：暧昧男女");
                break;
            case 2:
                tvSpinner.setText("等级2：初牵小手");
                break;
            case 3:
                tvSpinner.setText("等级3：温柔抱抱");
                break;
            case 4:
                tvSpinner.setText("等级4：甜蜜亲亲");
                break;
            case 5:
                tvSpinner.setText("等级5：如胶似漆");
                break;
        }
    }

    private int returnIntent(String key) {
        // The default 1 applies when the key is absent.
        return getIntent().getIntExtra(key, 1);
    }

    private void setWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the activity window to fill the screen in both directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void addCard() {
        // Loops over the six cards and reads prize i for each, so the prize list must hold at
        // least six entries. A prize type outside 1–5 keeps the card's current image.
        for (int i = 0; i < cardClList.size(); i++) {
            ImageView iv = cardImgList.get(i);
            switch (lotteryBeanList.get(i).getPrizeType()) {
                case 1:
                    setImg(iv, R.mipmap.icon_prize_voice);
                    break;
                case 2:
                    setImg(iv, R.mipmap.icon_prize_video);
                    break;
                case 3:
                    setImg(iv, R.mipmap.icon_prize_diamond);
                    break;
                case 4:
                    setImg(iv, R.mipmap.icon_prize_gift);
                    break;
                case 5:
                    setImg(iv, R.mipmap.icon_prize_cash);
                    break;
            }
            TextView tv = cardTxtList.get(i);
            tv.setText(lotteryBeanList.get(i).getPrizeName());

            View cl = cardClList.get(i);
            cl.setBackgroundResource(R.drawable.bg_white);
        }

    }

    public void setImg(ImageView iv, int resId) {
        iv.setImageResource(resId);
    }

    //抽奖记录
    private void getLotteryRecord() {
        // Passes the current time in milliseconds to the record query.
        Call call = SnsRepository.getInstance().getLuckyDrawService().drawLog(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<TmqqLotteryRecordBean>>() {
            @Override
            public void onSuccess(List<TmqqLotteryRecordBean> data) {
                // A null body keeps the records already shown; otherwise the list is replaced
                // wholesale.
                if (data == null) {
                    KLog.i(TAG, "抽奖记录列表为空");
                    return;
                }
                recordBeanList.clear();
                recordBeanList.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void startLoattery() {
        // The fast first phase must not stop early, so the final-lap flag is cleared before the
        // request.
        isRunFinalLap = false;
        Call call = SnsRepository.getInstance().getLuckyDrawService().drawAction(toUid, intNowGrade);
        SnsRepository.getInstance().execute(call, new HttpCallBack<TmqqDrawLotteryBean>() {
            @Override
            public void onSuccess(TmqqDrawLotteryBean data) {
                // On a null body or an error, isDrawing is reset so a new tap can start a draw.
                // The button stays enabled, since it is only disabled once a prize arrives.
                if (data == null) {
                    KLog.i(TAG, "抽奖失败，data为空");
                    isDrawing = false;
                    ToastUtils.showLong("未知错误，请重试");
                    return;
                }
                // Start stays disabled during the spin and is re-enabled when the highlight lands.
                setStartEnabledFalse();
                startAnimation(data.getName(), data.getPrizeType(), data.getDesc());
            }

            @Override
            public void onError(int code, String msg) {
                isDrawing = false;
                ToastUtils.showLong(msg);
            }
        });
    }


    public void startAnimation(String name, int prizeType, String desc) {
        // Duration is laps × 6 cards × interval. The first phase runs 4 × 6 × 150 = 3600 ms with a
        // step every 150 ms, about 24 steps or four laps. The final phase runs 2 × 6 × 300 = 3600
        // ms at 300 ms per step.
        countDownTimer = new CountDownTimer(loopNum * 6 * time, time) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (int i = 0; i < cardClList.size(); i++) {
                    cardClList.get(i).setBackgroundResource(R.drawable.bg_white);
                }

                // listPositon persists between draws, so each spin starts from the card where the
                // previous one stopped; it wraps from 5 back to 0.
                listPositon = listPositon + 1;
                if (listPositon >= cardClList.size()) {
                    listPositon = 0;
                }

                cardClList.get(listPositon).setBackgroundResource(R.drawable.bg_button_yellow);

                // Stops only in the final phase, and only when the highlighted card's text equals
                // the prize name from the draw response. The match therefore relies on addCard
                // having written the same names onto the cards.
                if (isRunFinalLap && cardTxtList.get(listPositon).getText().equals(name)) {
                    isDrawing = false;
                    setStartEnabledTrue();
                    getLotteryList();
                    getLotteryRecord();

                    //打开抽奖成功弹框
                    Intent intent = new Intent(ActivityLotteryDialog.this, TmqqDrawLotteryDialog.class);
                    intent.putExtra("prizeName", name);
                    intent.putExtra("prizeType", prizeType);
                    intent.putExtra("desc", desc);
                    startActivity(intent);
                    // Cancelling here stops further ticks and keeps onFinish from starting another
                    // phase.
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                KLog.i(TAG, "结束");
                // When the fast phase ends, this switches to slower steps with the final-lap flag
                // set. If a final phase ends without a match, it starts again with the same
                // values.
                time = 300;
                loopNum = 2;
                isRunFinalLap = true;
                startAnimation(name, prizeType, desc);//重新执行动画
            }

        };
        countDownTimer.start();
    }

    /**
     * Not called from this class; like onClose, onStartLottery and onPrizeProgram, it takes the
     * View parameter of a layout click handler.
     */
    public void onSpinner(View view) {
        initPopupWindow();
    }

    private void initPopupWindow() {
        // The dropdown is given the selector row's current width.
        int tgRight = llSpinner.getWidth();
        View contentView = LayoutInflater.from(this).inflate(R.layout.spinner_activity_grade, null);
        TextView tv1 = contentView.findViewById(R.id.tv_leave_1);
        TextView tv2 = contentView.findViewById(R.id.tv_leave_2);
        TextView tv3 = contentView.findViewById(R.id.tv_leave_3);
        TextView tv4 = contentView.findViewById(R.id.tv_leave_4);
        TextView tv5 = contentView.findViewById(R.id.tv_leave_5);

        tv1.setOnClickListener(onClickListener);
        tv2.setOnClickListener(onClickListener);
        tv3.setOnClickListener(onClickListener);
        tv4.setOnClickListener(onClickListener);
        tv5.setOnClickListener(onClickListener);

        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(tgRight);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 自适应布局方式
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(llSpinner); //显示在llSpinner正下方
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Tracker.onClick(view);
            // The clicked item's label becomes the spinner text, and its "等级N" tag picks the
            // grade; a label with none of the tags leaves the grade unchanged.
            String text = ((TextView) view).getText().toString();
            tvSpinner.setText(text);
            if (text.contains("等级1")) {
                intNowGrade = 1;
            }
            if (text.contains("等级2")) {
                intNowGrade = 2;
            }
            if (text.contains("等级3")) {
                intNowGrade = 3;
            }
            if (text.contains("等级4")) {
                intNowGrade = 4;
            }
            if (text.contains("等级5")) {
                intNowGrade = 5;
            }
            KLog.i(TAG, "当前等级：" + intNowGrade);
            // Reloads the prizes and the draw count for the chosen grade, or after the draw ends.
            if (!isDrawing) {
                getLotteryList();
            }
            popupWindow.dismiss();
        }
    };

    public void onClose(View view) {
        // Returns result code 10 with the launching intent as data.
        setResult(10, getIntent());
        finish();
    }

    public void onStartLottery(View view) {
        // Ignores taps while a request or spin is running.
        if (isDrawing) {
            return;
        }
        isDrawing = true;
        selectPositon = 3;
        isRunFinalLap = false;
        time = 150;
        loopNum = 4;
        startLoattery();
    }

    public void onPrizeProgram(View view) {
        startActivity(new Intent(this, TmqqPrizeProgramDialog.class));
    }

    @Override
    protected void onDestroy() {
        // Stops any running spin so that no tick touches the views or starts the result dialog
        // after the page is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to Tracker before normal dispatch, and the framework's own return
        // value is kept.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
