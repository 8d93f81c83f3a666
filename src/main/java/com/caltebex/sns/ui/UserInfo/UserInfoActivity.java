/*
 * Shows another user's profile, identified by the "userId" extra, and offers follow,
 * greeting/chat, gift, audio and video call, report, block, hide and contact-request actions for
 * it. onCreate binds the views and starts two requests: the caller's diamond balance and the
 * profile detail. The profile's success callback fills almost every section, then starts the
 * guard-list and contact-button requests. The loaded profile is kept in the userInfo field, and
 * most click handlers do nothing while it is still null. The activity is registered with EventBus
 * only between onResume and onStop, so the recharge and call-comment subscribers react only while
 * the screen is in the foreground; onStop and onDestroy stop or release the voice player, the
 * bubble timer and the animator.
 */
package com.caltebex.sns.ui.UserInfo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.ShouHuList;
import com.caltebex.sns.data.http.model.ShowWxButtonBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserPhoto;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.event.RechargeCallOutEvent;
import com.caltebex.sns.event.SendMessageTargetIdEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;
import com.caltebex.sns.ui.View.dialog.AskForWxErrorDialog;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.gift.ShowWXGiftDialog;
import com.caltebex.sns.ui.im.CallSettlementActivity;
import com.caltebex.sns.ui.me.ReportUserActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.Flow.FlowLayout;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.SendWxTradeMessageUtil;
import com.caltebex.sns.data.http.model.ApiBean;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class UserInfoActivity extends BaseActivity {

    Context mContext;

    //倒计时
    private CountDownTimer countDownTimer;

    private final String TAG = "--UserInfoActivity";

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Nickname from the loaded profile, set in initData. It is shown as the top bar title and in
     * tvNick, and is forwarded to the dynamics detail screen when an item is tapped.
     */
    private String strNickName;

    /**
     * Head image URL of the loaded profile. It is forwarded to the dynamics detail screen, and it
     * becomes the only banner page when the profile has no photo list.
     */
    private String strHeadUrl;

    /**
     * Time of the last accepted follow or unfollow tap. requestFollow rejects any tap within 1000
     * ms of it and shows a "too frequent" toast instead.
     */
    private long firstTime = 0;
    /**
     * Shared by the audio and video buttons, so the 500 ms guard covers both: a video tap 300 ms
     * after an accepted audio tap is ignored, while one 600 ms later goes through.
     */
    private long firstCallTime = 0;

    /**
     * Decides what the talk button does. True opens the private conversation; false sends a random
     * greeting first. It also picks the bubble text in CountDown. initData sets it from the
     * profile and the caller, and openRongCallKitIm sets it to true before sending.
     */
    private boolean isChatUp = false;
    @BindView(R.id.vStatus)
    View vStatus;
    /**
     * 对方用户ID
     */
    private String userId;

    /**
     * Profile returned by zuboDetail, null until that request succeeds. The follow, block and hide
     * handlers change its flags locally after their requests succeed, so the next tap takes the
     * opposite branch without reloading the profile.
     */
    private UserInfo userInfo;
    @BindView(R.id.user_info_top_bar)
    QMUITopBarLayout userInfoTopBar;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.llStatus)
    LinearLayout llStatus;
    @BindView(R.id.ll_follower)
    LinearLayout llFollower;
    @BindView(R.id.tvInfoTitle)
    TextView tvInfoTitle;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.tvFollower)
    TextView tvFollower;
    @BindView(R.id.tvFollowerTip)
    TextView tvFollowerTip;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.iv_real_name_auth)
    ImageView ivRealNameAuth;
    @BindView(R.id.iv_real_person_auth)
    ImageView ivRealPersonAuth;
    @BindView(R.id.tvUid)
    TextView tvUid;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.tvSignatureTip)
    TextView tvSignatureTip;
    /**
     * 用于展示用户的标签（地区、职业、学历、身高等）
     */
    @BindView(R.id.fl_Label)
    FlowLayout flLabel;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;
    @BindView(R.id.llTalk)
    LinearLayout llTalk;
    @BindView(R.id.llGift)
    LinearLayout llGift;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvTalk)
    TextView tvTalk;
    @BindView(R.id.tvVideo)
    TextView tvVideo;
    /**
     * 语音 按钮
     */
    @BindView(R.id.tvVoice)
    TextView tvVoice;
    @BindView(R.id.tvGift)
    TextView tvGift;
    @BindView(R.id.tvVoicePrice)
    TextView tvVoicePrice;
    @BindView(R.id.tvVideoPrice)
    TextView tvVideoPrice;
    // 底部按钮布局
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    // 上次登录
    @BindView(R.id.tvLastLogin)
    TextView tvLastLogin;
    @BindView(R.id.tvConnectRate)
    TextView tvConnectRate;
    /**
     * Built in initData from the profile's dynamics list. Its item callback opens the detail
     * screen for the tapped dynamics id.
     */
    private UserInfoDynamicsAdapter adapter;
    @BindView(R.id.tv_more_dynamic)
    TextView tv_more_dynamic;
    @BindView(R.id.rv_dynamic_list)
    RecyclerView rv_dynamic_list;
    /**
     * Looked up in initShouhuView rather than bound. initData makes it visible and, for the first
     * level, chooses its background.
     */
    ImageView iv_level;
    TextView tv_level;
    @BindView(R.id.iv_play_sign)
    ImageView ivPlaySign;

    /**
     * Caller's diamond count as fetched by getBalance at start-up. The greeting path fetches a
     * fresh balance instead of reading this value.
     */
    private int intDiamonds;

    @BindView(R.id.ll_exact_wx)
    LinearLayout llExactWx;
    // 获取微信按钮名称
    @BindView(R.id.tv_wx_button_name)
    TextView tvWxButtonName;
    // 单据Id
    private int orderId;
    private List<UserPhoto> mUserPhotoList;
    private ArrayList<String> newList;

    RelativeLayout layoutDaemon;
    ConstraintLayout cl_Daemon;
    /**
     * Source of the banner pages. It holds the profile's photo list, or a one-item list built from
     * the head image when that list is null or empty. initBanner reads it, so it must be set
     * first.
     */
    private List<UserPhoto> photoList;
    RelativeLayout shouhuframe;
    QMUIRadiusImageView pirctureShouhu;
    QMUIRadiusImageView ivDaemon1;
    QMUIRadiusImageView ivDaemon2;
    QMUIRadiusImageView ivDaemon3;
    TextView tvDaemon;
    ImageView ivUserSex;

    /**
     * Voice-signature player. A new one replaces the old one on each play tap; onStop stops it if
     * it is playing, and onDestroy releases it and clears the field.
     */
    MediaPlayer mediaPlayer;

    /**
     * Order matters here. ButterKnife.bind needs setContentView to have run so the bound views
     * exist, and initShouhuView must run before initData because the profile callback writes to
     * the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_main);
        ButterKnife.bind(this);
        isNotTitle(true);
        Bundle bundle = getIntent().getExtras();
        // Objects.requireNonNull throws NullPointerException when the activity was started without
        // any extras. The string read here is the id sent to zuboDetail and passed to the gift,
        // report and detail screens.
        userId = Objects.requireNonNull(bundle).getString("userId");
        initShouhuView();
        initData();
        initTopBar();
        getBalance();
    }

    /**
     * Asks the server whether the contact-request row should show for this profile. It caches the
     * returned apply state and order id, which ExactWX reads later, and sets the row's button
     * text. It is called at the end of initData's success path, so userInfo is already set when it
     * reads the numeric id.
     */
    private void isShowWxButton() {
        Call call = SnsRepository.getInstance().getWeiXinService().showButton(userInfo.getId());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<ShowWxButtonBean>() {
            @Override
            public void onSuccess(ShowWxButtonBean t) {
                KLog.i(TAG, "是否显示查看微信按钮");
                if (t.isShow()) {
                    llExactWx.setVisibility(View.VISIBLE);
                } else {
                    llExactWx.setVisibility(View.GONE);
                }
                // ExactWX branches on this value: 1 shows a "don't ask again" toast, 0 or 2 opens
                // the gift dialog, and any other value opens the order status screen with orderId.
                intApply = t.getApply();
                orderId = t.getOrderId();
                tvWxButtonName.setText(t.getButtonName());
            }
        });
    }

    /**
     * Shows a prompt bubble five seconds after the timer starts. When the timer finishes, the
     * bubble text appears with an endless two-second bounce, and both the text and the icon depend
     * on isChatUp. Ten seconds later a posted runnable hides it all again. initData starts this
     * only when the caller's sex value is 1 and the profile's value differs.
     */
    private void CountDown() {
//设置倒计时总时间长度 Millis 这里为五秒  CountDownInterval 这里为1秒
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                tv_toast_content.setVisibility(View.VISIBLE);
                // Moves the bubble container up 10 px and back, so it bobs in place rather than
                // drifting. Each cycle lasts the 2000 ms set below and repeats until cancelled.
                objectAnimator = ObjectAnimator.ofFloat(ll_toast, "translationY", 0.0f, -10f, 0.0f);
                // 动画时间
                objectAnimator.setDuration(2000);
                // 无限循环
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.start();
                // isChatUp is read when the timer finishes, not when it starts. A greeting tapped
                // during the five seconds therefore leads to the video prompt with the right-hand
                // icon instead of the greeting prompt.
                if (!isChatUp) {
                    tv_toast_content.setText("看我这么久，主动一点，我们的缘分就开始了");
                    iv_toast_icon_left.setVisibility(View.VISIBLE);
                } else {
                    tv_toast_content.setText("缘分让我们相遇，通过视频，让彼此了解更多一点");
                    iv_toast_icon_right.setVisibility(View.VISIBLE);
                }
                // After 10 seconds, hides the text and both icons, whichever one was shown, and
                // cancels the infinite animator so it stops updating the hidden layout.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_toast_content.setVisibility(View.GONE);
                        iv_toast_icon_left.setVisibility(View.GONE);
                        iv_toast_icon_right.setVisibility(View.GONE);
                        if (objectAnimator != null) {
                            objectAnimator.cancel();
                        }
                    }
                }, 10000);
            }
        };

        // Only one timer is kept in countDownTimer. onDestroy cancels it, so no bubble appears
        // after the screen is gone.
        countDownTimer.start();
    }

    /**
     * Opens the full dynamics list, passing the profile's numeric id as "uid" together with its
     * nickname and head image. Before the profile loads, a tap does nothing.
     */
    @OnClick(R.id.TagList)
    public void openDynamicsList() {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(this, DynamicsListActivity.class);
        intent.putExtra("uid", userInfo.getId());
        intent.putExtra("nickName", userInfo.getNickName());
        intent.putExtra("headImgUrl", userInfo.getHeadImgUrl());
        startActivity(intent);
    }

    /**
     * Finds the guard-section views, the level badge and the sex icon with findViewById instead of
     * binding. It must run after setContentView and before any profile callback touches these
     * fields.
     */
    private void initShouhuView() {
        layoutDaemon = (RelativeLayout) findViewById(R.id.layoutDaemon);
        cl_Daemon = (ConstraintLayout) findViewById(R.id.cl_Daemon);
        tvDaemon = (TextView) findViewById(R.id.tvDaemon);
        shouhuframe = (RelativeLayout) findViewById(R.id.shouhuframe);
        pirctureShouhu = (QMUIRadiusImageView) findViewById(R.id.pirctureShouhu);
        ivDaemon1 = (QMUIRadiusImageView) findViewById(R.id.ivDaemon1);
        ivDaemon2 = (QMUIRadiusImageView) findViewById(R.id.ivDaemon2);
        ivDaemon3 = (QMUIRadiusImageView) findViewById(R.id.ivDaemon3);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        tv_level = (TextView) findViewById(R.id.tv_level);
        ivUserSex = (ImageView) findViewById(R.id.iv_user_sex);
    }

    /**
     * Fetches the caller's balance, passing the current time as the request argument, and keeps
     * only the diamond count in intDiamonds.
     */
    private void getBalance(){
        Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance t) {
                intDiamonds = t.getDiamonds();
            }
        });
    }

    /**
     * Sets up a transparent top bar with a back button that finishes the activity and a white
     * "more" button that opens the report/block sheet. Title and subtitle start empty; initData
     * fills them with the nickname and the age.
     */
    private void initTopBar() {

        userInfoTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userInfoTopBar.setSubTitle("").setTextColor(Color.parseColor("#ffffff"));

        userInfoTopBar.setTitle("").setTextColor(Color.parseColor("#ffffff"));

        userInfoTopBar.setTitleGravity(Gravity.CENTER_HORIZONTAL);

        // Alpha 0 makes both the bar background and its divider fully transparent, so the banner
        // shows through behind the white title text.
        userInfoTopBar.setBackgroundAlpha(0);

        userInfoTopBar.setBottomDividerAlpha(0);
        userInfoTopBar.addRightImageButton(R.drawable.detail_top_more_white, R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });

    }

    /**
     * Clearing isStop lets a voice signature that finishes loading from now on start playing. The
     * register call is guarded because EventBus throws when the same subscriber registers twice.
     * Registering also delivers the latest sticky RechargeCallOutEvent to its sticky subscriber
     * right away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        KLog.i("--UserInfoActivity", "UserInfo OnResume");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True between onStop and the next onResume. The voice player's prepared callback checks it,
     * so audio that finishes loading while the screen is in the background stays silent.
     */
    private boolean isStop;

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Only a playing voice signature is stopped here. The player object is kept, and it is
        // released on the next play tap or in onDestroy.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads the guards of the profile's numeric id. On a non-empty list it shows the section and
     * the count, loads the first guard's avatar into the large frame, and loads indexes 1 to 3
     * into ivDaemon1, ivDaemon2 and ivDaemon3; any slot without an entry is hidden. With two
     * entries, for example, ivDaemon1 gets index 1 and the other two slots are hidden. An empty
     * list leaves the section as the layout defines it.
     */
    private void initShouHuData(int zuboId) {
        Call shouHuList = SnsRepository.getInstance().getUserService().getShouHuList(zuboId);
        SnsRepository.getInstance().execute(shouHuList, new HttpSuccessCallBack<List<ShouHuList>>() {
            @Override
            public void onSuccess(List<ShouHuList> list) {
                if (list.size() > 0) {
                    layoutDaemon.setVisibility(View.VISIBLE);
                    cl_Daemon.setVisibility(View.VISIBLE);
                    shouhuframe.setVisibility(View.VISIBLE);
                    // Shows the total number of guards followed by the unit suffix. For a list of
                    // five, the text reads "5人".
                    tvDaemon.setText(list.size() + "人");
                    GlideUtils.load(UserInfoActivity.this, list.get(0).getFromHeadImgUrl(), pirctureShouhu);
                    // The click opens the full guard list with both the numeric id and the
                    // messaging id, read from userInfo when the tap happens.
                    layoutDaemon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UserInfoActivity.this, DaemonListActivity.class);
                            intent.putExtra("id", userInfo.getId());
                            intent.putExtra("uid", userInfo.getUserId());
                            startActivity(intent);
                        }
                    });
                    // Slots are filled from index 3 down to 1. Each one is either loaded or
                    // hidden, and none is made visible again here.
                    if (list.size() > 3 && list.get(3) != null) {
                        GlideUtils.load(UserInfoActivity.this, list.get(3).getFromHeadImgUrl(), ivDaemon3);
                    } else {
                        ivDaemon3.setVisibility(View.GONE);
                    }
                    if (list.size() > 2 && list.get(2) != null) {
                        GlideUtils.load(UserInfoActivity.this, list.get(2).getFromHeadImgUrl(), ivDaemon2);
                    } else {
                        ivDaemon2.setVisibility(View.GONE);
                    }
                    if (list.size() > 1 && list.get(1) != null) {
                        GlideUtils.load(UserInfoActivity.this, list.get(1).getFromHeadImgUrl(), ivDaemon1);
                    } else {
                        ivDaemon1.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 加载服务器数据
     */
    private void initData() {
        // Requests the profile detail and passes this activity to execute as well. On success it
        // stores the profile and fills the screen section by section. The guard list and the
        // contact button are requested from inside this callback because both use
        // userInfo.getId(). On failure only a log line is written.
        Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserListService().zuboDetail(userId);
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                UserInfoActivity.this.userInfo = userInfo;
                KLog.i(TAG, "");

                // Starts the bubble timer only when the caller's sex value is 1 and the profile's
                // sex value is different.
                if (SnsRepository.getInstance().getUserSex() == 1) {
                    if (userInfo.getSex() != SnsRepository.getInstance().getUserSex()) {
                        CountDown();
                    }
                }
                KLog.i(LogTag.COMMON, "我的融云ID：" + SnsRepository.getInstance().getUserId() + "对方融云ID:" + userInfo.getUserId());

                strHeadUrl = userInfo.getHeadImgUrl();
                // When the profile has no photos, the banner still gets one page: a UserPhoto with
                // a fixed id, an empty name and the head image URL.
                if (null == userInfo.getPhotoList() || userInfo.getPhotoList().size() <= 0) {
                    photoList = new ArrayList<UserPhoto>();
                    UserPhoto up = new UserPhoto();
                    up.setId(-666);
                    up.setName("");
                    strHeadUrl = userInfo.getHeadImgUrl();
                    up.setImgUrl(strHeadUrl);
                    photoList.add(up);
                } else {
                    photoList = userInfo.getPhotoList();
                }

                /**
                 * 添加土豪等级
                 */
                if (userInfo.getTuhaoLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有土豪等级");
                    iv_level.setVisibility(View.VISIBLE);
                    // Picks the badge background by level: below 10 uses the first icon, 10 to 19
                    // the second, and 20 or more the third. Level 15, for example, uses
                    // ms_level_icon2.
                    if (userInfo.getTuhaoLevel() < 10) {
                        iv_level.setBackgroundResource(R.drawable.ms_level_icon);
                    } else if (userInfo.getTuhaoLevel() < 20) {
                        iv_level.setBackgroundResource(R.drawable.ms_level_icon2);
                    } else {
                        iv_level.setBackgroundResource(R.drawable.ms_level_icon3);
                    }
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText(userInfo.getTuhaoLevel() + "");
                }
                /**
                 * 添加魅力等级
                 */
                if (userInfo.getMeiliLevel() != 0) {
                    // A non-zero charm level overwrites the number set above but keeps whatever
                    // background was chosen. When both levels are set, the charm level is the one
                    // displayed.
                    KLog.i(LogTag.COMMON, "有魅力等级");
                    iv_level.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText(userInfo.getMeiliLevel() + "");
                }

                KLog.i(TAG, "是否聊天过" + userInfo.getIsChatUp());

                // A profile already chatted with (flag 1), or any caller whose sex value is 2,
                // gets the chat label and opens the conversation directly. Every other case gets
                // the accost label and sends a greeting on the first tap.
                if (userInfo.getIsChatUp() == 1) {
                    isChatUp = true;
                    Chat();
                } else {
                    if (SnsRepository.getInstance().getUserSex() == 2) {
                        isChatUp = true;
                        Chat();
                    } else {
                        isChatUp = false;
                        Accost();
                    }

                }
                // The guard request and the banner both depend on the profile just stored. The
                // banner also needs photoList, which was built above.
                int zuboId = userInfo.getId();
                initShouHuData(zuboId);
                //添加导航条
                initBanner(userInfo);

                if (userInfo.getSex() == 1) {
                    ivUserSex.setImageResource(R.drawable.ic_sex_man);
                } else {
                    ivUserSex.setImageResource(R.drawable.ic_sex_woman);
                }


                //是否喜欢
                if (userInfo.getIsFollow() == 1) {
                    // Only the followed state changes the label here; otherwise the text from the
                    // layout stays.
                    tvFollow.setText("取消喜欢");
                }


                // Online status 1 gives the online background and text; any other value counts as
                // offline.
                if (userInfo.getOnlineStatus() == 1) {
                    // 在线标签
                    llStatus.setBackground(getDrawable(R.drawable.bg_status_layout_online));
                    tvStatus.setText("在线");
                    tvStatus.setTextColor(Color.parseColor("#000000"));
                } else {
                    // 不在线
                    llStatus.setBackground(getDrawable(R.drawable.bg_status_layout_offline));
                    tvStatus.setText("不在线");
                    tvStatus.setTextColor(Color.parseColor("#000000"));
                }
                // 是否实名认证
                if (userInfo.getVerifyIdcard() == 1) {
                    ivRealNameAuth.setVisibility(View.VISIBLE);
                }
                // 是否真人认证
                if (userInfo.getUserCertify() == 1) {
                    ivRealPersonAuth.setVisibility(View.VISIBLE);
                }
                // UID
                tvUid.setText("UID:" + userInfo.getId());
                // 昵称
                strNickName = userInfo.getNickName();
                userInfoTopBar.setTitle(strNickName);
                tvNick.setText(strNickName);
                // 喜欢数量
                tvFollower.setText(userInfo.getFollower() + "");
                // 年龄
                userInfoTopBar.setSubTitle(userInfo.getAge() + "岁");
                // 个人签名
                if (!StringUtils.isEmpty(userInfo.getSignature())) {
                    tvSignature.setText(userInfo.getSignature());
                }

                // A tapped item opens its detail screen with the intent's userId string, the
                // dynamics id, and the nickname and head image cached above.
                adapter = new UserInfoDynamicsAdapter(UserInfoActivity.this, userInfo.getUserDynamics(), new UserInfoDynamicsAdapter.OnClickDynamicsDetail() {
                    @Override
                    public void DynamicsPosition(int id) {
                        Intent intent = new Intent(UserInfoActivity.this, DynamicsDetailActivity.class);
                        intent.putExtra("uid", userId);
                        intent.putExtra("udid", id);
                        intent.putExtra("NickName", strNickName);
                        intent.putExtra("headImgUrl", strHeadUrl);
                        startActivity(intent);
                    }
                });

                rv_dynamic_list.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this));
                rv_dynamic_list.setAdapter(adapter);

                // The "more" link appears only when three or more dynamics were returned.
                // getUserDynamics() is used here without a null check, as it is for the adapter
                // above.
                if (userInfo.getUserDynamics().size() >= 3) {
                    tv_more_dynamic.setVisibility(View.VISIBLE);
                }
                // 对标签布局
                List<String> list = new ArrayList<>();
                // Tags are collected in display order: region (province followed by city, added
                // only when the province is non-empty), industry, occupation when it differs from
                // industry, education, income, height, weight, marital status, and three prefixed
                // answers. Null fields are skipped, but empty strings still become tags.
                if (!TextUtils.isEmpty(userInfo.getProv())) {
                    KLog.i(TAG, "省：" + userInfo.getProv() + ":市：" + userInfo.getCity());
                    list.add(userInfo.getProv() + userInfo.getCity());
                }
                if (userInfo.getIndustry() != null) {
                    list.add(userInfo.getIndustry());
                }
                if (userInfo.getOccupation() != null) {
                    // equals is called on the occupation, which is already known to be non-null,
                    // so a null industry simply compares as unequal and the occupation is added.
                    if (!userInfo.getOccupation().equals(userInfo.getIndustry())) {
                        list.add(userInfo.getOccupation());
                    }
                }
                //添加学历
                if (userInfo.getEducation() != null) {
                    list.add(userInfo.getEducation());
                }
                //添加月薪
                if (userInfo.getIncome() != null) {
                    list.add(userInfo.getIncome());
                }
                if (userInfo.getHeight() != null) {
                    list.add(userInfo.getHeight());
                }

                if (userInfo.getWeight() != null) {
                    list.add(userInfo.getWeight());
                }

                if (userInfo.getMarital_status() != null) {
                    list.add(userInfo.getMarital_status());
                }

                if (userInfo.getAccept_live() != null) {
                    list.add("婚前同居：" + userInfo.getAccept_live());
                }

                if (userInfo.getAccept_tryst() != null) {
                    list.add("婚前约会：" + userInfo.getAccept_tryst());
                }

                if (userInfo.getMake_friends() != null) {
                    list.add("交友目的：" + userInfo.getMake_friends());
                }

                // Each tag inflates item_flow with attachToRoot false and is then added
                // explicitly, so the flow layout places every chip in list order.
                for (int i = 0; i < list.size(); i++) {
                    TextView tv = (TextView) LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.item_flow, flLabel, false);
                    tv.setText(list.get(i));
                    flLabel.addView(tv);
                }
                // The last-login text changes only when the profile has an online description;
                // otherwise the layout's text stays.
                if (userInfo.getOnlineDesc() != null) {
                    tvLastLogin.setText(userInfo.getOnlineDesc());
                }

                //添加视频语音聊天
                callLayout.setVisibility(View.VISIBLE);
                // 判断是否为自己的账号
                if (userId.equals(SnsRepository.getInstance().getUserId())) {
                    // The call row is shown first and then hidden for the caller's own profile
                    // and, below, for a profile whose sex value equals the caller's. It stays
                    // visible only for another user with a different sex value.
                    callLayout.setVisibility(View.GONE);
                }
                // 判断性别是否同性的话隐藏拨打电话
                if (userInfo.getSex() == SnsRepository.getInstance().getUserSex()) {
                    callLayout.setVisibility(View.GONE);
                }

                //语音个人签名
                if (!TextUtils.isEmpty(userInfo.getVoiceMessageUrl())) {
                    // The play icon appears only for a non-empty voice URL. Without one, the icon
                    // keeps its layout visibility and has no listener.
                    ivPlaySign.setVisibility(View.VISIBLE);
                    ivPlaySign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The previous player is released and a new one is created on each
                            // tap. prepareAsync() loads the source off the UI thread, and start()
                            // runs once it is ready. onStop stops it if it is still playing.
                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                //设置需要播放的音频
                                mediaPlayer.setDataSource(userInfo.getVoiceMessageUrl());
                                //播放
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // The audio may finish loading after onStop has run.
                                        // Checking isStop keeps it silent then, and the player is
                                        // released on the next tap or in onDestroy.
                                        if (!isStop) {
                                            mp.start();
                                        }
                                    }
                                });
                                //播放器预加载
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                // A failure in setDataSource is only printed. The new, unprepared
                                // player stays in mediaPlayer until the next tap or onDestroy
                                // releases it.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Called last, after the profile is stored, because the button request needs
                // userInfo's numeric id.
                isShowWxButton();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure userInfo stays null, so the call, chat, follow and sheet handlers
                // return without acting.
                Log.i(LogTag.COMMON, "code=" + code + ",msg=" + msg);
            }
        });

    }

    /**
     * Gives the talk button its greeting look: the accost label with the heart icon on the left.
     * Chat is the counterpart, used once a conversation exists or a greeting has been sent.
     */
    private void Accost() {
        tvTalk.setText("搭讪");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_aixin);
//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTalk.setCompoundDrawables(drawable, null, null, null); //设置左图标
    }

    /**
     * Gives the talk button its chat look. It is called from initData and again after a greeting
     * is sent successfully.
     */
    private void Chat() {
        tvTalk.setText("私聊");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_chat);
//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTalk.setCompoundDrawables(drawable, null, null, null); //设置左图标
    }

    /**
     * Row holding the call buttons. initData shows it and then hides it for the caller's own
     * profile or a profile with the same sex value.
     */
    @BindView(R.id.callLayout)
    LinearLayout callLayout;

    /**
     * 添加导航条
     *
     * @param userInfo
     */
    private void initBanner(UserInfo userInfo) {
        // Each banner page loads its URL into the page's ImageView through GlideUtils.load750X.
        bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.load750X(UserInfoActivity.this, model, itemView);

            }
        });
        // Builds the URL list from photoList rather than from the profile directly, so the
        // head-image page is included when the profile has no photos.
        List<String> userPhotos = new ArrayList<>();
        for (UserPhoto photo : photoList) {
            KLog.i(LogTag.COMMON, "收到的相册");
            userPhotos.add(photo.getImgUrl());
        }
        KLog.i(LogTag.COMMON, "收到的相册的列表数量为" + userPhotos.size());
        for (String s : userPhotos) {
            KLog.i(LogTag.COMMON, "收到的相册的列表为" + s);
        }

        // Three empty tip strings are passed with the images, however many photos there are.
        bannerGuideContent.setData(userPhotos, Arrays.asList("", "", ""));
        // The preview on click is set up only when the profile has real photos, so the single
        // head-image page opens nothing.
        if (userInfo.getPhotoList() != null && userInfo.getPhotoList().size() > 0) {
            bannerGuideContent.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {

                    List<String> strList = new ArrayList<>();

                    for (int i = 0; i < userInfo.getPhotoList().size(); i++) {
                        strList.add(userInfo.getPhotoList().get(i).getImgUrl());
                    }
                    Intent i = new Intent(UserInfoActivity.this, NewPicturePreviewActivity.class);
                    // The preview receives a list whose only element is the whole URL list, stored
                    // under "photoList", together with the tapped position.
                    ArrayList list = new ArrayList<>();
                    list.add(strList);
                    i.putExtra("selectPosition", position);
                    i.putCharSequenceArrayListExtra("photoList", list);
                    startActivity(i);

                }
            });
        }
    }

    /**
     * Apply state returned by showButton and read by ExactWX. It stays 0 until that request
     * succeeds, so a tap before then takes the gift-dialog branch.
     */
    private int intApply;

    // 索取微信
    public void ExactWX(View view) {
        // Asks the server whether a contact request is allowed for this profile. If it is, the
        // action depends on intApply; if not, an error dialog built from the returned result is
        // shown, unless the activity has already been destroyed. userInfo is read here without a
        // null check.
        Call askForWxResultBeanCall =
                SnsRepository.getInstance().getWeiXinService().canAskForCode(userInfo.getId());
        SnsRepository.getInstance().execute(askForWxResultBeanCall, new HttpSuccessCallBack<AskForWXResultBean>() {
            @Override
            public void onSuccess(AskForWXResultBean t) {
                if (t.getIsAsk()) {
                    if (intApply == 1) {
                        ToastUtils.showLong("请勿重复索取，请先等待对方意见");
                    } else if (intApply == 0 || intApply == 2) {
                        int id = userInfo.getId();
                        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                        ShowWXGiftDialog showGiftDialog = new ShowWXGiftDialog(UserInfoActivity.this, id, type);
                        showGiftDialog.show();
                        // After the gift order is placed, an order message is built as JSON with
                        // orderState 0 and the price under "messageDsc", then sent to the intent's
                        // userId string. The dialog closes only when that send succeeds.
                        showGiftDialog.setCommitResult(new ShowWXGiftDialog.OnCommitResult() {
                            @Override
                            public void onResult(String orderID, String messageIcon, String messageTitle, int intPrice) {
                                JsonObject orderMessage = new JsonObject();
                                orderMessage.addProperty("orderId", orderID);
                                orderMessage.addProperty("messageIcon", messageIcon);
                                orderMessage.addProperty("messageTitle", messageTitle);
                                orderMessage.addProperty("messageDsc", intPrice);
                                orderMessage.addProperty("orderState", 0);
                                // The send uses type argument 0 and reports success through
                                // onReuslt. On success a toast appears and the gift dialog is
                                // dismissed.
                                SendWxTradeMessageUtil util = new SendWxTradeMessageUtil();
                                util.sendMessage(userId, orderMessage.toString(), 0, new SendWxTradeMessageUtil.OnSendSuccess() {
                                    @Override
                                    public void onReuslt() {
                                        ToastUtils.showLong("赠送成功");
                                        showGiftDialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        // Any apply value other than 0, 1 or 2 opens the order status screen for
                        // the cached order id.
                        Intent intent = new Intent(UserInfoActivity.this, AskForWxStateActivity.class);
                        intent.putExtra("intOrderId", orderId);
                        startActivity(intent);
                    }
                } else {
                    // The error dialog receives the intent's userId and the whole result. Checking
                    // isDestroyed avoids showing a dialog on a finished activity when the response
                    // arrives late.
                    AskForWxErrorDialog askForWxErrorDialog = new AskForWxErrorDialog(UserInfoActivity.this, userId, t);
                    if (!isDestroyed()) {
                        askForWxErrorDialog.show();
                    }
                }
            }
        });
    }

    /**
     * 拨打音频通话
     */
    @OnClick(R.id.llVoice)
    public void openRongCallKitAudio() {
        if (userInfo == null) {
            return;
        }
        // The call goes to the profile's messaging id from getUserId, not to the intent's userId
        // string. The 500 ms window is shared with the video button.
        long s = System.currentTimeMillis();
        if (s - this.firstCallTime > 500) {
            this.firstCallTime = s;

            RongCallKit.startSingleCall(this, userInfo.getUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        }
    }

    /**
     * 拨打视频通话
     */
    @OnClick(R.id.llVideo)
    public void openRongCallKitVideo() {
        if (userInfo == null) {
            return;
        }

        // The video prompt bubble is hidden on every video tap, even one that the time guard or
        // the connection check later stops.
        tv_toast_content.setVisibility(View.GONE);
        iv_toast_icon_right.setVisibility(View.GONE);

        long s = System.currentTimeMillis();
        if (s - this.firstCallTime > 500) {
            this.firstCallTime = s;

            // A caller whose sex value is 2 must pass face detection once per calendar day. If the
            // saved detection time is not on the same day as now, the detection screen opens with
            // the target's messaging id instead of the call.
            long saveTime = SnsRepository.getInstance().getFaceDetectTime();
            Boolean isSameDay = SnsRepository.isSameDay(System.currentTimeMillis(), saveTime);

            if (!isSameDay && SnsRepository.getInstance().getUserSex() == 2) {
                Intent intent = new Intent(this, BaseFaceDetectionActivity.class);
                intent.putExtra("userId", userInfo.getUserId());
                startActivity(intent);
                return;
            }
            // The call starts only while the IM client reports CONNECTED; otherwise the tap does
            // nothing, with no message.
            RongIMClient.ConnectionStatusListener.ConnectionStatus isConnected = RongIMClient.getInstance().getCurrentConnectionStatus();
            if (isConnected.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                RongCallKit.startSingleCall(this, userInfo.getUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
            }

        }
    }

    /**
     * Reports a delivered greeting to the server. The local chat-up log entry is written only
     * after that report succeeds.
     */
    private void pushSendSuccessUser(String userId) {
        Call call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                AppLogUtils.chatUp(userId);
                KLog.i("搭讪成功");
            }
        });
    }

    /**
     * Reports a failed greeting send to the server. Its success callback only logs.
     */
    private void pushSendFailUser(String userId) {
        Call call = SnsRepository.getInstance().getAutoHelloService().reportFail(userId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                KLog.i("搭讪失败");
            }
        });
    }

    /**
     * 开始会话
     */
    @OnClick(R.id.llTalk)
    public void openRongCallKitIm() {
        if (userInfo == null) {
            return;
        }
        // Either opens the private conversation or, on the first tap, sends a greeting. The
        // greeting path fetches the greeting texts, picks one at random, checks a freshly fetched
        // balance, and sends it as a text message through the IM client.
        KLog.i(TAG, "isChatUp:" + isChatUp);
        if (isChatUp) {
            RongIM.getInstance().startConversation(UserInfoActivity.this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getNickName());
        } else {
            // Set before the requests start, so repeat taps while they run open the conversation
            // instead of sending another greeting. It stays true even when the greeting is never
            // sent.
            isChatUp = true;
            tv_toast_content.setVisibility(View.GONE);
            iv_toast_icon_left.setVisibility(View.GONE);
            Call<ApiBean<List<ChatUpText>>> call = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
                @Override
                public void onSuccess(List<ChatUpText> t) {
                    // An empty or missing greeting list ends the flow without a message. The
                    // button still switches to conversation mode because of the flag set above.
                    if (t == null || t.size() <= 0) {
                        return;
                    }
                    Random random = new Random();
                    ChatUpText chatUpText = t.get(random.nextInt(t.size()));
                    String sayHello = chatUpText.getText();
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

                    Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserBalance>() {
                        @Override
                        public void onSuccess(UserBalance t) {
                            // The greeting needs at least 2 in either diamond balance. With 1 and
                            // 3 it goes through; with 1 and 1 the recharge toast appears and
                            // nothing is sent.
                            if (t.getDiamonds() < 2 && t.getDiamonds2() < 2) {
                                ToastUtils.showLong("钻石余额不足，请充值");
                                return;
                            }
                            KLog.i(TAG, "用户ID：" + SnsRepository.getInstance().getUserId());
                            KLog.i(TAG, "用户KEY：<RONG_APP_KEY>");
                            TextMessage textMessage = TextMessage.obtain(sayHello);
                            Message msg = Message.obtain(userInfo.getUserId(), conversationType, textMessage);
                            // Sent with null push content and push data. Success reports to the
                            // server, shows a toast and switches the button to its chat look; an
                            // error sends only the failure report.
                            RongIMClient.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    if (!isChatUp) {
                                        isChatUp = false;
                                    }
                                    // The report uses the profile's messaging id, the same id the
                                    // message was addressed to.
                                    pushSendSuccessUser(userInfo.getUserId());
                                    ToastUtils.showShort("搭讪成功");
                                    Chat();
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    pushSendFailUser(userInfo.getUserId());
                                }
                            });
                        }

                    });

                }
            });
        }
    }

    /**
     * 点击喜欢
     */
    @OnClick(R.id.llFollower)
    public void requestFollow() {
        if (userInfo == null) {
            ToastUtils.showShort("数据出错");
            return;
        }

        // Taps within 1000 ms of the last accepted one show the "too frequent" toast. Otherwise
        // the branch follows the local isFollow flag, which each success flips. The follower count
        // changes by one locally rather than being fetched again; for example, 12 becomes 13 after
        // a follow.
        long s = System.currentTimeMillis();
        if (s - this.firstTime > 1000) {
            this.firstTime = s;
            if (userInfo.getIsFollow() == 0) {
                Call call = SnsRepository.getInstance().getUserFollowService().follow(userInfo.getId());
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        tvFollow.setText("取消喜欢");
                        userInfo.setFollower(userInfo.getFollower() + 1);
                        tvFollower.setText(userInfo.getFollower() + "");
                        userInfo.setIsFollow(1);
                        // A follow also marks the local conversation record for this messaging id
                        // and posts its id by event. An unfollow updates the record with 0 but
                        // posts no event.
                        SnsRepository.getInstance().dbUpdateConversation(userInfo.getUserId(), 1);
                        EventBus.getDefault().post(new SendMessageTargetIdEvent(userInfo.getUserId()));
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            } else {
                Call call = SnsRepository.getInstance().getUserFollowService().unfollow(userInfo.getId());
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        tvFollow.setText("喜欢");
                        userInfo.setFollower(userInfo.getFollower() - 1);
                        tvFollower.setText(userInfo.getFollower() + "");
                        userInfo.setIsFollow(0);
                        SnsRepository.getInstance().dbUpdateConversation(userInfo.getUserId(), 0);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        } else {
            ToastUtils.showLong("操作太频繁");
        }


    }

    /**
     * Opens the gift dialog for the intent's userId string. It does not read userInfo, so it works
     * before the profile has loaded.
     */
    @OnClick(R.id.llGift)
    public void openShowGiftDialog() {
        ShowGiftDialog showGiftDialog = new ShowGiftDialog(UserInfoActivity.this, userId, Conversation.ConversationType.PRIVATE);
        showGiftDialog.show();
    }

    /**
     * 举报
     * 加入黑名单
     */
    private void showBottomSheet() {
        // Before the profile loads, the "more" button does nothing, because the labels and actions
        // below depend on its flags.
        if (userInfo == null) {
            return;
        }
        // Labels follow the current local flags. The hide item is added only when isShowInvisible
        // is 1, so position 2 exists only in that case.
        String strIsBlack;
        String strInvisible;
        if (userInfo.getIsBlack() == 0) {
            strIsBlack = "拉黑";
        } else {
            strIsBlack = "取消拉黑";
        }
        if (userInfo.getInvisible() == 0) {
            strInvisible = "对TA隐身";
        } else {
            strInvisible = "取消对TA隐身";
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.addItem("举报")
                .addItem(strIsBlack);
        if (userInfo.getIsShowInvisible() == 1) {
            builder.addItem(strInvisible);
        }
        builder.setSkinManager(QMUISkinManager.defaultInstance(this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Positions match the order in which items were added: 0 is report, 1 is
                        // the block toggle, and 2 is the hide toggle.
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(UserInfoActivity.this, ReportUserActivity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("type", 0);
                                intent.putExtra("callId", 0);
                                startActivity(intent);
                                break;
                            case 1:
                                // Blocking asks for confirmation first, while unblocking runs at
                                // once. The confirm dialog closes only when the block request
                                // succeeds; its error callback does nothing.
                                if (userInfo.getIsBlack() == 0) {
                                    CommonDialog commonDialog = new CommonDialog(UserInfoActivity.this, "拉黑", "是否确定拉黑该用户");
                                    commonDialog.setOnClickOk(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Call black = SnsRepository.getInstance().getUserBlackService().black(userInfo.getId());
                                            SnsRepository.getInstance().execute(black, new HttpCallBack<Object>() {
                                                @Override
                                                public void onSuccess(Object t) {
                                                    userInfo.setIsBlack(1);
                                                    ToastUtils.showShort("您已拉黑" + userInfo.getNickName());
                                                    commonDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(int code, String msg) {

                                                }
                                            });

                                        }
                                    });
                                    commonDialog.isShowCancel();
                                    commonDialog.show();
                                } else {
                                    // Unblocking flips the local flag only after the server call
                                    // succeeds, so the sheet label stays as it was if the request
                                    // fails.
                                    Call black = SnsRepository.getInstance().getUserBlackService().unblack(userInfo.getId());
                                    SnsRepository.getInstance().execute(black, new HttpCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object t) {
                                            userInfo.setIsBlack(0);
                                            ToastUtils.showShort("您已取消拉黑" + userInfo.getNickName());
                                        }

                                        @Override
                                        public void onError(int code, String msg) {

                                        }
                                    });
                                }
                                break;
                            case 2:
                                //隐身
                                if (userInfo.getInvisible() == 0) {
                                    // Hiding needs confirmation and sends state 1. The dialog
                                    // closes and the local flag is set only when the request
                                    // succeeds.
                                    CommonDialog commonDialog = new CommonDialog(UserInfoActivity.this, "隐身", "确认对该用户隐身，隐身后该用户将无法看到您在线");
                                    commonDialog.setOnClickOk(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Call call = SnsRepository.getInstance().getUserListService().userInvisible(userInfo.getId(), 1);
                                            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean t) {
                                                    userInfo.setInvisible(1);
                                                    commonDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                    commonDialog.isShowCancel();
                                    commonDialog.show();
                                } else {
                                    // Unhiding sends state 0 without confirmation and then clears
                                    // the local flag.
                                    Call call = SnsRepository.getInstance().getUserListService().userInvisible(userInfo.getId(), 0);
                                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean t) {
                                            userInfo.setInvisible(0);
                                            ToastUtils.showShort("您取消对该该用户隐身");
                                        }
                                    });
                                }
                                break;
                        }
                        // The sheet closes after any item is tapped, while a confirm dialog opened
                        // above stays on screen.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    // 底部按钮点击分流
    private int actionWhere;

    // @ 提示信息
    @BindView(R.id.iv_toast_icon_left)
    ImageView iv_toast_icon_left;
    @BindView(R.id.iv_toast_icon_right)
    ImageView iv_toast_icon_right;
    // 气泡文字
    @BindView(R.id.tv_toast_content)
    TextView tv_toast_content;
    @BindView(R.id.ll_toast)
    LinearLayout ll_toast;


    // 动画
    private TranslateAnimation animation;
    /**
     * Bounce animator for the bubble, created in CountDown. The bubble's hide runnable and
     * onDestroy each cancel it.
     */
    private ObjectAnimator objectAnimator;

    /**
     * Created during activity construction on the main thread, so the bubble's delayed hide
     * runnable runs on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Cancels the timer so no bubble can appear later, cancels the animator, and releases the
     * voice player, clearing the field. EventBus is already unregistered in onStop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 监听消息点击跳转到支付界面
     *
     * @param event
     */
    @Subscribe(priority = 98, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeCallOutEvent event) {

        // A sticky subscriber with priority 98. The event is not removed from EventBus's sticky
        // store here, so each later registration in onResume delivers it again and shows the
        // dialog again. Confirming opens the recharge screen.
        KLog.i(LogTag.COMMON, "ConversationActivity,RechargeCallOutEvent=" + event);
        String title = "提示";
        String strMessage = "当前钻石不足，是否去充值？";
        CommitDialog commitDialog = new CommitDialog(UserInfoActivity.this, title, strMessage);
        commitDialog.show();
        commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Intent it = new Intent();
                it.setClass(UserInfoActivity.this, RechargeNewActivity.class);
                startActivity(it);
            }
        });
    }


    /**
     * 监听音视频语音通话评价消息
     *
     * @param event
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    public void onCallCommentEvent(CallCommentEvent event) {
        KLog.i(TAG, "通话评价UserInfo");
        // isProcess marks an event as already handled. At priority 99 this subscriber opens the
        // settlement screen and then sets the flag to 1, so a later subscriber, or a repeat
        // delivery of the same object, returns at this check.
        if (event.getIsProcess() == 1) {
            return;
        }
        Intent intent = new Intent(this, CallSettlementActivity.class);
        intent.putExtra("even", event);
        startActivity(intent);
        event.setIsProcess(1);
    }
}
