/*
 * Shows a progression screen for the pair of users tied to toUid. It loads a card from the
 * lucky-draw service, then shows the grade, both love values, a grade strip and an SVGA animation,
 * and lists the gifts that can be sent. Sending a gift or returning from the lottery screen
 * requests the card again. Each reload compares the grade and love values kept in fields from the
 * previous load with the new ones to decide whether to open an update or gift dialog. Stored
 * TmqqMessage records feed a flipping marquee, and EventBus events for the same uid reload it.
 */
package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.TmqqMessage;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.TmqqGiftBean;
import com.caltebex.sns.data.http.model.TmqqGradeBean;
import com.caltebex.sns.data.http.model.TmqqInfoBean;
import com.caltebex.sns.data.http.model.TmqqSendGiftBean;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.GameActivity.tmqq.adapter.TmqqGiftAdapter;
import com.caltebex.sns.ui.GameActivity.tmqq.adapter.TmqqMessageAdapter;
import com.caltebex.sns.ui.View.ActivityProgressView;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.MultiItemTypeAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Full-screen activity whose views are bound by ButterKnife in onCreate. The card, gift and IM
 * callbacks all write to the same fields, and the screen is redrawn from whichever card arrived
 * last.
 */
public class TmqqDialog extends Activity {

    private String TAG = "SNS--TmqqDialog";
    @BindView(R.id.cl_cardiac_value)
    ConstraintLayout clCardiacValue;
    @BindView(R.id.svgaiv_action_img)
    SVGAImageView svgaivActionImg;
    @BindView(R.id.ll_leave_info)
    LinearLayout llLeaveInfo;
    @BindView(R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(R.id.tv_already_number_of_executions)
    TextView tvAlreadyNumberOfExecutions;
    @BindView(R.id.tv_number_of_draws)
    TextView tvNumberOfDraws;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.tv_now_level)
    TextView tvNowLevel;
    @BindView(R.id.tv_now_name)
    TextView tvNowName;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_boy_head)
    ImageView ivBoyHead;
    @BindView(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    @BindView(R.id.apv_progress)
    ActivityProgressView apvProgress;
    @BindView(R.id.tv_boy_cardiac_value)
    TextView tvBoyCardiacValue;
    @BindView(R.id.tv_girl_cardiac_value)
    TextView tvGirlCardiacValue;
    @BindView(R.id.tv_girl_username)
    TextView tvGirlUsername;
    @BindView(R.id.tv_boy_username)
    TextView tvBoyUsername;
    @BindView(R.id.ll_boy_userInfo)
    LinearLayout llBoyUserInfo;
    @BindView(R.id.ll_upgrade_condition)
    LinearLayout llUpgradeCondition;
    @BindView(R.id.ll_max_grade)
    LinearLayout llMaxGrade;
    @BindView(R.id.iv_boy_cartoon_img)
    ImageView ivBoyCartoonImg;
    @BindView(R.id.iv_girl_cartoon_img)
    ImageView ivGirlCartoonImg;
    @BindView(R.id.iv_girl_head)
    ImageView ivGirlHead;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_now_leave)
    LinearLayout llNowLeave;
    @BindView(R.id.hsv_grade)
    HorizontalScrollView hsvGrade;
    @BindView(R.id.iv_tmqq_lottery)
    ImageView ivTmqqLottery;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.mv_marquee)
    MarqueeView mvMarquee;
    @BindView(R.id.v_unread)
    View vUnread;
    @BindView(R.id.ll_tmqq_message)
    LinearLayout llTmqqMessage;


    /**
     * Partner uid read from the "uid" extra; it is 0 when the extra is absent. Every request,
     * message query and IM filter here is keyed on it.
     */
    private int toUid;
    /**
     * Reloaded in place by getTmqqMessage. The marquee adapter is built on this same list object,
     * so removals in onCloseMessage act on the list the adapter holds.
     */
    private List<TmqqMessage> tmqqMessageList = new ArrayList<>();
    private List<TmqqGradeBean> gradeBeanList = new ArrayList<>();
    private TmqqInfoBean tmqqInfoBean;
    private TmqqSendGiftBean giftBean;
    private TmqqGiftAdapter adapter;
    private List<TmqqGiftBean> tmqqGiftBeans;
    /**
     * Guards getGift so the gift list is fetched once per grade. setMyLeaveInfo clears it on a
     * grade change, so the same card callback then fetches it again with the new grade's svgName.
     */
    private boolean isGetGift = false;
    private TmqqMessageAdapter simpleTextAdapter; //跑马灯适配器
    /**
     * Item the marquee currently shows, set in onFilpSelect. onCloseMessage deletes it.
     */
    private TmqqMessage nowTmqqMessage;
    private TmqqMessage lastTmqqMessage;


    /**
     * The next four fields hold the values from the previous card. setMyLeaveInfo compares them
     * with the new card before it overwrites them, and all four stay 0 until the first card
     * arrives.
     */
    int intNowGrade = 0;
    int totalValue = 0;
    int boyValue = 0;
    int girlValue = 0;
    int defalutGrade = 0;
    /**
     * One-shot flag set by the gift callback just before the card is requested again. The next
     * setMyLeaveInfo opens the gift dialog once and clears it.
     */
    boolean isShowGift = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tmqq);
        // Views must be bound before EventBus registration: a sticky TmqqMessage can be delivered
        // during register(), and its handler uses mvMarquee.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        toUid = getIntent().getIntExtra("uid", 0);
        setWindow();
        getUserData();
        postClick();
        getTmqqMessage();
    }

    /**
     * 获取甜蜜亲亲消息
     */
    private void getTmqqMessage() {
        tmqqMessageList.clear();
        tmqqMessageList.addAll(SnsRepository.getInstance().queryTmqqMessage(toUid));
        if (tmqqMessageList != null && tmqqMessageList.size() > 0) {
            tvContent.setVisibility(View.GONE);
            llTmqqMessage.setVisibility(View.VISIBLE);
            startMarquee();
        } else {
            KLog.i(TAG, "没有甜蜜亲亲消息");
            tvContent.setVisibility(View.VISIBLE);
            llTmqqMessage.setVisibility(View.GONE);

            tvContent.setEllipsize(TextUtils.TruncateAt.MARQUEE);//强制单行显示，以水平滚动的形式
            tvContent.setSingleLine(true);//强制单行显示
            tvContent.setSelected(true);//获取焦点
            tvContent.setFocusable(true);//设置控件可以获取焦点
            tvContent.setFocusableInTouchMode(true);//启用触摸模式，即触摸模式下可以获取焦点

        }

    }

    /**
     * Builds a new adapter over tmqqMessageList on each call, so callers stop the previous flip
     * first, as onCloseMessage and the event handler do.
     */
    private void startMarquee() {
        simpleTextAdapter = new TmqqMessageAdapter(this, tmqqMessageList);

        simpleTextAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Only the "draw" action does anything on click; it opens the lottery screen.
                // Other actions are ignored.
                switch (tmqqMessageList.get(position).getAction()) {
                    case "draw":
                        IntentActivity();
                        break;
                }
            }

        });

        mvMarquee.setIFlipListener(new MarqueeView.IFlipListener() {
            @Override
            public void onFilpStart(int position, View view) {
            }

            @Override
            public void onFilpSelect(int position, View view) {
                KLog.i(TAG, "当前是否未读：" + position + "," + tmqqMessageList.get(position).getIsRead());
                if (tmqqMessageList.get(position).getIsRead()) {
                    vUnread.setVisibility(View.GONE);
                } else {
                    vUnread.setVisibility(View.VISIBLE);
                }
                nowTmqqMessage = tmqqMessageList.get(position);
                if (position == 0){
                    lastTmqqMessage = tmqqMessageList.get(tmqqMessageList.size()-1);
                }else {
                    lastTmqqMessage = tmqqMessageList.get(position - 1);
                }
                if (!lastTmqqMessage.getIsRead()) {
                    lastTmqqMessage.setIsRead(true);
                    SnsRepository.getInstance().updateTmqqMessage(lastTmqqMessage);
                }


            }
        });
        // Setting the adapter or starting the flip may throw; the error is logged and the screen
        // stays without a running marquee.
        try {
            mvMarquee.setAdapter(simpleTextAdapter);
            mvMarquee.startFlip();
        } catch (Exception e) {
            KLog.e(TAG, e);
        }

    }


    private void postClick() {
        // Records an "enter_tmqq" click event with toUid sent as a string.
        SnsRepository.getInstance().postClickLog("enter_tmqq", toUid + "");
    }

    /**
     * Requests the card asynchronously. It runs on create, after each gift is sent, and after the
     * lottery screen returns. A null card is logged and leaves the screen as it was.
     */
    private void getUserData() {
        Call call = SnsRepository.getInstance().getLuckyDrawService().queryCardInfo(toUid);

        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<TmqqInfoBean>() {
            @Override
            public void onSuccess(TmqqInfoBean data) {
                if (data == null) {
                    KLog.i(TAG, "信息为空");
                    return;
                }

                KLog.i(TAG, "进度条：" + "总" + data.getLoveValue() + "男：" + data.getBoyLoveValue() + "女" + data.getGirlLoveValue() + "分母:" + data.getLoveValue() / 2);
                tmqqInfoBean = data;
                KLog.i(TAG, "得到信息");
                // Order matters: setMyLeaveInfo updates intNowGrade before addLeave reads it to
                // highlight a badge. It may also clear isGetGift, which the next check reads.
                setMyLeaveInfo();
                addLeave();
                if (!isGetGift) {
                    getGift(data);
                    isGetGift = true;
                }


            }
        });
    }

    /**
     * Stretches the window to fill the screen in both directions, whatever size the activity's
     * theme would give it.
     */
    private void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // 宽高设为平铺
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    /**
     * Rebuilds the five fixed grade badges from scratch on every card, so repeated reloads do not
     * stack rows. Badges other than the current one are drawn at 0.39 alpha with pink text.
     */
    private void addLeave() {
        KLog.i(TAG, "点亮位置：" + intNowGrade);
        llLeaveInfo.removeAllViews();
        gradeBeanList.clear();
        gradeBeanList.add(new TmqqGradeBean(R.mipmap.icon_grade1, "暧昧男女", "等级1"));
        gradeBeanList.add(new TmqqGradeBean(R.mipmap.icon_grade2, "初牵小手", "等级2"));
        gradeBeanList.add(new TmqqGradeBean(R.mipmap.icon_grade3, "温柔抱抱", "等级3"));
        gradeBeanList.add(new TmqqGradeBean(R.mipmap.icon_grade4, "甜蜜亲亲", "等级4"));
        gradeBeanList.add(new TmqqGradeBean(R.mipmap.icon_grade5, "如胶似漆", "等级5"));
        for (int i = 0; i < gradeBeanList.size(); i++) {
            TmqqGradeBean gradeBean = gradeBeanList.get(i);
            View leaveview = LayoutInflater.from(this).inflate(R.layout.item_tmqq_leave_info, null);
            ImageView ivGradeImg = leaveview.findViewById(R.id.iv_grade_head);
            TextView tvGradeCount = leaveview.findViewById(R.id.tv_grade_num);
            TextView tvGradeName = leaveview.findViewById(R.id.tv_grade_name);
            ivGradeImg.setImageResource(gradeBean.getGradeImg());
            ivGradeImg.setAlpha(0.39f);
            tvGradeName.setText(gradeBean.getGradeName());
            tvGradeName.setTextColor(getResources().getColor(R.color.color_BA1B5E));
            tvGradeName.setBackgroundResource(R.drawable.bg_pink6_round);
            tvGradeCount.setText(gradeBean.getGradeCoount());

            // Grades are 1-based and indexes 0-based: with grade 3, index 2 is drawn at full alpha
            // with white text. Grade 0, before any card, highlights nothing.
            if (i + 1 == intNowGrade) {
                ivGradeImg.setAlpha(1.0f);
                tvGradeName.setTextColor(getResources().getColor(R.color.white));
                tvGradeName.setBackgroundResource(R.drawable.bg_pink_round);
            }
            // Index 4 is the last badge, so its connecting arrow is hidden.
            if (i == 4) {
                leaveview.findViewById(R.id.iv_grade_jiantou).setVisibility(View.GONE);
            }
            llLeaveInfo.addView(leaveview);
            // Posted to the main looper so the scroll runs after the badge rows have been added.
            // Only grades 4 and 5 shift the strip, each by its own fixed pixel offset.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (intNowGrade == 4) {
                        hsvGrade.scrollBy(400, 0);
                    }
                    if (intNowGrade == 5) {
                        hsvGrade.scrollBy(1080, 0);
                    }
                }
            });
        }


    }

    /**
     * Draws the card and decides on the follow-up dialogs. The checks use the old field values, so
     * they must run before those fields are overwritten further down.
     */
    private void setMyLeaveInfo() {
        Intent updateDialog = new Intent(this, TmqqUpdateDialog.class);
        // A grade change opens the update dialog with updateOrAction 1 and the new grade. It also
        // resets isGetGift so the gift list is fetched again. On the first load intNowGrade is 0,
        // so nothing opens.
        if (intNowGrade != 0 && intNowGrade != tmqqInfoBean.getGradeId()) {
            isGetGift = false;
            isShowGift = false;
            updateDialog.putExtra("updateOrAction", 1);
            updateDialog.putExtra("totalValue", totalValue);
            updateDialog.putExtra("grade", tmqqInfoBean.getGradeId());
            startActivity(updateDialog);
        } else if (boyValue > tmqqInfoBean.getBoyLoveValue() || girlValue > tmqqInfoBean.getGirlLoveValue()) {
            isShowGift = false;
            updateDialog.putExtra("updateOrAction", 0);
            updateDialog.putExtra("totalValue", totalValue);
            updateDialog.putExtra("grade", tmqqInfoBean.getGradeId());
            startActivity(updateDialog);

        }

        // Shown after a gift send. giftBean was set in the same gift callback that raised this
        // flag.
        if (isShowGift) {
            isShowGift = false;
            KLog.i(TAG, "显示礼物：" + giftBean.getGiftName() + giftBean.getGiftUrl() + giftBean.getTotalPrice());
            Intent giftDialog = new Intent(this, TmqqGiftDialog.class);
            giftDialog.putExtra("giftName", giftBean.getGiftName());
            giftDialog.putExtra("giftImg", giftBean.getGiftUrl());
            giftDialog.putExtra("giftValue", giftBean.getTotalPrice());
            startActivity(giftDialog);

        }


        // Grade 5 is the top grade: the upgrade conditions are replaced by the max-grade panel.
        if (tmqqInfoBean.getGradeId() < 5) {
            llUpgradeCondition.setVisibility(View.VISIBLE);
            llMaxGrade.setVisibility(View.GONE);
        } else {
            llUpgradeCondition.setVisibility(View.GONE);
            llMaxGrade.setVisibility(View.VISIBLE);
        }


        intNowGrade = tmqqInfoBean.getGradeId();
        defalutGrade = tmqqInfoBean.getDefaultGrawGrade();
        KLog.i(TAG, "默认等级:" + defalutGrade);
        //进度
        tvNowLevel.setText("等级" + tmqqInfoBean.getGradeId());
        tvNowName.setText(tmqqInfoBean.getGradeName());
        tvFrequency.setText(tmqqInfoBean.getNeedDrawNum() + "次");
        tvAction.setText(tmqqInfoBean.getSvgName());
        // Always shows grade + 1. At grade 5 its panel is hidden by the check above.
        tvNextLevel.setText("等级" + (tmqqInfoBean.getGradeId() + 1));
        tvAlreadyNumberOfExecutions.setText("已" + tmqqInfoBean.getSvgName() + tmqqInfoBean.getTotalDrawCount() + "次");
        tvNumberOfDraws.setText("剩余" + tmqqInfoBean.getDrawCount() + "次");
        //玩法
        tvBoyUsername.setText(tmqqInfoBean.getBoyNickName());
        GlideUtils.loadRounded(this, tmqqInfoBean.getBoyHeadImgUrl(), ivBoyHead);
        GlideUtils.loadRounded(this, tmqqInfoBean.getGirlHeadImgUrl(), ivGirlHead);
        tvGirlUsername.setText(tmqqInfoBean.getGirlNickName());
        //总升级进度条
        totalValue = tmqqInfoBean.getLoveValue();
        boyValue = tmqqInfoBean.getBoyLoveValue();
        girlValue = tmqqInfoBean.getGirlLoveValue();
        apvProgress.setMaxProgress(totalValue);
        apvProgress.setBoyProgressValue(boyValue);
        apvProgress.setGirlProgressValue(girlValue);
        //单个升级条
        tvBoyCardiacValue.setText(tmqqInfoBean.getBoyLoveValue() + "/" + totalValue / 2);
        tvGirlCardiacValue.setText(tmqqInfoBean.getGirlLoveValue() + "/" + totalValue / 2);
        startSVGA(tmqqInfoBean.getGradeId());
    }

    /**
     * Chooses the animation asset by grade. Values outside 1–5 keep the grade 1 asset.
     */
    private void startSVGA(int grade) {
        String svgaName = "tmqq_biaobai.svga";
        switch (grade) {
            case 1:
                svgaName = "tmqq_biaobai.svga";
                break;
            case 2:
                svgaName = "tmqq_qianshou.svga";
                break;
            case 3:
                svgaName = "tmqq_yongbao.svga";
                break;
            case 4:
                svgaName = "tmqq_qinqin.svga";
                break;
            case 5:
                svgaName = "tmqq_yongwen.svga";
                break;
        }
        //SVGA加载入口
        SVGAParser parser = new SVGAParser(this);
        // Parsing finishes asynchronously, so the bound view is checked for null before use. Parse
        // errors are ignored and the previous animation stays.
        parser.parse(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaivActionImg != null) {
                    //透过SVGA控件session获取加载的数据
                    svgaivActionImg.setVideoItem(videoItem);
                    //停在第一帧
                    svgaivActionImg.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches the gift list and installs a new adapter. The card passed in supplies the svgName
     * shown by the adapter. A null list is logged and leaves the previous adapter in place.
     */
    private void getGift(TmqqInfoBean data) {
        Call call = SnsRepository.getInstance().getLuckyDrawService().queryGiftList(toUid);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<TmqqGiftBean>>() {
            @Override
            public void onSuccess(List<TmqqGiftBean> data1) {
                if (data1 == null) {
                    KLog.i(TAG, "礼物列表为空");
                    return;
                }
                tmqqGiftBeans = new ArrayList<>();
                tmqqGiftBeans.addAll(data1);
                adapter = new TmqqGiftAdapter(TmqqDialog.this, tmqqGiftBeans, data.getSvgName(), toUid);
                adapter.setOnClickListener(new TmqqGiftAdapter.OnClickListener() {
                    @Override
                    public void onResult(TmqqSendGiftBean sendGiftBean) {
                        KLog.i(TAG, "礼物信息：" + sendGiftBean);
                        giftBean = sendGiftBean;
                        isShowGift = true;
                        sendGiftMessage(sendGiftBean);
                        getUserData();
                    }
                });
                rvGiftList.setAdapter(adapter);
            }
        });
    }

    private void sendGiftMessage(TmqqSendGiftBean giftBean) {
        // Builds a gift message with count 1, the log id as a string and the type "ordinary". It
        // is sent in a private conversation to the gift's recipient, with a push title and "[gift
        // name]" push text.
        GiftMessage giftMessage = GiftMessage.obtain(giftBean.getGiftId(),
                giftBean.getGiftName(), giftBean.getGiftUrl(), giftBean.getGiftSvgUrl(), 1,
                giftBean.getTotalPrice(), giftBean.getLogId() + "", "ordinary");

        Message giftMessage1 = Message.obtain(giftBean.getToUserId(),
                Conversation.ConversationType.PRIVATE, giftMessage);

        String pushContent = "[礼物]" + giftBean.getGiftName();
        RongIM.getInstance().sendMessage(giftMessage1, "收到礼物", pushContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                KLog.i(TAG, "赠送心动礼物成功：" + message);
                // The sent Message goes on the EventBus. This class subscribes only to
                // TmqqMessage, so it does not receive this event itself.
                EventBus.getDefault().post(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                KLog.i(TAG, "赠送心动礼物失败：" + message);
                ToastUtils.showShort("赠送心动礼物失败，请重试");
            }
        });
    }

    /**
     * Opens the lottery screen with defalutGrade from the last card and toUid. Request code 10 is
     * matched in onActivityResult.
     */
    private void IntentActivity() {
        Intent lotteryDialog = new Intent(this, ActivityLotteryDialog.class);
        lotteryDialog.putExtra("grade", defalutGrade);
        lotteryDialog.putExtra("toUid", toUid);
        startActivityForResult(lotteryDialog, 10);
    }

    /**
     * The following public handlers take a single View parameter, the form a layout onClick
     * handler needs.
     */
    public void onBack(View v) {
        finish();
    }

    public void onRule(View v) {
        startActivity(new Intent(this, TmqqCurrencyDialog.class));
    }

    public void onRecord(View v) {
        Intent recordDialog = new Intent(this, TmqqActivityRecordDialog.class);
        recordDialog.putExtra("toUid", toUid);
        startActivity(recordDialog);

    }

    public void onLottery(View v) {
        IntentActivity();
    }

    /**
     * Deletes the shown message from the list and from storage, stops the flip and reloads from
     * storage. If no messages remain, the static text is shown.
     */
    public void onCloseMessage(View v) {
        tmqqMessageList.remove(nowTmqqMessage);
        SnsRepository.getInstance().removeTmqqMessage(nowTmqqMessage);
        ToastUtils.showLong("消息删除成功");
        mvMarquee.stopFilp();
        getTmqqMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the lottery screen reloads the card, whatever the result code, so draw
        // counts and grade stay current.
        if (requestCode == 10) {
            KLog.i(TAG, "刷新页面");
            getUserData();
        }

    }

    /**
     * Sticky subscription delivered on the main thread, so the last posted TmqqMessage also
     * arrives at registration. Messages for other uids are ignored, and matching ones rebuild the
     * marquee from storage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TmqqMessage tmqqMessage) {
        if (tmqqMessage.getToUid() == toUid) {
            mvMarquee.stopFilp();
            getTmqqMessage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, mirroring the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes every touch to Tracker first, then returns the normal dispatch result unchanged.
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
