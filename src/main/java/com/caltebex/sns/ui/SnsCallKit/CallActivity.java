/*
 * Runs a one-to-one voice or video call screen on top of the inherited call activity. It reads the
 * launch intent to decide whether to answer a call, place one or attach to a running one, fetches
 * the peer's profile, price and background media from the app server, and builds the calling
 * layout only after that fetch succeeds. Call-engine callbacks (outgoing, connected, remote
 * joined, disconnected, network loss) move the screen between the calling and connected layouts,
 * place the local and remote SurfaceViews in the small and large containers, and report each step
 * to the server and the local call log. EventBus subscribers feed in gifts, dice rolls, warnings,
 * recharge prompts and camera changes; these share the message list, the warning banner and the
 * small preview's margins. The callInfo, callSession, targetId and mediaType values set during
 * intent handling are read by most later steps.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.rongcloud.rtc.api.RCRTCEngine;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CallInfo;
import com.caltebex.sns.data.http.model.GameDiceBean;
import com.caltebex.sns.data.http.model.OpenBeautyBean;
import com.caltebex.sns.event.CallMessageEvent;
import com.caltebex.sns.event.CloseVideoEvent;
import com.caltebex.sns.event.CutCameraEvent;
import com.caltebex.sns.event.DiceNumBean;
import com.caltebex.sns.event.IMMessageEvent;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeCallOutEvent;
import com.caltebex.sns.event.RechargeEvent;
import com.caltebex.sns.ui.View.WaterWaveView;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.HangUpDialog;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.BluetoothUtil;
import io.rong.callkit.util.CallKitUtils;
import io.rong.callkit.util.GlideUtils;
import io.rong.callkit.util.HeadsetInfo;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * callSession, mediaType, targetId, roomId, sessionId, isIncoming, handler and time are not
 * declared here; they come from the base activity and are shared with it.
 */
public class CallActivity extends BaseCallActivity {
    private static String TAG = "SNS---CallActivity";
    /**
     * The two state codes that changeState understands. Any other value only makes the button bar
     * and right column visible and switches no layout.
     */
    private static final int CALL_STATE_CALLING = 100;
    private static final int CALL_STATE_CONNECT = 110;
    private RelativeLayout mLPreviewContainer;
    private FrameLayout mSPreviewContainer;
    private TextView tvInfo;
    /**
     * Id of the last IM message that giftMessage looked at. Only the latest id is kept, so only an
     * immediate repeat of the same message is skipped.
     */
    private int giftMessageId = 0;
    /**
     * True while the local video is in the small container and the remote video fills the large
     * one. Each preview swap flips it.
     */
    private boolean isSmallLocal = true;

    /**
     * muted and handFree are written to and read from the float-box bundle only. The mute and
     * speaker buttons keep their own state in their selected flag.
     */
    private boolean muted = false;
    private boolean handFree = false;
    /**
     * Set only while onRestoreFloatBox replays onCallOutgoing and onCallConnected. It makes both
     * skip their server reports and call-log writes.
     */
    private boolean restoringFromFloatBox = false;
    /**
     * Built on the first poor-network report, reused by later reports and released in onDestroy.
     */
    private SoundPool soundPool;
    private int networkErrorSoundId;
    /**
     * Holds the peer's profile, price and background media from the server. It starts as an empty
     * object, so reads made before any response get defaults and not null.
     */
    CallInfo callInfo = new CallInfo();
    /**
     * Guards the dice button. It is cleared when a roll request is sent and set again on request
     * error, or 1.5 s after the rolled face has been shown.
     */
    private boolean isOnclickDice = true;
    private LinearLayout llRight;
    private ImageView ivDice;
    private SVGAImageView  svgaGift;


    /**
     * setupIntent runs first, so the call direction, peer and media type are fixed before the dice
     * faces, the beauty check and the warning texts are prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupIntent();
        ivDice = findViewById(R.id.iv_dice);
        llRight = findViewById(R.id.ll_right);
        diceAnim = (AnimationDrawable) ivDice.getBackground();
        // Entry i holds the face shown for a roll of i+1, so playDicAnim can only show rolls 1 to
        // 10.
        diceNumList = new ArrayList<>();
        diceNumList.add( getDrawable(R.drawable.icon_dice1));
        diceNumList.add( getDrawable(R.drawable.icon_dice2));
        diceNumList.add( getDrawable(R.drawable.icon_dice3));
        diceNumList.add( getDrawable(R.drawable.icon_dice4));
        diceNumList.add( getDrawable(R.drawable.icon_dice5));
        diceNumList.add( getDrawable(R.drawable.icon_dice6));
        diceNumList.add( getDrawable(R.drawable.icon_dice7));
        diceNumList.add( getDrawable(R.drawable.icon_dice8));
        diceNumList.add( getDrawable(R.drawable.icon_dice9));
        diceNumList.add( getDrawable(R.drawable.icon_dice10));
        // Runs in parallel with the call-info request started by setupIntent. Its result only
        // affects the beauty prompt and its tip text.
        checkBeauty();
        // These two fixed warning lines are shown one after another once the call connects, and
        // again when the call timer reaches 90 seconds.
        warnList = new ArrayList<>();
        warnList.add("禁止色情、淫秽、暴力、政治等违反国家法规的内容");
        warnList.add("一经发现立即对账号进行封停处理");

    }

    private LinearLayout llOpenBeauty;
    /**
     * Asks the server whether the beauty filter is enabled for this user, passing the current time
     * in milliseconds. A false status shows the open-beauty prompt and a true one hides it. A
     * non-empty message2 becomes the tip text for isOpen's dialog. A null response leaves the
     * prompt at its layout default and the tip unset.
     */
    private void checkBeauty(){
        llOpenBeauty = findViewById(R.id.ll_open_beauty);
        Call openBeautyCall = SnsRepository.getInstance().getUserSettingsService().checkBeauty(System.currentTimeMillis());
        SnsRepository.getInstance().execute(openBeautyCall, new HttpSuccessCallBack<OpenBeautyBean>() {

            @Override
            public void onSuccess(OpenBeautyBean data) {
                if (data!= null){
                    isOpenBeauty = data.isStatus();
                    KLog.i(TAG,"是否开通美颜:"+isOpenBeauty);
                    if (!data.isStatus()){
                        llOpenBeauty.setVisibility(View.VISIBLE);
                    }else {
                        llOpenBeauty.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(data.getMessage2())){
                        strOpenBeautyTip = data.getMessage2();
                    }
                }
            }
        });
    }

    /**
     * Click handler for the beauty prompt. It only opens the confirmation dialog built by isOpen.
     */
    public void openBeauty(View view){
        isOpen();
    }

    /**
     * Opens the same top-up bottom sheet as onButtonRechargeClick and the no-balance path of
     * onButtonAcceptClick.
     */
    public void onTopUps(View view) {
        ShowNoSuchMoneyFragment showNoSuchMoneyFragment=new ShowNoSuchMoneyFragment();
        showNoSuchMoneyFragment.BottomDialog(this,this);

    }
    /**
     * 扔筛子
     */
    boolean isOpenBeauty;
    /**
     * The frame animation currently on ivDice. playDicAnim replaces it on every roll because it
     * resets the background.
     */
    private  AnimationDrawable  diceAnim;
    private List<Drawable> diceNumList;
    /**
     * Asks the server for a roll for this session, room and peer, and animates the result as our
     * own roll. While a request or animation is running, isOnclickDice is false and extra taps are
     * ignored. On error the flag is reset and the server message is shown as a toast.
     */
    public void onTouzi(View view){
        KLog.i(TAG,"开始要骰子");
        if(isOnclickDice){
            isOnclickDice = false;
            KLog.i(TAG,"骰子sessionId："+callSession.getSessionId()+"骰子roomId："+callSession.getCallId());
            Call callDice = SnsRepository.getInstance().getCallService().game_dice(callSession.getSessionId(),roomId,targetId);
            SnsRepository.getInstance().execute(callDice, new HttpCallBack<GameDiceBean>() {
                @Override
                public void onSuccess(GameDiceBean data) {
                    playDicAnim(true,data.getNum());
                }
                @Override
                public void onError(int errCode, String msg) {
                    isOnclickDice = true;
                    ToastUtils.showLong(msg);
                }
            });
        }

    }
    /**
     * Runs the rolling animation. After the sum of its frame durations it shows the face for num
     * and adds a list line saying whether we or the peer rolled. Example: three 100 ms frames give
     * a 300 ms wait; then num 4 shows list entry 3, and 1.5 s later the die hides and rolling is
     * allowed again. Called with isMe true from onTouzi and false from the DiceNumBean event; it
     * relies on arrayAdapter, which initView creates.
     */
    private void playDicAnim(boolean isMe,int num){
        // Loading the drawable again gives a fresh animation that starts at its first frame.
        ivDice.setBackground(getDrawable(R.drawable.dice_list));
        diceAnim = (AnimationDrawable) ivDice.getBackground();
        if (diceAnim.isRunning()) {
            return;
        }
        ivDice.setVisibility(View.VISIBLE);
        diceAnim.start();
        int duration = 0;
        // Total play time of one pass of the animation, used as the delay before the result face
        // appears.
        for (int i = 0; i < diceAnim.getNumberOfFrames(); i++) {
            duration += diceAnim.getDuration(i);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A num outside 1 to 10 would index past the list and throw inside this posted
                // runnable.
                ivDice.setBackground(diceNumList.get(num-1));
                if(isMe){
                    arrayAdapter.add("我扔出的点数是：" + num);
                }else{
                    arrayAdapter.add("对方扔出的点数是：" + num);
                }

                arrayAdapter.notifyDataSetChanged();
                // The result stays on screen for 1500 ms before the die hides and the button works
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivDice.setVisibility(View.GONE);
                        isOnclickDice = true;
                    }
                },1500);
            }
        }, duration);
        KLog.i(TAG,"骰子数字："+num);
    }

    /**
     * Asks the user to confirm buying the beauty feature. On confirm it places the order; when the
     * server returns true it records the purchase through setBeauty(1), toasts that it applies
     * from the next video call, and hides the prompt. Error code 7005 also opens the recharge
     * screen after the message toast. Cancel only dismisses the dialog.
     */
    private void isOpen(){
        CommitDialog dialog = new CommitDialog(this, "是否开通美颜功能",strOpenBeautyTip);
        dialog.show();
        dialog.setCommitText("确认开通");
        dialog.setCancelText("不开通");
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Call payBeauty = SnsRepository.getInstance().getUserSettingsService().payBeautyOrder(System.currentTimeMillis());
                SnsRepository.getInstance().execute(payBeauty, new HttpCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data){
                            SnsRepository.getInstance().setBeauty(1);
                            ToastUtils.showLong("开通成功(下次视频生效)");
                            llOpenBeauty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        ToastUtils.showLong(msg);
                        if (errCode == 7005){
                            startActivity(new Intent(CallActivity.this, RechargeNewActivity.class));
                        }
                    }
                });
            }
        });

        dialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * setIntent must come before setupIntent, because setupIntent reads getIntent(). This way a
     * relaunch is handled with the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setupIntent();
        KLog.i(TAG, "onNewIntent....");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases the network-warning sound pool if one was created, so a later playSound in another
     * instance starts from scratch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    /**
     * Picks one of three paths from the callAction extra: answering from the parcelled session,
     * placing a call whose media type comes from the intent action, or attaching to the session
     * the call client already holds. The first two fetch CallInfo from the server and build the
     * view only on success; any failure toasts and finishes. valueOf throws if the extra is
     * missing or is not a RongCallAction name.
     */
    private void setupIntent() {
        KLog.i(TAG, "setupIntent");
        Intent intent = getIntent();
        RongCallAction action = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        mLPreviewContainer = findViewById(R.id.rc_voip_call_large_preview);
        mSPreviewContainer = findViewById(R.id.rc_voip_call_small_preview);

        tvInfo = findViewById(R.id.tvInfo);

        //前置隐藏，后面根据业务动态显示。
        LinearLayout llButton = findViewById(R.id.ll_btn_bar);
        // The bars, the right column and both user-info panels start invisible. The server
        // callback and changeState reveal them.
        LinearLayout llButton2 = findViewById(R.id.ll_right);
        llButton.setVisibility(View.INVISIBLE);
        llButton2.setVisibility(View.INVISIBLE);
        LinearLayout userInfoLayout = findViewById(R.id.ll_user_info);
        userInfoLayout.setVisibility(View.INVISIBLE);
        FrameLayout userInfoLayout2 = findViewById(R.id.ll_user_info2);
        userInfoLayout2.setVisibility(View.INVISIBLE);
        llButton2.setVisibility(View.INVISIBLE);

        if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            //接听来电
            callSession = intent.getParcelableExtra("callSession");

            if (callSession == null) {
                ToastUtils.showShort("对方已取消");
                finish();
                return;
            }
            // The caller may already have hung up before this screen opened. In that case the
            // ringtone is stopped and the screen closes.
            if (!RongCallClient.getInstance().canCallContinued(callSession.getCallId())) {
                stopRing();
                KLog.e(TAG, "已收到了挂断消息，退出当前Activity");
                ToastUtils.showShort("对方已取消");
                finish();
                return;
            }

            // On an incoming call the inviter is the peer. roomId and sessionId are kept for the
            // dice request.
            mediaType = callSession.getMediaType();
            targetId = callSession.getInviterUserId();
            roomId = callSession.getCallId();
            sessionId = callSession.getSessionId();
            isIncoming = true;
            postStatusText("等待接听...");

            // Fetches the caller's profile, price and background media for this media type. The
            // answer buttons stay hidden until it returns.
            Call call = SnsRepository.getInstance().getCallService().callInInfo(targetId, mediaType.getValue());
            SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {
                @Override
                public void onSuccess(CallInfo data) {

                            KLog.i(TAG, "callInInfo2=" + data.getTargetUserId() + "," + data.getTargetNickName());

                            llButton.setVisibility(View.VISIBLE);
                            llButton2.setVisibility(View.VISIBLE);

                            callInfo = data;
                            initView();
                }

                @Override
                public void onError(int errCode, String msg) {
                    KLog.i(LogTag.COMMON, errCode + "," + msg);
                    ToastUtils.showShort("请求数据出错");
                    finish();
                }
            });

        } else if (action.equals(RongCallAction.ACTION_OUTGOING_CALL)) {

            // Only the single-audio intent action selects audio; any other action places a video
            // call.
            if (intent.getAction().equals("io.rong.intent.action.voip.SINGLEAUDIO")) {
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            } else {
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            }
            targetId = intent.getStringExtra("targetId");


            postStatusText("呼叫中...");
            isIncoming = false;
            // The server decides whether this call may be placed. errCode 0 means go ahead, and
            // the engine call is started through callOut only after initView has built the calling
            // layout.
            Call call = SnsRepository.getInstance().getCallService().callOutInfo(targetId, mediaType.getValue());
            SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {

                @Override
                public void onSuccess(CallInfo data) {
                    callInfo = data;
                    if(data.getErrCode() == 0){
                        initView();
                        callInfo = data;
                        callOut(targetId,mediaType);
                        // A positive free time is shown as a toast in minutes before the call
                        // connects.
                        if (data.getFreeTime() > 0){
                            ToastUtils.showShort("免费通话"+data.getFreeTime()+"分钟");
                        }
                    }else {
                        // Each non-zero code toasts the server's message and closes the screen.
                        // Only the no-balance code also posts RechargeCallOutEvent for subscribers
                        // elsewhere.
                        if (data.getErrCode() == CallInfo.ERR_CODE_LOCK_LONG) {
                            ToastUtils.showShort(data.getErrMessage());
                            finish();
                        }  else if (data.getErrCode() == CallInfo.ERR_CODE_LOCK) {
                            ToastUtils.showShort(data.getErrMessage());
                            finish();
                        } else if(data.getErrCode() == CallInfo.ERR_CODE_NO_BALANCE){
                            ToastUtils.showShort(data.getErrMessage());
                            EventBus.getDefault().post(new RechargeCallOutEvent());
                            finish();
                        }else {
                            KLog.i(TAG,data.getErrCode()+","+data.getErrMessage());
                            ToastUtils.showShort(data.getErrMessage());
                            finish();
                        }
                    }

                }

                @Override
                public void onError(int errCode, String msg) {
                    KLog.i(LogTag.COMMON,errCode+","+msg);
                    ToastUtils.showShort("请求数据出错");
                    finish();
                }

            });

        } else {
            // Neither incoming nor outgoing: the screen attaches to the client's current session
            // and treats its inviter as the peer. No CallInfo is fetched on this path.
            callSession = RongCallClient.getInstance().getCallSession();
            if (callSession == null) {
                ToastUtils.showShort("状态异常");
                finish();
                return;
            }
            mediaType = callSession.getMediaType();
            targetId = callSession.getInviterUserId();
        }

        // The face renderer is set up only for video calls, after the branch above has fixed
        // mediaType.
        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            initFURenderer();
        }
        // Only incoming calls watch for headset plugging. A headset already connected at launch is
        // reported at once as a Bluetooth A2DP headset event, even when it is wired.
        if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            regisHeadsetPlugReceiver();
            if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this))
                onEventMainThread(new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp));

        }
    }



    /**
     * Brings the status text and button bar above the preview surfaces, picks the answer-button
     * artwork for the media type, and creates a new, empty adapter for the gift and dice list
     * before entering the calling state. Because the adapter is replaced, every call here,
     * including the one in onRestoreFloatBox, clears lines listed before.
     */
    public void initView() {
       KLog.i(TAG,"initView");
        tvInfo.bringToFront();

        LinearLayout btnBar = (LinearLayout) findViewById(R.id.ll_btn_bar);
        btnBar.bringToFront();

        Button btnAccept = findViewById(R.id.btn_accept);
        if (btnAccept != null) {
            if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
                btnAccept.setBackgroundResource(R.drawable.rc_voip_video_answer_new);
            } else {
                btnAccept.setBackgroundResource(R.drawable.rc_voip_audio_answer_selector_new);
            }
        }

        lvGiftMsg = findViewById(R.id.lvMsg);
        arrayAdapter = new ArrayAdapter(this, R.layout.item_callchat_msg, new ArrayList());
        lvGiftMsg.setAdapter(arrayAdapter);
        changeState(CALL_STATE_CALLING);
    }

    /**
     * Starts a private one-to-one call with the peer as its only participant. The engine gets
     * this.mediaType, not the parameter; setupIntent passes the same value for both.
     */
    protected void callOut(String targetId, RongCallCommon.CallMediaType mediaType) {
        // 单人通话呼叫，Conversation.ConversationType.PRIVATE
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        List<String> userIds = new ArrayList<>();
        userIds.add(targetId);
        RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, this.mediaType, null);
    }

    /**
     * Minimising needs permission to draw overlays, which checkDrawOverlaysPermission(true) from
     * the base class checks. With it, the call timer is cancelled and this screen closes; without
     * it, a toast says the float window is not allowed.
     */
    public void onButtonMinimizeClick(View unused) {
        if (checkDrawOverlaysPermission(true)) {
            cancelTime();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.rc_voip_float_window_not_allowed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers only after asking the server again. The live session is taken from the call client,
     * not from the callSession field, and acceptCall runs only when errCode is 0. The no-balance
     * code opens the top-up sheet instead. Any other code leaves the connecting text in place and
     * the call unanswered. A missing session closes the screen.
     */
    public void onButtonAcceptClick(View unused) {
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        KLog.i(TAG, "接听视频 callSession=" + (callSession == null));
        if (session == null) {
            KLog.e(TAG, "_接听单人视频出错 callSession=" + (callSession == null));
            finish();
            return;
        }

        tvInfo.setText("连接中...");

        Call call = SnsRepository.getInstance().getCallService().callInInfo(targetId, mediaType.getValue());
        SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {

            @Override
            public void onSuccess(CallInfo data) {
                KLog.i(TAG, "接听视频 data=" + data.getErrCode());
                if (data.getErrCode() == 0) {
                    KLog.i(TAG, "接听Call ：" + session.getCallId());
                    RongCallClient.getInstance().acceptCall(session.getCallId());
                }else if(data.getErrCode() == CallInfo.ERR_CODE_NO_BALANCE){
                    ShowNoSuchMoneyFragment showNoSuchMoneyFragment=new ShowNoSuchMoneyFragment();
                    showNoSuchMoneyFragment.BottomDialog(CallActivity.this,CallActivity.this);
                }
            }
            @Override
            public void onError(int errCode, String msg) {
                ToastUtils.showShort("错误：" + msg);
            }

        });

    }

    /**
     * The listener passed to setCancelClick is the one that ends the call; setOkClick only
     * dismisses the dialog. Ending reads the call id before hangUpCall, reports it to the server
     * when it is non-empty, toasts, and closes the screen 500 ms later.
     */
    public void onButtonHandUpClick(View view) {
        HangUpDialog hangUpDialog = new HangUpDialog(CallActivity.this);
        hangUpDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
                    String callId = RongCallClient.getInstance().getCallSession().getCallId();
                    RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                    if (!TextUtils.isEmpty(callId)){
                        Call call = SnsRepository.getInstance().getCallService().callHandUp(callId);
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                            @Override
                            public void onSuccess(Object obj) {
                                KLog.i(TAG,"success");
                            }
                        });
                    }

                }

                ToastUtils.showShort("挂断");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
            }
        });

        hangUpDialog.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                hangUpDialog.dismiss();
            }
        });

        hangUpDialog.show();

    }

    /**
     * Swaps which surface fills the large container and which sits in the small one. Both must
     * exist, so before a remote video user has joined it only shows a toast. Both containers are
     * emptied first because a view can have only one parent. The surface moved into the small
     * container gets the overlay and on-top flags, so it draws above the full-screen one.
     */
    public void onButtonSmallPreviewClick(View unused) {

        if (localVideo == null || remoteVideo == null) {
            ToastUtils.showShort("数据不正确，无法切换");
            return;
        }

        mLPreviewContainer.removeAllViews();
        mSPreviewContainer.removeAllViews();

        if(isSmallLocal){
            localVideo.setZOrderMediaOverlay(false);
            localVideo.setZOrderOnTop(false);

            remoteVideo.setZOrderMediaOverlay(true);
            remoteVideo.setZOrderOnTop(true);

            mLPreviewContainer.addView(localVideo);

            mSPreviewContainer.addView(remoteVideo);

            isSmallLocal = false;
        }else{

            localVideo.setZOrderMediaOverlay(true);
            localVideo.setZOrderOnTop(true);


            remoteVideo.setZOrderMediaOverlay(false);
            remoteVideo.setZOrderOnTop(false);

            mLPreviewContainer.addView(remoteVideo);

            mSPreviewContainer.addView(localVideo);

            isSmallLocal = true;
        }
    }




    /**
     * The list and adapter for gift and dice lines. initView creates them before the calling
     * layout is shown.
     */
    private ListView lvGiftMsg;
    private ArrayAdapter<String> arrayAdapter;

    /**
     * Surfaces handed over by the engine callbacks. They are kept so the preview swap can move
     * them between containers.
     */
    private SurfaceView localVideo;
    private SurfaceView remoteVideo;


    /**
     * Expands or collapses the detailed user card. changeState collapses it when the call
     * connects.
     */
    public void onButtonUserCardClick(View unused) {

        LinearLayout llUserCardChild = (LinearLayout) findViewById(R.id.ll_user_card_child);
        if (llUserCardChild.getVisibility() == View.VISIBLE) {
            llUserCardChild.setVisibility(View.GONE);
        } else {
            llUserCardChild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the top-up bottom sheet from the in-call recharge button.
     */
    public void onButtonRechargeClick(View v) {
        ShowNoSuchMoneyFragment showNoSuchMoneyFragment=new ShowNoSuchMoneyFragment();
        showNoSuchMoneyFragment.BottomDialog(this,this);
    }


    /**
     * Opens the gift picker aimed at the peer in a private conversation. Gifts sent come back
     * through giftMessage.
     */
    public void onButtonGiftClick(View v) {
        new ShowGiftDialog(this,targetId,Conversation.ConversationType.PRIVATE).show();
    }

    public void onButtonSwitchCameraClick(View unused) {
        ToastUtils.showShort("切换摄像头");
    }

    /**
     * The button's selected flag mirrors the speaker: an unselected button turns the speaker on
     * and becomes selected, and a selected one does the reverse.
     */
    public void onButtonHandFreeClick(View unused) {
        RongCallClient.getInstance().setEnableSpeakerphone(!unused.isSelected());
        unused.setSelected(!unused.isSelected());
    }

    /**
     * Tapping the large preview shows or hides the button bar, small preview, peer panel and right
     * column together, based on the bar's current visibility. It does nothing until a remote video
     * surface exists.
     */
    public void onCallLargeClick(View v){
        if (remoteVideo == null){
            return;
        }

        View view = findViewById(R.id.ll_btn_bar);
        View view2 = findViewById(R.id.ll_user_info2);
        View rightView = findViewById(R.id.ll_right);
        if (view.getVisibility() == View.INVISIBLE){
            view.setVisibility(View.VISIBLE);
            mSPreviewContainer.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);

        }else {
            view.setVisibility(View.INVISIBLE);
            mSPreviewContainer.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            rightView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selected means muted. An unselected button disables local audio (isSelected is still false)
     * and becomes selected; a selected one enables audio again and clears.
     */
    public void onButtonMuteClick(View unused) {

        RongCallClient.getInstance().setEnableLocalAudio(unused.isSelected());
        unused.setSelected(!unused.isSelected());
    }

    /**
     * Switches the layout between calling and connected. CALLING shows the incoming or outgoing
     * button row according to isIncoming, plays the peer's background, shows avatar, nickname and
     * ripple, and shows a per-minute rate when the price is positive. CONNECT hides the pre-call
     * parts, shows the compact peer panel and in-call buttons, hides the recharge box and fills
     * the collapsed user card.
     */
    public void changeState(int callState){
        LinearLayout llButton11 = findViewById(R.id.ll_btn_bar_call_in);
        LinearLayout llButton12 = findViewById(R.id.ll_btn_bar_call_out);
        LinearLayout llButton13 = findViewById(R.id.ll_btn_bar_connent);
        LinearLayout llButtonRight = findViewById(R.id.ll_right);
        LinearLayout llButton = findViewById(R.id.ll_btn_bar);
        // The main bar is made visible in every state, so this also undoes the hiding done in
        // setupIntent.
        llButton.bringToFront();
        llButton.setVisibility(View.VISIBLE);
        llButtonRight.setVisibility(View.VISIBLE);
        LinearLayout userInfoLayout = findViewById(R.id.ll_user_info);
        FrameLayout userInfoLayout2 = findViewById(R.id.ll_user_info2);
        lvGiftMsg = findViewById(R.id.lvMsg);
        TextView tv_price = findViewById(R.id.tv_price);
        WaterWaveView waterWaveView = findViewById(R.id.water_view);
        if(callState == CALL_STATE_CALLING){
            if(isIncoming) {
                llButton11.setVisibility(View.VISIBLE);
                llButton12.setVisibility(View.GONE);
                llButton13.setVisibility(View.GONE);

                // Only the incoming side gets the invitation text that names the peer and the call
                // type.
                String msg = callInfo.getTargetNickName()+"邀请您进行"+(mediaType == RongCallCommon.CallMediaType.VIDEO?"视频":"语音")+"通话...";
                tvInfo.setText(msg);
            }else{
                llButton11.setVisibility(View.GONE);
                llButton12.setVisibility(View.VISIBLE);
                llButton13.setVisibility(View.GONE);
            }

            // Replaces whatever the large container held with the peer's background video or
            // image.
            playVideo(callInfo.getBackgroundImgUrl(),callInfo.getBackgroundVideoUrl());

            userInfoLayout.setVisibility(View.VISIBLE);
            userInfoLayout2.setVisibility(View.GONE);
            // The right column is hidden while calling, even though it was made visible a few
            // lines above.
            llButtonRight.setVisibility(View.GONE);
            ImageView ivUserHead = (ImageView) findViewById(R.id.iv_user_head);
            Glide.with(this).load(callInfo.getTargetHeadImgUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivUserHead);

            TextView tv_user_nickname = (TextView) findViewById(R.id.tv_user_nickname);
            tv_user_nickname.setText(CallKitUtils.nickNameRestrict(callInfo.getTargetNickName()));
            // Ripple around the avatar: 2500 ms cycle, filled opaque white, eased at both ends.
            waterWaveView.setDuration(2500);
            waterWaveView.setStyle(Paint.Style.FILL);
            waterWaveView.setColor(Color.parseColor("#FFFFFFFF"));
            waterWaveView.setInterpolator(new AccelerateDecelerateInterpolator());
            waterWaveView.start();
            // Example: a price of 5 on a video call shows the video label with 5 diamonds per
            // minute. Zero or less hides the price line.
            if (callInfo.getPrice() > 0){
                if(mediaType == RongCallCommon.CallMediaType.VIDEO){
                    tv_price.setText("视频"+callInfo.getPrice()+"钻石/分钟");
                }else{
                    tv_price.setText("语音"+callInfo.getPrice()+"钻石/分钟");
                }

            }else {
                tv_price.setVisibility(View.GONE);
            }
        }else if(callState == CALL_STATE_CONNECT) {
            tv_price.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            userInfoLayout2.setVisibility(View.VISIBLE);
            llButtonRight.setVisibility(View.VISIBLE);
            rechargeDialogHidden();
            waterWaveView.stop();
            ImageView ivUserHead = (ImageView) findViewById(R.id.iv_user_head2);

            // On video the small avatar is hidden. On voice the large container is cleared and
            // refilled with a faint copy of the peer's avatar.
            if(mediaType == RongCallCommon.CallMediaType.VIDEO){
                ivUserHead.setVisibility(View.GONE);
            }else{
                Glide.with(this).load(callInfo.getTargetHeadImgUrl() + Constants.URL_INDEX)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivUserHead);

                ImageView bgImageView = new ImageView(this);
                // ImageView.setAlpha(int) takes 0 to 255, so 25 leaves the avatar copy about one
                // tenth opaque.
                bgImageView.setAlpha(25);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);//中心在父容器的位置
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                bgImageView.setLayoutParams(layoutParams);
                mLPreviewContainer.removeAllViews();
                mLPreviewContainer.addView(bgImageView);
                Glide.with(this).load(callInfo.getTargetHeadImgUrl()).into(bgImageView);

            }
            TextView tv_user_nickname = (TextView) findViewById(R.id.tv_user_nickname2);
            tv_user_nickname.setText(CallKitUtils.nickNameRestrict(callInfo.getTargetNickName()));

            llButton11.setVisibility(View.GONE);
            llButton12.setVisibility(View.GONE);
            llButton13.setVisibility(View.VISIBLE);

            // The detailed card starts collapsed; onButtonUserCardClick expands it.
            LinearLayout llUserCardChild = (LinearLayout) findViewById(R.id.ll_user_card_child);
            llUserCardChild.setVisibility(View.GONE);

            initUserCard(callInfo);
        }
    }

    /**
     * Fills each profile field of the card from CallInfo and shows the same placeholder text for
     * any empty or null value. The address joins province and city with no separator, and counts
     * as empty only when the province is empty.
     */
    public void initUserCard(CallInfo info){

        LinearLayout ll_user_address = (LinearLayout) findViewById(R.id.ll_user_address);

        TextView tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        if(TextUtils.isEmpty(info.getProv())){
            tv_user_address.setText("保密");
        }else{
            tv_user_address.setText(info.getProv() + info.getCity());
        }

        TextView tv_user_height = (TextView) findViewById(R.id.tv_user_height);
        if(TextUtils.isEmpty(info.getTargetHeight())){
            tv_user_height.setText("保密");
        }else{
            tv_user_height.setText(info.getTargetHeight());
        }

        TextView tv_user_weight = (TextView) findViewById(R.id.tv_user_weight);
        if(TextUtils.isEmpty(info.getTargetWeight())){
            tv_user_weight.setText("保密");
        }else{
            tv_user_weight.setText(info.getTargetWeight());
        }

        TextView tv_user_work = (TextView) findViewById(R.id.tv_user_work);
        if(TextUtils.isEmpty(info.getTargetWork())){
            tv_user_work.setText("保密");
        }else{
            tv_user_work.setText(info.getTargetWork());
        }

        TextView tv_user_salary = (TextView) findViewById(R.id.tv_user_salary);
        if(TextUtils.isEmpty(info.getTargetIncome())){
            tv_user_salary.setText("保密");
        }else{
            tv_user_salary.setText(info.getTargetIncome());
        }

        TextView tv_user_edu = (TextView) findViewById(R.id.tv_user_edu);
        if(TextUtils.isEmpty(info.getTargetEducation())){
            tv_user_edu.setText("保密");
        }else{
            tv_user_edu.setText(info.getTargetEducation());
        }

        TextView tv_user_marital_status = (TextView) findViewById(R.id.tv_user_marital_status);
        if(TextUtils.isEmpty(info.getTargetMaritalStatus())){
            tv_user_marital_status.setText("保密");
        }else{
            tv_user_marital_status.setText(info.getTargetMaritalStatus());
        }
    }


    /**
     * Replaces the large container's content with the peer's background. A non-empty videoUrl
     * gives a looping video. Otherwise a non-empty url gives a blurred image at 20% opacity.
     * Otherwise the container is left empty. Any exception during setup is printed and ignored.
     */
    public void playVideo(String url,String videoUrl){

        try{

        mLPreviewContainer.removeAllViews();


            if (!TextUtils.isEmpty(videoUrl)){
                final VideoView videoView = new VideoView(this);
                videoView.setBackgroundResource(R.drawable.demo_icon_fennen1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);//中心在父容器的位置
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.bottomMargin = 0;
                videoView.setLayoutParams(layoutParams);
                videoView.setVideoURI(Uri.parse(videoUrl));
                // Until the video is prepared it shows a placeholder drawable at 15% opacity.
                // onPrepared removes the placeholder and makes the view fully opaque.
                videoView.setAlpha(0.15f);
                // Loops by seeking back to the start and playing again each time playback
                // completes.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        videoView.setBackgroundResource(0);
                        videoView.setBackground(null);
                        videoView.setAlpha(1.0f);
                    }
                });
                mLPreviewContainer.setVisibility(View.VISIBLE);
                mLPreviewContainer.addView(videoView);
                videoView.start();
            }else if (!TextUtils.isEmpty(url)){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);//中心在父容器的位置
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.bottomMargin = 0;
                ImageView imageView = new ImageView(this);
                imageView.setAlpha(0.2f);
                imageView.setLayoutParams(layoutParams);

                mLPreviewContainer.addView(imageView);
                mLPreviewContainer.setVisibility(View.VISIBLE);

                KLog.i(TAG,"loadimg="+url);
                GlideUtils.showBlurTransformation(this,imageView, Uri.parse(url));
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Posts through the inherited handler, so the text view is updated on the handler's thread
     * whichever thread calls this. It makes the status line visible again if a timed hide has
     * hidden it.
     */
    public void postStatusText(final String statusText) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(statusText);
                }
            }
        });
    }

    /**
     * Shows the text, then hides the status line after delay ms. The hide is never cancelled: a
     * 1500 ms hide from onRemoteUserJoined also hides any other status posted within those 1.5 s.
     */
    public void postStatusText(final String statusText, long delay) {
        //设置状态
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(statusText);
                }
            }
        });

        //设置隐藏定时器
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setVisibility(View.GONE);
                }
            }
        }, delay);


    }

    /**
     * *********************************************************************************************
     * Call Callbacks
     * *********************************************************************************************
     */
    String strOpenBeautyTip;
    /**
     * The warning lines from onCreate. They are shown on connect and at the 90 s mark.
     */
    List<String> warnList;
    /**
     * Engine callback when dialling starts. It stores the session, shows the dialling text and the
     * calling layout, then notifies the server and writes a new outgoing entry to the local call
     * log. During a float-box replay it stops after the layout step.
     */
    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        KLog.i(TAG, "onCallOutgoing," + callSession.getCallId() + ",sessionid="+callSession.getSessionId());
        super.onCallOutgoing(callSession, localVideo);
        this.callSession = callSession;

        postStatusText("正在拔号...");
        changeState(CALL_STATE_CALLING);
        if (restoringFromFloatBox) {
            return;
        }

        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService().callOut(callSession.getCallId(), callSession.getTargetId(), callSession.getMediaType().getValue());
        SnsRepository.getInstance().execute(call);
        SnsRepository.getInstance().getDbCallLogService().newCallOut(callSession.getCallId(), callSession.getTargetId(), callSession.getMediaType().getValue());
    }

    /**
     * Engine callback when both sides are connected. It switches audio into call mode, places the
     * local video, chooses speaker or earpiece, shows the connected layout and warnings, then
     * reports the connection to the server and the call log unless a float-box replay is running.
     */
    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        KLog.i(TAG, "onCallConnected," + callSession.getCallId() + "," + callSession.getSessionId());
        super.onCallConnected(callSession, localVideo);

        // Communication mode is set for the call audio. The IM voice player is put in VoIP mode
        // and any voice-message recording is stopped.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        AudioPlayManager.getInstance().setInVoipMode(true);
        AudioRecordManager.getInstance().destroyRecord();
        // If the container is not set yet, this waits up to 25 rounds of 5 ms (125 ms in total),
        // checking after each sleep. The loop does not assign the container itself.
        if (mLPreviewContainer == null) {
            for (int i = 0; i < 25; i++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mLPreviewContainer != null) {
                    break;
                }
                KLog.i(TAG, "mLPreviewContainer is null...");
            }
        }

        mLPreviewContainer.removeAllViews();

        // On video the local surface goes into the small container on top of the large one. It is
        // first detached from any earlier parent, because adding a view that already has a parent
        // throws.
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
            localVideo.setZOrderMediaOverlay(true);
            localVideo.setZOrderOnTop(true);
            this.localVideo = localVideo;
            if (localVideo.getParent() != null) {
                try {
                    ((ViewGroup) localVideo.getParent()).removeView(localVideo);
                }catch (Exception e){
                    KLog.e(TAG,"remove父容器出错："+e.getMessage());
                }

            }
            mSPreviewContainer.addView(localVideo);

            mSPreviewContainer.setVisibility(View.VISIBLE);
            mLPreviewContainer.setVisibility(View.VISIBLE);
            // On video the speaker is turned on only when no wired, USB or Bluetooth output is
            // found. Voice calls always start on the earpiece with the hands-free button cleared.
            boolean isWired = checkIsWired();
            KLog.i(TAG, "isWired="+isWired);
            if (!isWired) {
                findViewById(R.id.btn_hand_free).setSelected(true);
                RongCallClient.getInstance().setEnableSpeakerphone(true);
            }

        } else {
            findViewById(R.id.btn_hand_free).setSelected(false);
            RongCallClient.getInstance().setEnableSpeakerphone(false);
        }

        changeState(CALL_STATE_CONNECT);
        postStatusText("连接中...");
        tvWarningInfoShowList(warnList);
        if (restoringFromFloatBox) {
            return;
        }
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService().callConnected(callSession.getCallId(), callSession.getSessionId(), callSession.getTargetId(), callSession.getMediaType().getValue());
        SnsRepository.getInstance().execute(call);
        SnsRepository.getInstance().getDbCallLogService().callConnected(callSession.getCallId(), callSession.getSessionId());
    }

    /**
     * Clears the mute and speaker buttons, empties both previews on video calls, shows a
     * disconnected status and closes the screen after 500 ms. The server gets the reason code and
     * the call log is updated. Unlike the outgoing and connected callbacks, this one has no
     * float-box guard.
     */
    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callSession, reason);
        KLog.i(TAG, "onCallDisconnected," + callSession.getCallId()+ "," + callSession.getSessionId() +"," + reason.name() + "," + reason.getValue());

        findViewById(R.id.btn_mute).setSelected(false);
        findViewById(R.id.btn_hand_free).setSelected(false);

        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
            try {
                mSPreviewContainer.removeAllViews();
                mLPreviewContainer.removeAllViews();
            } catch (Exception e) {
                ToastUtils.showShort("出错啦："+e.getMessage());
                KLog.e(TAG, e);
            }
        }

        postStatusText("已断开");

        if (reason == RongCallCommon.CallDisconnectedReason.REMOTE_BUSY_LINE) {
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();

            }
        }, 500);

        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService().callDisconnected(callSession.getCallId(), callSession.getSessionId(), reason.getValue());
        SnsRepository.getInstance().execute(call);
        SnsRepository.getInstance().getDbCallLogService().callDisConnected(callSession.getCallId(), reason.getValue());

    }

    /**
     * Shows a waiting status once the peer's device is ringing.
     */
    @Override
    public void onRemoteUserRinging(String userId) {
        super.onRemoteUserRinging(userId);
        KLog.i(TAG, "onRemoteUserRinging," + userId);
        postStatusText("等待对方接听...");

    }

    /**
     * Starts the call timer in tv_timer when the peer joins. When it reaches exactly 90 seconds,
     * the warning list is shown again through the handler. On video the remote surface fills the
     * large container under the local one, which keeps the on-top flags. A null surface leaves the
     * container empty. onRestoreFloatBox also replays this with userType 1.
     */
    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
        super.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
        KLog.i(TAG, "onRemoteUserJoined,"+userId);
        postStatusText("对方已连接...", 1500);
        setupTime((TextView) findViewById(R.id.tv_timer), new TimeCallBack() {
            @Override
            public void callback(long seconds) {
                if (seconds == 90){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvWarningInfoShowList(warnList);
                        }
                    });
                }
            }
        });
        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            this.remoteVideo = remoteVideo;
            mLPreviewContainer.removeAllViews();
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if(remoteVideo != null) {
                mLPreviewContainer.addView(remoteVideo,layoutParam);
                remoteVideo.setZOrderMediaOverlay(false);
                remoteVideo.setZOrderOnTop(false);

            }
        }

    }

    /**
     * Only updates the status line. The screen itself closes from onCallDisconnected.
     */
    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        super.onRemoteUserLeft(userId, reason);
        KLog.i(TAG, "onRemoteUserLeft," + userId);
        postStatusText("对方已退出...");
    }

    /**
     * Reports about the incoming stream. It shares the alarm text and sound with
     * onNetworkSendLost.
     */
    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {
        super.onNetworkReceiveLost(userId, lossRate);
        // Poor network is reported only when loss rate is strictly above 26. The first report
        // builds the SoundPool; later reports reuse it.
        if(lossRate > LOSS_RATE_ALARM) {
            postStatusText("网络状态不佳", 2500);
            playSound();
        }
    }

    /**
     * On the first call it builds a pool with one stream, loads the warning sound and plays it
     * from the load-complete listener once the sample is ready. Later calls play the stored id at
     * once. Both play at 0.13 volume on each channel, with priority 0, no loop and normal rate.
     */
    private void playSound() {
        if (soundPool != null) {
            soundPool.play(networkErrorSoundId, 0.13f, 0.13f, 0, 0, 1f);
            return;
        }
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        networkErrorSoundId = soundPool.load(this, R.raw.voip_network_error_sound, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 0.13f, 0.13f, 0, 0, 1f);
            }
        });
    }

    /**
     * Same threshold, status text and sound as the receive side, but for the outgoing stream.
     */
    @Override
    public void onNetworkSendLost(int lossRate, int delay) {
        super.onNetworkSendLost(lossRate, delay);
        if(lossRate > LOSS_RATE_ALARM) {
            postStatusText("网络状态不佳", 2500);
            playSound();
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int height, int width) {
        super.onFirstRemoteVideoFrame(userId, height, width);
    }

    @Override
    public void onAudioLevelSend(String audioLevelSend) {
        super.onAudioLevelSend(audioLevelSend);
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> audioLevelReceive) {
        super.onAudioLevelReceive(audioLevelReceive);
    }

    /**
     * Logging only; the engine places the surfaces through the other callbacks.
     */
    @Override
    public void onRemoteUserPublishVideoStream(String id, String userId, String tag, SurfaceView surfaceView) {
        super.onRemoteUserPublishVideoStream(id, userId, tag, surfaceView);
        KLog.i(TAG, "onRemoteUserPublishVideoStream," + id + "," + userId + "," + tag);
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String id, String userId, String tag) {
        super.onRemoteUserUnpublishVideoStream(id, userId, tag);
        KLog.i(TAG, "onRemoteUserUnpublishVideoStream," + id + "," + userId + "," + tag);
    }


    /**
     * Returns true when any external audio output is present. On API 23 and later it scans the
     * output devices and returns on the first wired headphones, wired headset, USB device, USB
     * headset, Bluetooth SCO or A2DP entry. On older versions it uses AudioManager's headset and
     * Bluetooth state flags. Connected video calls use it to decide whether to turn on the
     * speaker.
     */
    private boolean checkIsWired() {
        boolean isWiredHeadsetOn;

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            String info ="";
            for (AudioDeviceInfo deviceInfo : audioDevices) {
                int deviceType = deviceInfo.getType();
                info += ","+deviceType;
                if (deviceType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceType == AudioDeviceInfo.TYPE_WIRED_HEADSET || deviceType == AudioDeviceInfo.TYPE_USB_DEVICE
                        || deviceType == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    return true;
                } else if (deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                } else if (deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                }
            }
            isWiredHeadsetOn = false;
        } else {
            isWiredHeadsetOn = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        }
        return isWiredHeadsetOn;
    }

    /**
     * Plays a gift animation from url in the svga_gift view, which is looked up once and kept in
     * the field. It returns early if that view or the message list is missing from the layout. On
     * successful parsing the view becomes visible, steps to frame 1 and starts; the callback set
     * afterwards hides it when playback finishes. Parse errors are ignored, and a malformed url is
     * caught and logged.
     */
    private void playSVGA(String url){

        try{
            if (svgaGift == null){
                svgaGift = (SVGAImageView) findViewById(R.id.svga_gift);
            }
            if (svgaGift == null){
                KLog.w(TAG,"ERROR=====找不到svgaGift");
                return;
            }

            ListView lvGiftMsg = findViewById(R.id.lvMsg);
            if (lvGiftMsg == null){
                return;
            }
            SVGAParser parser = new SVGAParser(this);
            parser.parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (svgaGift!= null){
                        svgaGift.setVisibility(View.VISIBLE);
                        svgaGift.stepToFrame(1,true);
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaGift.setImageDrawable(drawable);
                        svgaGift.startAnimation();
                    }else {
                        KLog.e(TAG,"svgaGift is null");
                    }

                }
                @Override
                public void onError() {
                }
            });
            svgaGift.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    svgaGift.setVisibility(View.GONE);
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onStep(int i, double v) {

                }
            });
        } catch (Exception e) {
            KLog.e(TAG,e);
        }
    }


    /**
     * Shows each string for 3000 ms in turn, then hides the banner. With two strings they appear
     * at 0 ms and 3000 ms and the banner hides at 6000 ms. An empty list only schedules the hide
     * at 0 ms. Earlier timers are not cancelled, so overlapping calls interleave their texts.
     */
    public void tvWarningInfoShowList(List<String> strList){
        int timeout = 3000;
        for (int i = 0; i < strList.size(); i++) {
            String str = strList.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvWarningInfoShow(str);
                }
            },i*timeout);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvWarningInfoHidden();
            }
        }, timeout*strList.size());

    }

    /**
     * Moves the small preview down to a 30 dp top margin while the banner is up, then shows str
     * above other views. Does nothing if the layout has no banner.
     */
    public void tvWarningInfoShow(String str){
        TextView tvWarningInfo = (TextView) findViewById(R.id.tv_warning_info);
        if (tvWarningInfo == null){
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mSPreviewContainer.getLayoutParams();
        params.setMargins(0,dp2px(this,30),dp2px(this,8),0);
        mSPreviewContainer.setLayoutParams(params);

        tvWarningInfo.setVisibility(View.VISIBLE);
        tvWarningInfo.bringToFront();
        tvWarningInfo.setText(str);
    }
    /**
     * Puts the small preview back to a 10 dp top margin and hides the banner. Does nothing if the
     * layout has no banner.
     */
    public void tvWarningInfoHidden(){
        TextView tvWarningInfo = (TextView) findViewById(R.id.tv_warning_info);
        if (tvWarningInfo == null){
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mSPreviewContainer.getLayoutParams();
        params.setMargins(0,dp2px(this,10),dp2px(this,8),0);
        mSPreviewContainer.setLayoutParams(params);

        tvWarningInfo.setVisibility(View.GONE);
    }

    /**
     * Hides the recharge box and moves the small preview and the user card back to a 10 dp top
     * margin. The preview's margin is also written by the banner methods, so the last call wins.
     */
    public void rechargeDialogHidden(){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mSPreviewContainer.getLayoutParams();
        params.setMargins(0,dp2px(this,10),dp2px(this,8),0);
        mSPreviewContainer.setLayoutParams(params);

        LinearLayout llRechargeBox = findViewById(R.id.ll_recharge_box);
        llRechargeBox.setVisibility(View.GONE);

        LinearLayout ll_user_card = (LinearLayout) findViewById(R.id.ll_user_card);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)ll_user_card.getLayoutParams();
        params1.setMargins(dp2px(this,8),dp2px(this,10),0,0);
        ll_user_card.setLayoutParams(params1);

    }

    /**
     * Shows the recharge box with left_minute minutes remaining, and moves the small preview and
     * user card to an 85 dp top margin. A warning banner shown or hidden later overwrites the
     * preview's margin with 30 or 10 dp.
     */
    public void rechargeDialogShow(int left_minute){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mSPreviewContainer.getLayoutParams();
        params.setMargins(0,dp2px(this,85),dp2px(this,8),0);
        mSPreviewContainer.setLayoutParams(params);

        LinearLayout ll_user_card = (LinearLayout) findViewById(R.id.ll_user_card);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)ll_user_card.getLayoutParams();
        params1.setMargins(dp2px(this,8),dp2px(this,85),0,0);
        ll_user_card.setLayoutParams(params1);

        LinearLayout llRechargeBox = findViewById(R.id.ll_recharge_box);
        llRechargeBox.setVisibility(View.VISIBLE);

        TextView tv_left_minute = findViewById(R.id.tv_left_minute);
        tv_left_minute.setText(left_minute+"分钟");
    }

    /**
     * Back presses are ignored. The screen can only be left through hang-up, minimise, disconnect
     * or an error path.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Saves mute, hands-free and media type for the float box and returns the launch intent's
     * action. Returns null and saves nothing of its own when the client has no session.
     */
    @Override
    public String onSaveFloatBoxState(Bundle bundle) {
        super.onSaveFloatBoxState(bundle);

        callSession = RongCallClient.getInstance().getCallSession();
        if (callSession == null) {
            return null;
        }
        bundle.putBoolean("muted", muted);
        bundle.putBoolean("handFree", handFree);
        bundle.putInt("mediaType", callSession.getMediaType().getValue());

        Intent intent = getIntent();
        return intent.getAction();
    }

    /**
     * Rebuilds the screen when returning from the float box. It restores the flags, copies the
     * engine's current speaker and mute state into the buttons, then fetches the peer's CallInfo
     * again. On success it finds the local and remote surfaces by comparing participants with the
     * current IM user id, replays the outgoing and connected callbacks under the guard flag, and
     * then replays the remote join. With no session the float box is turned off and the screen
     * closes.
     */
    @Override
    public void onRestoreFloatBox(Bundle bundle) {
        super.onRestoreFloatBox(bundle);
        KLog.i(TAG,"onRestoreFloatBox,"+(bundle == null));
        if (bundle == null)
            return;

        muted = bundle.getBoolean("muted");
        handFree = bundle.getBoolean("handFree");

        setShouldShowFloat(true);

        callSession = RongCallClient.getInstance().getCallSession();

        if (callSession == null) {
            setShouldShowFloat(false);
            finish();
            return;
        }
        if(RongCallClient.getInstance().isSpeakerphoneEnabled()){
            ((Button)findViewById(R.id.btn_hand_free)).setSelected(true);
        }
        if(!RongCallClient.getInstance().isLocalAudioEnabled()){
            ((Button)findViewById(R.id.btn_mute)).setSelected(true);
        }

        targetId = callSession.getTargetId();
        // The request uses the mediaType field as it stands. The field is refreshed from the
        // session only inside the success callback.
        Call call = SnsRepository.getInstance().getCallService().callInInfo(targetId, mediaType.getValue());
        KLog.i(TAG,"通话对方id："+targetId+"通话我方id："+callSession.getCallerUserId());
        SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {
            @Override
            public void onSuccess(CallInfo data) {

                KLog.i(TAG, "callInInfo33=" + data.getTargetUserId() + "," + data.getTargetNickName());

                callInfo = data;
                initView();
                mediaType = callSession.getMediaType();

                SurfaceView localVideo = null;
                SurfaceView remoteVideo = null;

                // The participant whose id matches the current IM user gives the local surface.
                // Any other participant's surface becomes the remote one, and the last such
                // participant wins.
                for (CallUserProfile profile : callSession.getParticipantProfileList()) {
                    KLog.i(TAG, "profile="+profile.getUserId());
                    if (profile.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                        localVideo = profile.getVideoView();
                    } else {
                        remoteVideo = profile.getVideoView();
                        profile.getUserId();
                    }
                }

                //移除localVideo的父控件，不然报错
                if (localVideo != null && localVideo.getParent() != null) {
                    ((ViewGroup)localVideo.getParent()).removeView(localVideo);
                }

                // Replaying the outgoing and connected callbacks rebuilds the call screen after
                // restoring from the float box. Their callOut and callConnected requests and
                // call-log writes are skipped during the replay.
                restoringFromFloatBox = true;
                onCallOutgoing(CallActivity.this.callSession, localVideo);
                onCallConnected(CallActivity.this.callSession, localVideo);
                restoringFromFloatBox = false;

                // The remote surface is detached here, because onRemoteUserJoined adds it to the
                // large container.
                if (remoteVideo != null && remoteVideo.getParent() != null) {
                    ((ViewGroup)remoteVideo.getParent()).removeView(remoteVideo);
                }
                onRemoteUserJoined(targetId, mediaType, 1, remoteVideo);

            }
            @Override
            public void onError(int errCode, String msg) {
                KLog.i(LogTag.COMMON, errCode + "," + msg);
                ToastUtils.showShort("请求数据出错");
                finish();
            }
        });

    }

    /**
     * IM messages arriving through EventBus go to the same gift handling as onEventMainThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent event) {
        io.rong.imlib.model.Message rcMessage = event.getMessage();
        KLog.i(TAG, "==Event message : " + rcMessage.getMessageId() + ", " + rcMessage.getObjectName() + ", " + rcMessage.getSentStatus() + "," + rcMessage.getSenderUserId());
        giftMessage(rcMessage);
    }


    /**
     * A roll made by the peer, shown with the peer wording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiceNumBean bean) {
        playDicAnim(false,bean.getNum());
    }
    /**
     * Carries no Subscribe annotation; callers that invoke it directly reach the same gift
     * handling.
     */
    public void onEventMainThread(io.rong.imlib.model.Message rcMessage) {
        KLog.i(TAG, "==Event message222: " + rcMessage.getMessageId() + ", " + rcMessage.getObjectName() + ", " + rcMessage.getSentStatus() + "," + rcMessage.getSenderUserId());
        giftMessage(rcMessage);
    }

    /**
     * Turns a gift message from the peer or the current user into an animation and a list line.
     * Messages from anyone else are ignored. An id equal to the last one handled is skipped, and
     * the id is recorded before the type check, so every message type updates it. Only TT:GiftMsg
     * is parsed: the content's string form is read as JSON with giftId, count, giftName, price and
     * svgUrl. A missing key throws and is logged, and nothing is added.
     */
    private void giftMessage(io.rong.imlib.model.Message rcMessage) {
        if (!rcMessage.getSenderUserId().equals(targetId) && !rcMessage.getSenderUserId().equals(SnsRepository.getInstance().getUserId())){
            return;
        }

        String objectName = rcMessage.getObjectName();
        if (giftMessageId == rcMessage.getMessageId()){
            return;
        }
        giftMessageId = rcMessage.getMessageId();
        if (!"TT:GiftMsg".equals(objectName)) {
            return;
        }

        String contentStr = rcMessage.getContent().toString();
        try {
            JSONObject contentJson = new JSONObject(contentStr);
            int giftId = contentJson.getInt("giftId");
            int count = contentJson.getInt("count");
            String giftName = contentJson.getString("giftName");
            int price = contentJson.getInt("price");
            String svgUrl = contentJson.getString("svgUrl");
            KLog.i(TAG,"svgUrl="+svgUrl);
            if (!TextUtils.isEmpty(svgUrl)){
                playSVGA(svgUrl);
            }

            String showStr = "";
            // When the sender equals the message's target id, the line uses the received wording;
            // otherwise it uses the sent wording. Both give the gift name, count and price in
            // diamonds.
            if (rcMessage.getSenderUserId().equals(rcMessage.getTargetId())) {
                showStr = "收到了" + giftName + "*" + count+"个"+ "价值钻石" + price;
            } else {
                showStr = "送出了" + giftName + "*" + count+"个"+ "价值钻石" + price;
            }
            KLog.d(TAG, "showStr="+showStr);
            arrayAdapter.add(showStr);
            arrayAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            KLog.e(TAG, e);
        }

    }

    /**
     * Splits the event text on newlines and shows each line for 3 s in the warning banner. For
     * example, two lines stay up for 6 s in total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallMessageEvent(CallMessageEvent event) {
        KLog.i(TAG,"CallMessageEvent...");
        try {
            List<String> strList = new ArrayList<>();
            String str = event.getMessage();
            String[] strArr = str.split("\n");
            for (String s:strArr) {
                strList.add(s);
            }
            tvWarningInfoShowList(strList);
        } catch (Exception e) {
            KLog.e(TAG,e);
        }
    }

    /**
     * Empties the large preview. A surface comes back only when a later swap or join adds one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideoEvent(CloseVideoEvent event) {
        KLog.i(TAG,"CloseVideoEvent...");
        try {
            mLPreviewContainer.removeAllViews();
        } catch (Exception e) {
            KLog.e(TAG,e);
        }
    }

    /**
     * Stops publishing the default local video stream when the RTC engine has a room with a local
     * user. Each null check stops the call when that part is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutCameraEvent(CutCameraEvent event) {
        KLog.i(TAG,"onCutCameraEvent...");
        if (RCRTCEngine.getInstance() != null && RCRTCEngine.getInstance().getRoom() != null && RCRTCEngine.getInstance().getRoom().getLocalUser() != null){
            RCRTCEngine.getInstance().getRoom().getLocalUser().unpublishStream(RCRTCEngine.getInstance().getDefaultVideoStream(),null);
        }
    }

    /**
     * Toasts any message, then shows the recharge box with the event's remaining minutes after a
     * delay. The delay is 3000 ms unless the inherited time value is below 6; then it is (8 -
     * time) seconds. For example, time 2 gives 6000 ms and time 5 gives 3000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(RechargeEvent event){
        if (!TextUtils.isEmpty(event.getMessage())){
            ToastUtils.showShort(event.getMessage());
        }

        long timeout = 3000;
        if (time < 6L){
            timeout = (8L - time)*1000;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rechargeDialogShow(event.getLeftMinute());
            }
        },timeout);

    }

    /**
     * Toasts the new diamond balance and hides the recharge box, which also puts the small preview
     * and user card back at their 10 dp margin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event){
        ToastUtils.showShort("支付成功，当前钻石："+event.getDiamonds());
        rechargeDialogHidden();
    }
}
