/*
 * Runs a one-to-one voice call screen, and whether the intent carries a room id decides which of
 * two paths it takes. With no id it builds a fresh room id and re-sends a publish request every 8
 * seconds on a background thread. A 1-second timer grows a shown counter and cancels the call
 * after 55 ticks. With an id it accepts on the server and then joins the RTC room, which sets up
 * RCRTCEngine, publishes the default audio stream, subscribes to remote streams and loads the
 * remote user's profile. Both timers post to one main-thread Handler, and the flags isRemotUserIn
 * and isJoinRoom stop the publish loop and decide whether onResume restarts it. Hang-up paths
 * leave the room, may insert a call-end message, and finish; onDestroy cancels the timers and
 * releases the wake lock.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.RCRTCRemoteUser;
import cn.rongcloud.rtc.api.RCRTCRoom;
import cn.rongcloud.rtc.api.callback.IRCRTCResultCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.api.callback.IRCRTCRoomEventsListener;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCInputStream;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.base.RTCErrorCode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.SuiLiaoOnlineImgModel;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeCallInEvent;
import com.caltebex.sns.event.RechargeEvent;
import com.caltebex.sns.event.RtcHangUpEvent;
import com.caltebex.sns.event.SuiLiaoJoinRoomEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;

import io.rong.callkit.util.GlideUtils;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.MD5;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VoIP 语音通话
 */
public class RtcCallActivity extends BaseActivity {

    /**
     * Used as the log tag and the wake lock tag, and also mixed into the hash that makes an
     * outgoing room id.
     */
    public static String TAG = "SNS---RtcCallActivity";

    /**
     * Sent once a second by the timer from callTime; the Handler counts these as matching seconds.
     */
    public static final int MESSAGE_TIMEOUT = 10;
    /**
     * Sent every 600 ms by animTimer; the Handler scrolls the avatar strip one position further on
     * each one.
     */
    public static final int MESSAGE_ANMI = 20;

    //用户动画
    private ImageView iv_animation;
    /**
     * Taken from the background of iv_animation in onCreate, so that background must be an
     * AnimationDrawable or the cast throws.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Horizontal avatar strip; it gets its adapter only after the online-image request succeeds.
     */
    private RecyclerView rv_user_list;
    private TextView tvInfo;
    private TextView tvNum;
    private RtcCallAdapter adapter;
    /**
     * Image URLs, created empty before the request and filled by its success callback before the
     * adapter wraps it.
     */
    private List<String> headList;
    /**
     * Scroll target that starts at 4 and goes up by one on every MESSAGE_ANMI.
     */
    private int anmiPosition = 4;
    private boolean isAnim = false;
    /**
     * Shown in tvNum; each of the first 44 matching seconds adds a random 0 to 4, so it ends
     * somewhere between 0 and 176.
     */
    private  int  number = 0;
    /**
     * Count of MESSAGE_TIMEOUT ticks; it drives both the counter window (below 45) and the timeout
     * (55).
     */
    private int intCallTime = 0;
    /**
     * Loop condition of publishTask and guard of the timeout cancel. It is set true by
     * onUserJoined, by the join event and by onPause, and set false by onResume.
     */
    private boolean isRemotUserIn  = false;
    /**
     * Set once the RTC join succeeds; after that onResume no longer restarts the publish thread.
     */
    private boolean isJoinRoom = false;
    /**
     * Chooses outgoing ("MO") or incoming ("MT") when the call-end message is inserted.
     */
    private boolean isCallOut = true;
    private String nickName;
    /**
     * Matching timer, created only on the outgoing path. It is cancelled when a remote user
     * arrives, when the call is cancelled, and in onDestroy.
     */
    private Timer timer;
    private Timer animTimer;
    /**
     * Non-null only on the outgoing path, which is what lets onResume recognise that path and
     * restart matching.
     */
    private Runnable publishTask;
    private Thread publishThread;
    /**
     * Count of callCheck failures in a row; an HTTP 200 resets it to 0.
     */
    private int serverError = 0;
    PowerManager.WakeLock wakeLock;
    /**
     * Set by initRemoteUserinfo; used as the conversation target when the call-end message is
     * inserted.
     */
    private String remotUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate builds the views, starts the waiting animation, loads avatars, and then
        // branches on the intent's room id.
        super.onCreate(savedInstanceState);

        isNotTitle(true);
        setContentView(R.layout.activity_call_rtc);

        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvInfo.setText("10钻/分钟");
        iv_animation = (ImageView) findViewById(R.id.iv_animation);
        rv_user_list = (RecyclerView) findViewById(R.id.rv_user_list);
        tvNum = (TextView) findViewById(R.id.tv_num);
        // Reads the frame animation that plays while the call waits to connect.
        animationDrawable = (AnimationDrawable) iv_animation.getBackground();
        animationDrawable.start();
        // The recharge box starts hidden; only onRechargeEvent shows it.
        rechargeDialogHidden();
        initUserList();

        // An empty or missing room_id means this side starts matching; a present one means this
        // side answers an existing room.
        mRoomId = getIntent().getStringExtra("room_id");
        nickName = getIntent().getStringExtra("nickName");
        if(StringUtils.isEmpty(mRoomId)){
            //呼出
            isCallOut = true;
            changeStateCalling();
            // Each launch hashes the current millis joined with TAG, so the id differs per call. A
            // SuiLiaoJoinRoomEvent may later replace it through joinRoom.
            mRoomId = "SUILIAO-" + MD5.encrypt(System.currentTimeMillis() + TAG);
            KLog.i("---RtcCallActivity随聊房间ID", ""+mRoomId);

            // Re-announces the room to the server until someone joins. On error code 1000 it posts
            // RechargeCallInEvent; on any error it shows a toast and finishes.
            publishTask = new Runnable() {
                @Override
                public void run() {
                    // The flag is read again after each 8-second sleep, so the loop ends at most
                    // one sleep after isRemotUserIn becomes true.
                    while (!isRemotUserIn) {
                        Call call = SnsRepository.getInstance().getCallService().suiliao_publish(mRoomId);
                        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {

                            }

                            @Override
                            public void onError(int code, String message) {
                                KLog.i(LogTag.COMMON, code+","+message);
                                //1000：钻石不足
                                if(code == 1000){
                                    ToastUtils.showLong("钻石不足，请充值");
                                    EventBus.getDefault().post(new RechargeCallInEvent());
                                }else {
                                    ToastUtils.showShort("操作失败："+message);
                                }
                                finish();
                            }
                        });
                        try {
                            // An interrupt only cuts this one wait short, since the exception is
                            // caught and the loop goes on.
                            Thread.sleep(8000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            publishThread = new Thread(publishTask);
            publishThread.start();

            // Starts the matching clock only after the publish thread is running.
            callTime();
        }else {
            //接听
            isCallOut = false;
            // Answering shows the connected layout and starts the chronometer before the room is
            // actually joined.
            changeStateJoin();

            // The RTC join runs only if the server accepts; any error, with 1000 meaning not
            // enough diamonds, ends the screen instead.
            Call call = SnsRepository.getInstance().getCallService().suiliao_accept(mRoomId);
            SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    joinRoom(mRoomId);
                }
                @Override
                public void onError(int code, String message) {
                    KLog.i(LogTag.COMMON, code+","+message);
                    if(code == 1000){
                        ToastUtils.showLong("钻石不足，请充值");
                        EventBus.getDefault().post(new RechargeCallInEvent());
                    }else {
                        ToastUtils.showShort("接听失败："+message);
                    }
                    finish();
                }
            });



        }
        KLog.i(TAG, "mRoomId="+mRoomId);

        //保持屏幕唤醒
        wakeLockCreate();
    }

    /**
     * 55秒后没聊上就取消通话
     */
    private void callTime(){
        // TimerTask runs on the timer's own thread, so it only posts a message and the Handler
        // does the view work on the main thread. The first tick comes after 1 s, so tick 55
        // arrives at about 55 s.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MESSAGE_TIMEOUT);
            }
        };
        /**
         * 1000=1秒
         * 开始后，每1秒发送一次主线程，处理匹配计时
         */
        timer.schedule(timerTask, 1000, 1000);
    }

    private void initUserList(){
        // Made before the request so the adapter always gets a list. If data is null or empty, the
        // strip shows nothing but the scroll timer still starts.
        headList = new ArrayList<>();
        // The request passes the current millis, which makes each call's parameters different.
        Call call = SnsRepository.getInstance().getCallService()
                .suliao_online_img(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<SuiLiaoOnlineImgModel>>() {
            @Override
            public void onSuccess(List<SuiLiaoOnlineImgModel> data) {
                if(data!=null && data.size()>0){
                    for (int i=0;i<data.size();i++){
                        SuiLiaoOnlineImgModel model = data.get(i);
                        headList.add(model.getImgUrl());
                    }
                }
                //初始化适配器
                initRecyclerView();
            }
        });
    }


    private void initRecyclerView() {
        // The adapter is built only here, inside the success callback, so a failed request leaves
        // the strip with no adapter and no animation timer.
        adapter = new RtcCallAdapter(this, headList);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_user_list.setLayoutManager(linearLayoutManager);
        rv_user_list.setAdapter(adapter);
        // A local timer, also kept in animTimer; it posts the avatar-scroll step every 600 ms.
        Timer timer = new Timer();
        animTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MESSAGE_ANMI);
            }
        };
        /**
         * 开始后，每0.6秒发送一次主线程，滚动头像列表
         */
        timer.schedule(timerTask, 600, 600);


    }

    // 是否静音
    public void onButtonMuteClick(View view) {
        // The selected state is flipped first and then used as the mute flag, so selected means
        // the microphone is off. The flip also happens when the engine check fails.
        view.setSelected(!view.isSelected());
       if(RCRTCEngine.getInstance() == null){
           ToastUtils.showShort("状态异常");
           return;
       }
        RCRTCEngine.getInstance().getDefaultAudioStream().setMicrophoneDisable(view.isSelected());
    }

    //挂断
    public void onButtonCancelClick(View view) {
        // Same cancel path as the matching timeout, with a different toast.
        cancelCall("已挂断");
    }


    public void cancelCall(String strWarring){
        // Stops the matching timer first so no further timeout tick can start a second cancel.
        if(timer!=null){
            timer.cancel();
        }
        // Leaving the room and telling the server run side by side; only the server reply, success
        // or error, finishes the activity.
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                isAnim = false;
                ToastUtils.showShort(strWarring);
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                KLog.i(TAG, "挂断失败：" + rtcErrorCode.getReason()+","+rtcErrorCode.getValue());
            }
        });

        Call call = SnsRepository.getInstance().getCallService().suiliao_cancel(mRoomId);
        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i(TAG, "suiliao_cancel,success");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                KLog.i(LogTag.COMMON, "suiliao_cancel,"+code+","+message);
                finish();
            }
        });
    }

  //免提
    public void onButtonHandFreeClick(View view) {
        // Selected means speaker on; joinRoom turns the speaker off when the room is joined.
        view.setSelected(!view.isSelected());
        //VoIP 开启免提分两部分：1.通话中免提，即你开启通话以后，你可以调用这个方法来切换免提和听筒；2.通话开始前开启免提，即你可以调用这个方法在视音频通话接起前设置免提，这样本次通话就全程使用免提。
        RCRTCEngine.getInstance().enableSpeaker(view.isSelected());
    }

    //充值
    public void onButtonRechargeClick(View view) {
        new ShowNoSuchMoneyFragment().BottomDialog(this,this);
    }

    //挂机
    public void onButtonHandUpClick(View view) {
        // Also called with a null view when the remote user leaves or drops; the view is not read.
        // Finishing waits for leaveRoom, and only success inserts the call-end message.
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("已挂断");
                isAnim = false;
                inserMessage();
                finish();
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                KLog.i(TAG, "挂断失败：" + rtcErrorCode.getReason()+","+rtcErrorCode.getValue());
                finish();
            }
        });
    }


    /**
     * 加入房间
     * <p>
     *
     * @param mRoomId 房间号
     */
    private void joinRoom(String mRoomId) {
        // Overwrites the field, so an id from a SuiLiaoJoinRoomEvent replaces the one generated in
        // onCreate.
        this.mRoomId = mRoomId;
          tvInfo.setText("10钻/分钟");

        RCRTCConfig.Builder builder =  RCRTCConfig.Builder.create();

        builder.enableHardwareDecoder(true);//硬解
        builder.enableHardwareEncoder(true);//硬编
        builder.setAudioSampleRate(32000);
        builder.enableStereo(true);
        // The engine is set up again on every join with hardware coding, 32000 Hz and stereo,
        // before the audio config and the join that rely on it.
        RCRTCEngine.getInstance().init(getApplicationContext(), builder.build());

        RCRTCAudioStreamConfig rcrtcAudioStreamConfig = RCRTCAudioStreamConfig.Builder.create()
                .setEchoCancel(RCRTCParamsType.AECMode.AEC_MODE2)
                .setNoiseSuppression(RCRTCParamsType.NSMode.NS_MODE3)
                .setNoiseSuppressionLevel(RCRTCParamsType.NSLevel.NS_HIGH)
                .build();
        // Echo cancel and noise suppression are set on the default stream before joining, so the
        // stream is published with them.
        RCRTCEngine.getInstance().getDefaultAudioStream().setAudioConfig(rcrtcAudioStreamConfig);

        RCRTCEngine.getInstance().joinRoom(mRoomId, new IRCRTCResultDataCallback<RCRTCRoom>() {
            @Override
            public void onSuccess(RCRTCRoom rcrtcRoom) {
                // Set before the hop to the UI thread, so onResume can no longer restart matching
                // even if the UI work has not run yet.
                isJoinRoom = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SnsRepository.getInstance().postLog(TAG + ",加入房间成功,roomId=" + mRoomId);
                        KLog.i(TAG, "加入房间成功" +mRoomId);
                        // Starts on the earpiece; the hands-free button can switch to the speaker.
                        RCRTCEngine.getInstance().enableSpeaker(false);
                        // 1. 保存房间
                        RtcCallActivity.this.rcrtcRoom = rcrtcRoom;
                        // 设置房间监听器
                        rcrtcRoom.registerRoomListener(roomEventsListener);
                        // 2. 发布本端资源
                        publishStream(rcrtcRoom);
                        // 3. 订阅远端用户
                        subscribeStream(rcrtcRoom);
                    }
                });

            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                // A failed join is logged to the server, shown as a toast, and closes the screen.
                SnsRepository.getInstance().postLog(TAG + ",加入房间失败：" + rtcErrorCode.getReason()+",roomId=" + mRoomId);
                KLog.i(TAG, "加入房间失败：" + rtcErrorCode.getReason() );
                ToastUtils.showShort("操作失败");
                finish();
            }
        });
    }

    // 房间事件监听，可选择性实现其中的回调
    String mRoomId;
    /**
     * Saved on join success before publishStream and subscribeStream read it; the listener
     * callbacks read it too.
     */
    RCRTCRoom rcrtcRoom;
    /**
     * Each callback here that touches views or profile loading posts that work with runOnUiThread.
     */
    private IRCRTCRoomEventsListener roomEventsListener = new IRCRTCRoomEventsListener() {
        // 远端用户发布资源
        @Override
        public void onRemoteUserPublishResource(RCRTCRemoteUser remoteUser, final List<RCRTCInputStream> inputStreams) {
            // Subscribes to exactly the streams just published and refreshes the remote user's
            // profile and connected layout.
            KLog.i(TAG, "onRemoteUserPublishResource 用户发布资源 ， "  + remoteUser.getUserId());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String targetId = remoteUser.getUserId();
                    if (!TextUtils.isEmpty(targetId)) {
                        initRemoteUserinfo(targetId);
                    }
                    rcrtcRoom.getLocalUser().subscribeStreams(inputStreams,new IRCRTCResultCallback(){
                        @Override
                        public void onSuccess() {
                            SnsRepository.getInstance().postLog(TAG + ",订阅成功22,roomId=" + mRoomId);
                            KLog.i(TAG, "订阅成功22");
                        }

                        @Override
                        public void onFailed(RTCErrorCode rtcErrorCode) {
                            SnsRepository.getInstance().postLog(TAG + ",订阅失败22,roomId=" + mRoomId+",reason="+rtcErrorCode.getReason());
                            KLog.e(TAG, "订阅失败22："+rtcErrorCode );
                            ToastUtils.showShort("订阅失败："+rtcErrorCode.getReason());
                        }
                    });
                }
            });

        }
        // 远端用户取消发布资源
        @Override
        public void onRemoteUserUnpublishResource(RCRTCRemoteUser remoteUser, List<RCRTCInputStream> outputStreams) {

        }
        // 远端用户加入房间
        @Override
        public void onUserJoined(RCRTCRemoteUser remoteUser) {
            // The remote user arriving ends matching: the timer stops, and the flag ends the
            // publish loop and blocks the timeout.
            SnsRepository.getInstance().postLog(TAG  + ",用户：" + remoteUser.getUserId()+" 加入房间,roomId=" + mRoomId);
            KLog.i(TAG, "-------------用户：" + remoteUser.getUserId()+" 加入房间");
            //成功连接直接计时开始，取消掉计时操作
            if(timer!=null){
                timer.cancel();
            }
            isRemotUserIn = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initRemoteUserinfo(remoteUser.getUserId());
                }
            });
        }
        // 远端用户离开房间
        @Override
        public void onUserLeft(RCRTCRemoteUser remoteUser) {
            // Leaving and going offline both go through the normal hang-up, which inserts the
            // call-end message on a clean leave.
            SnsRepository.getInstance().postLog(TAG + ",用户：" + remoteUser.getUserId() +" 退出房间,roomId=" + mRoomId);
            KLog.i(TAG, "用户：" + remoteUser.getUserId() +" 退出房间");
            onButtonHandUpClick(null);
        }
        // 远端用户离线
        @Override
        public void onUserOffline(RCRTCRemoteUser remoteUser) {
            SnsRepository.getInstance().postLog(TAG + ",用户：" + remoteUser.getUserId() +" 用户掉线了,roomId=" + mRoomId);
            KLog.i(TAG, "用户：" + remoteUser.getUserId() +" 用户掉线了");
            onButtonHandUpClick(null);
        }
        // 远端用户禁用音频
        @Override
        public void onRemoteUserMuteAudio(RCRTCRemoteUser remoteUser, RCRTCInputStream inputStream, boolean mute) {
        }
        // 远端用户禁用视频
        @Override
        public void onRemoteUserMuteVideo(RCRTCRemoteUser remoteUser, RCRTCInputStream inputStream, boolean mute) {
        }

        @Override
        public void onLeaveRoom(int i) {
            KLog.i(TAG, "我退出了房间，status="+i);
        }
    };

    private void publishStream(RCRTCRoom rcrtcRoom) {
        // Holds only the default audio stream, so this side publishes audio and no video.
        List inputStreams = new ArrayList<>();
        inputStreams.add(RCRTCEngine.getInstance().getDefaultAudioStream());
        rcrtcRoom.getLocalUser().publishStreams(inputStreams, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SnsRepository.getInstance().postLog(TAG + ",发布资源成功,roomId=" + mRoomId);
                KLog.i(TAG, "发布资源成功");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SnsRepository.getInstance().postLog(TAG + ",发布资源失败,roomId=" + mRoomId);
                KLog.i(TAG, "发布资源失败：" + rtcErrorCode.getReason());
                ToastUtils.showShort("发布资源失败：" + rtcErrorCode.getReason());
            }
        });
    }

    private void subscribeStream(RCRTCRoom rtcRoom) {
        // Gathers the streams of every remote user who has at least one, and keeps the last such
        // user's id for the profile. For example, if A has 0 streams and B has 1, the list holds
        // B's stream and targetId is B.
        final List<RCRTCInputStream> inputStreams = new ArrayList<>();
        String targetId = "";

        if (rtcRoom == null || rtcRoom.getRemoteUsers() == null) {
            KLog.e(TAG, ("rtcRoom.getRemoteUsers() is null....."));
            return;
        }


        // Iterates the field rcrtcRoom, which the join callback set to the same room as the
        // checked parameter just before this call.
        for (RCRTCRemoteUser user : rcrtcRoom.getRemoteUsers()) {
            if (user.getStreams().size() == 0) {
                continue;
            }
            targetId = user.getUserId();
            inputStreams.addAll(user.getStreams());
        }
        KLog.i(TAG, "inputStreams.size()="+inputStreams.size()+",targetId="+targetId);

        // With nobody publishing yet, nothing is subscribed here; onRemoteUserPublishResource
        // handles that user later.
        if (inputStreams.size() == 0){
            return;
        }

        if (!TextUtils.isEmpty(targetId)) {
            initRemoteUserinfo(targetId);
        }

        rcrtcRoom.getLocalUser().subscribeStreams(inputStreams, new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                SnsRepository.getInstance().postLog(TAG + ",订阅成功,roomId=" + mRoomId);
                KLog.i(TAG, "订阅成功");
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                SnsRepository.getInstance().postLog(TAG + ",订阅失败,roomId=" + mRoomId+",reason="+rtcErrorCode.getReason());
                KLog.e(TAG, "订阅失败：" + rtcErrorCode.getReason());
                ToastUtils.showShort("订阅失败：" + rtcErrorCode.getReason());
            }
        });
    }

    //更改通话的UI
    public void changeStateCalling(){
        // Shows the waiting layout and hides the connected one.
        ConstraintLayout cl_call_ok = (ConstraintLayout) findViewById(R.id.cl_call_ok);
        cl_call_ok.setVisibility(View.GONE);
        ConstraintLayout cl_calling = (ConstraintLayout) findViewById(R.id.cl_calling);
        cl_calling.setVisibility(View.VISIBLE);
    }

    //通话成功
    public void changeStateJoin(){
        // May run several times, since initRemoteUserinfo calls it. Each run resets the shown time
        // to zero and replaces the tick listener, but the time field keeps counting.
        ConstraintLayout cl_call_ok = (ConstraintLayout) findViewById(R.id.cl_call_ok);
        cl_call_ok.setVisibility(View.VISIBLE);
        Chronometer c_timer = (Chronometer) findViewById(R.id.c_timer);
        c_timer.setBase(SystemClock.elapsedRealtime());
        c_timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer arg0) {
                // One tick about every second; time is the call length used by inserMessage and
                // onRechargeEvent.
                time ++;
                // time values 1, 6, 11 and so on match, so callCheck starts on the first tick and
                // repeats every fifth one.
                if(time%5==1){//隔5秒调一次服务器
                    if(!TextUtils.isEmpty(mRoomId)){
                        Call<ApiBean<Object>> apiBeanCall = SnsRepository.getInstance().getCallService().callCheck(mRoomId);
                        apiBeanCall.enqueue(new Callback<ApiBean<Object>>() {
                            @Override
                            public void onResponse(Call<ApiBean<Object>> call, Response<ApiBean<Object>> response) {
                                // Only the HTTP status is checked; the ApiBean body is not read.
                                if( response.code()==200){
                                    serverError = 0;
                                    KLog.i(TAG, "mRoomId="+mRoomId+" callCheck ,onResponse");
                                }else {
                                    serverError++;
                                    KLog.i(TAG, "mRoomId="+mRoomId+" callCheck ,onFailure");
                                    // The toast first shows on the fourth failure in a row and
                                    // again on each later one until a 200 resets the count.
                                    if(serverError>3){
                                        ToastUtils.showShort("服务器连接异常");
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<ApiBean<Object>> call, Throwable t) {
                                serverError++;
                                KLog.i(TAG, "mRoomId="+mRoomId+" callCheck ,onFailure");
                                if(serverError>3){
                                    ToastUtils.showShort("服务器连接异常");
                                }
                            }
                        });
                    }else {
                        KLog.e(TAG, "mRoomId is null");
                    }

                }
            }
        });
        c_timer.start();

        ConstraintLayout cl_calling = (ConstraintLayout) findViewById(R.id.cl_calling);
        cl_calling.setVisibility(View.GONE);
    }

    /**
     * Chronometer ticks since the connected layout was first shown; never reset.
     */
    private int time;
    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper and
     * its callbacks may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case MESSAGE_TIMEOUT:
                    intCallTime++;
                    //匹配45秒之内，随机增加显示的人数
                    if(intCallTime<45){
                        Random r = new Random();
                        int a = r.nextInt(5);
                        number += a;
                        tvNum.setText(""+number);
                    }
                    // Fires at tick 55 or later while nobody has joined; cancelCall stops the
                    // timer first, so it runs once.
                    if(!isRemotUserIn && intCallTime >= 55){
                        cancelCall("匹配超时，请稍后重试");
                    }
                    break;
                case MESSAGE_ANMI:
                    rv_user_list.smoothScrollToPosition(anmiPosition);
                    anmiPosition ++;
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well; it is not overridden
            // here.
            return false;
        }
    });

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(RechargeEvent event) {
        if (!TextUtils.isEmpty(event.getMessage())){
            ToastUtils.showLong(event.getMessage());
        }
        // The box waits 3 s, or longer early in a call: time 0 gives 8000 ms, time 2 gives 6000
        // ms, time 5 gives 3000 ms, and from time 6 on it is 3000 ms.
        long interval = 3000;
        if(time<6){
            interval = (8-time)*1000;
        }

        //延迟弹出充值界面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rechargeDialogShow(event.getLeftMinute());
            }
        }, interval);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        ToastUtils.showShort("支付成功，当前钻石："+event.getDiamonds());
        // Hides the recharge box once payment is reported.
        rechargeDialogHidden();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuiLiaoJoinRoomEvent mEvent) {
        // Logs the room id from before joinRoom replaces it with the event's id.
        KLog.i(TAG, "SuiLiaoJoinRoomEvent,roomId="+mRoomId);
        try {
            // A match was found: stop the timer, end the publish loop, load the partner's profile,
            // then join the room from the event. Any exception shows a toast and closes the
            // screen.
            if(timer!=null){
                timer.cancel();
            }
            isRemotUserIn = true;
            initRemoteUserinfo(mEvent.getTargetUserId());
            joinRoom(mEvent.getRoomId());
        }catch (Exception e){
            KLog.e(TAG, e);
            ToastUtils.showShort("连接出错");
            finish();
        }
    }

    /**
     * Sticky means a hang-up posted before this subscriber registered is still delivered once it
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RtcHangUpEvent mEvent) {
        RCRTCEngine.getInstance().leaveRoom(new IRCRTCResultCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort(mEvent.getMessage());
                isAnim = false;
                inserMessage();
                ToastUtils.showShort("已断开："+mEvent.getMessage());
                finish();
            }

            @Override
            public void onFailed(RTCErrorCode rtcErrorCode) {
                KLog.i(TAG, "挂断失败：" + rtcErrorCode.getReason()+","+rtcErrorCode.getValue());
                finish();
            }
        });
    }

    //插入通话结束消息
    private void inserMessage(){
        String time = "";
        // With no ticks the extra stays empty. 3725 s becomes "1:02:05"; 75 s becomes "01:15".
        if(this.time >0){
            if (this.time >= 3600) {
                time = String.format("%d:%02d:%02d", this.time / 3600, this.time % 3600 / 60, this.time % 60);
            } else {
                time = String.format("%02d:%02d", this.time % 3600 / 60, this.time % 60);
            }
        }


        CallSTerminateMessage messageContent = new CallSTerminateMessage();
        // The reason is always REMOTE_HANGUP and the media type always AUDIO, whichever side ended
        // the call.
        messageContent.setReason(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);
        messageContent.setMediaType(RongCallCommon.CallMediaType.AUDIO);
        messageContent.setExtra(time);
        long dt = RongIMClient.getInstance().getDeltaTime();
        // Timestamp is local now minus the client's getDeltaTime value.
        long time2 = System.currentTimeMillis() - dt;
        // The caller side records a sent outgoing message. The answering side records an incoming
        // one from remotUserId with ReceivedStatus(0).
        if(isCallOut){
            messageContent.setDirection("MO");//"MO"去电
            RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, remotUserId, io.rong.imlib.model.Message.SentStatus.SENT, messageContent, time2, null);
            KLog.i(TAG, "消息插入，去电："+
                            "ConversationType:"+ Conversation.ConversationType.PRIVATE
                            +",targetId:"+ remotUserId
                            +",SENT:"+io.rong.imlib.model.Message.SentStatus.SENT
                            +",message:"+ messageContent
                            +",serverTime:"+ time2
            );
        }else {
            messageContent.setDirection("MT");//"MT"来电
            io.rong.imlib.model.Message.ReceivedStatus receivedStatus = new io.rong.imlib.model.Message.ReceivedStatus(0);
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, remotUserId, remotUserId, receivedStatus, messageContent, time2, null);
            KLog.i(TAG, "消息插入，来电："+
                            "ConversationType:"+ Conversation.ConversationType.PRIVATE
                            +",targetId"+ SnsRepository.getInstance().getUserId()
                            +",senderUserId:"+ remotUserId
                            +",receivedStatus:"+ receivedStatus
                            +",message:"+ messageContent
                            +",serverTime:"+ time2
                    );
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAnim = true;
        isRemotUserIn = false;
        // onResume also runs right after onCreate, when the thread is still alive, so no second
        // one starts. After a pause has ended the old loop, this restarts matching if the room is
        // not yet joined.
        if (publishTask != null && !isJoinRoom && (publishThread == null || !publishThread.isAlive())) {
            publishThread = new Thread(publishTask);
            publishThread.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAnim = false;
        // Makes the publish loop stop after its current sleep while the screen is paused.
        isRemotUserIn = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so no more messages reach the Handler, then releases the wake lock.
        if(timer!=null){
            timer.cancel();
        }
        if(animTimer!=null){
            animTimer.cancel();
        }
        wakeLockCreateRelease();
    }

    //通话中保持屏幕唤醒
    public void wakeLockCreate() {
        try {
            //1.Get an instance of the PowerManager:
            PowerManager powerManager = (PowerManager) this.getSystemService(this.POWER_SERVICE);  ;
            //2.Acquire the wake lock:
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
            //3.Make sure your app releases the lock as soon as possible.
            wakeLock.setReferenceCounted(false);
            // The lock is not reference-counted, so the single release in onDestroy frees it
            // whatever the number of acquires. Failures are only logged.
            wakeLock.acquire();
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    public void wakeLockCreateRelease() {
        try {
            //4.Release the wake lock once the work has been done:
            if (wakeLock!=null){
                wakeLock.release();
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    private void initRemoteUserinfo(final String targetId){
        // Saves the id for the call-end message and switches to the connected layout (resetting
        // the shown time) before the profile loads.
        remotUserId = targetId;
        changeStateJoin();
        SnsRepository.getInstance().getUserInfoSimple(targetId, new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple simple) {
                KLog.i(TAG, "getUserInfoSimple="+simple.getUserId()+","+simple.getNickName());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = 0;

                ImageView ivBg = (ImageView) findViewById(R.id.iv_backgroud);
                ivBg.setVisibility(View.VISIBLE);
                ivBg.setLayoutParams(layoutParams);
                Uri uri = null;
                // The background uses the head URL plus URL_PHOTO, blurred; the avatar uses the
                // head URL plus URL_IM_HEADER, cropped to a circle.
                uri = Uri.parse(simple.getHeadImgUrl() + Constants.URL_PHOTO);
                GlideUtils.showBlurTransformation(RtcCallActivity.this,ivBg,uri);


                ImageView ivUserHead = (ImageView) findViewById(R.id.iv_user_head2);
                Glide.with(RtcCallActivity.this).load(simple.getHeadImgUrl()+Constants.URL_IM_HEADER)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivUserHead);

                TextView tvUserName =  (TextView) findViewById(R.id.tv_user_nickname2);
                tvUserName.setText(simple.getNickName());

            }
        });
    }

    public void rechargeDialogHidden(){
        LinearLayout ll_recharge_box = (LinearLayout) findViewById(R.id.ll_recharge_box);
        ll_recharge_box.setVisibility(View.GONE);
    }

    public void rechargeDialogShow(int minute){
        LinearLayout ll_recharge_box = (LinearLayout) findViewById(R.id.ll_recharge_box);
        // Shows the recharge box; the minute argument is not read here.
        ll_recharge_box.setVisibility(View.VISIBLE);
    }




}
