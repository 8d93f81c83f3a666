/*
 * Provides the shared behaviour of a one-to-one audio or video call screen built on the Rong call
 * library. It receives call-engine callbacks through RongCallProxy, plays and stops ringtones and
 * vibration, routes audio to headsets, counts call duration and holds wake locks while the screen
 * lives. Call events and high packet-loss figures are sent to the server through SnsRepository.
 * When the screen stops during a call, subclass state captured by onSaveFloatBoxState goes to a
 * floating window plus an ongoing notification, and the notification's intent carries that bundle
 * back to onStart for onRestoreFloatBox. Static flags in CallKitUtils are written here at each
 * call stage and read back in onStop, onResume and the ring-mode receiver.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.api.stream.RCRTCVideoStreamConfig;
import cn.rongcloud.rtc.base.RCRTCParamsType;
import cn.rongcloud.rtc.utils.FinLog;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.ui.BaseActivity;

import io.rong.callkit.PickupDetector;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallProxy;
import io.rong.callkit.util.BluetoothUtil;
import io.rong.callkit.util.CallKitUtils;
import io.rong.callkit.util.HeadsetInfo;
import io.rong.callkit.util.HeadsetPlugReceiver;
import io.rong.callkit.util.RingingMode;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.NotificationUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.common.RLog;
import io.rong.push.notification.RongNotificationInterface;

import java.io.IOException;
import java.util.HashMap;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * The float-box hooks are empty here, so unless a subclass overrides onSaveFloatBoxState to return
 * an action, onStop never shows the floating window.
 */
public class BaseCallActivity extends BaseActivity implements IRongCallListener, PickupDetector.PickupDetectListener {


    public static String TAG = "SNS---BaseCallActivity";

    /**
     * Loss-rate threshold for server reports; only values strictly above 26 are sent, so a rate of
     * exactly 26 is not reported.
     */
    protected static final int LOSS_RATE_ALARM = 26;
    protected RongCallSession callSession;
    protected RongCallCommon.CallMediaType mediaType;
    /**
     * Call duration in seconds: recomputed from the session's active time in onResume, advanced by
     * one on each UpdateTimeRunnable tick, and read in onCallDisconnected to build the duration
     * text.
     */
    protected long time = 0;
    protected Handler handler;
    protected UpdateTimeRunnable updateTimeRunnable;
    protected int serverError = 0;
    protected String targetId = null;
    protected String roomId = null;
    protected String sessionId = null;
    /**
     * The ring-mode receiver reacts only while this is true; onIncomingCallRinging sets it and
     * callRinging clears it.
     */
    protected boolean isIncoming = true;
    //true时回到前台应该恢复浮窗&清除通知
    private boolean shouldRestoreFloat;
    //标志是否正在检测overlays权限
    private boolean checkingOverlaysPermission;
    /**
     * Set by onRemoteUserJoined and polled by the timeout thread started in onCallConnected.
     */
    protected boolean isRemoteUserIn = false;

    /**
     * One id for the ongoing-call notification, so showOnGoingNotification replaces the same entry
     * and clearNotification removes it.
     */
    public static final int CALL_NOTIFICATION_ID = 4000;

    // 来电响铃时根据铃声模式切换响铃/震动/静音
    protected final BroadcastReceiver mRingModeReceiver = new BroadcastReceiver() {
        // RINGER_MODE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // mode at once; that first delivery is not a real change and is skipped.
        boolean isFirstReceivedBroadcast = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // 忽略第一次收到的广播
            if (isFirstReceivedBroadcast) {
                isFirstReceivedBroadcast = false;
                return;
            }
            // Acts only while isIncoming is set and the call is not yet connected; every branch
            // calls stopRing first so the player is reset before callRinging gives it a new data
            // source.
            if (isIncoming && intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION) && !CallKitUtils.callConnected) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int ringerMode = audioManager.getRingerMode();
                Log.i(TAG, "Ring mode Receiver mode=" + ringerMode);
                switch (ringerMode) {
                    case AudioManager.RINGER_MODE_SILENT:
                        stopRing();
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        stopRing();
                        startVibrator();
                        break;
                    case AudioManager.RINGER_MODE_NORMAL:
                        stopRing();
                        callRinging(RingingMode.Incoming);
                        break;
                    default:
                        break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);

        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler = new Handler();
        isNotTitle(true);
        // Lets EventBus deliver HeadsetInfo events to onEventMainThread; undone in onDestroy.
        EventBus.getDefault().register(this);
        // Makes this activity the receiver of call-engine callbacks; onResume registers it again
        // and onCallDisconnected clears it.
        RongCallProxy.getInstance().setCallListener(this);
        // Until a call is dialed or connected, stopping the screen must not open the float window.
        shouldRestoreFloat = true;
        CallKitUtils.shouldShowFloat = false;
        //音视频参数设置
        audioVideoConfig();

        // The launching intent must carry a "callAction" extra holding a RongCallAction name; only
        // ACTION_INCOMING_CALL starts ringing here.
        RongCallAction callAction = RongCallAction.valueOf(getIntent().getStringExtra("callAction"));
        initMediaPlayer();
        if (callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            onIncomingCallRinging();
        }
        // The dim wake lock is acquired at once to keep the screen on; proximity detection then
        // toggles it.
        createPowerManager();
        createPickupDetector();


    }


    @Override
    protected void onResume() {
        super.onResume();
        KLog.i(TAG, "BaseCallActivity onResume");

        // Exceptions are logged, not thrown, so a failing session lookup leaves the screen as it
        // is.
        try {
            RongCallSession session = RongCallClient.getInstance().getCallSession();
            if (session != null) {
                RongCallProxy.getInstance().setCallListener(this);
                // Coming back to the screen hides the float window and removes the ongoing
                // notification that onStop created.
                if (shouldRestoreFloat) {
                    SnsCallFloatBoxView.hideFloatBox();
                    NotificationUtil.clearNotification(this, CALL_NOTIFICATION_ID);
                }
                long startTime = session.getActiveTime();
                // An active time of 0 means not connected yet and gives 0; otherwise whole seconds
                // since it, e.g. 90,500 ms elapsed gives 90, and the timer counts on from there.
                long duration = startTime == 0 ? 0 : (System.currentTimeMillis() - startTime) / 1000;
                time = duration;

                shouldRestoreFloat = true;
                // A positive duration means the call is live, so stopping the screen again should
                // move it to the float window.
                if (duration > 0) {
                    CallKitUtils.shouldShowFloat = true;
                }
                // A request was started from onStop; returning to the screen checks again without
                // prompting, which clears the flag once the permission is granted.
                if (checkingOverlaysPermission) {
                    checkDrawOverlaysPermission(false);
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ringing and vibration stop whenever the screen leaves the foreground.
        stopRing();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The "floatbox" bundle is present when the screen is reopened from the intent that
        // showOnGoingNotification builds.
        Bundle bundle = getIntent().getBundleExtra("floatbox");
        if (shouldRestoreFloat && bundle != null) {
            onRestoreFloatBox(bundle);
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Runs only during a dialed or connected call, when the screen should move into a floating
        // window and finish.
        if (CallKitUtils.shouldShowFloat) {
            Bundle bundle = new Bundle();
            // The base hook returns null, so action stays null and nothing is shown unless a
            // subclass supplies state.
            String action = onSaveFloatBoxState(bundle);
            if (checkDrawOverlaysPermission(true)) {
                if (action != null) {
                    bundle.putString("action", action);
                    SnsCallFloatBoxView.showFB(getApplicationContext(), bundle);
                    // A missing "mediaType" key yields 0 from getInt; the value is compared with
                    // the AUDIO value to pick the notification text.
                    int mediaType = bundle.getInt("mediaType");
                    showOnGoingNotification(getString(R.string.rc_call_on_going), mediaType == RongCallCommon.CallMediaType.AUDIO.getValue() ? getString(R.string.rc_audio_call_on_going) : getString(R.string.rc_video_call_on_going));
                    if (!this.isFinishing()) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // On API 21 and later finishAndRemoveTask also drops the task from the
                            // recents list; older versions only finish.
                            finishAndRemoveTask();
                        } else {
                            finish();
                        }
                    }
                } // else do nothing
            } else {
                // Without overlay permission the screen stays alive in the background and only a
                // toast is shown.
                Toast.makeText(this, getString(R.string.rc_voip_float_window_not_allowed), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // All cleanup steps share one try block, so a failure skips the remaining steps and
            // shows a re-login toast.
            EventBus.getDefault().unregister(this);
            unRegisterHeadsetplugReceiver();
            // 取消电源锁定
            cancelPowerManager();
            // 释放近距离感应器
            cancelPickupDetector();

            // 电话挂断后释放mediaplayer，保证通话过程中用到铃声的地方可以播放铃声
            releaseMediaPlayer();
        } catch (Exception e) {
            ToastUtils.showShort("出错了，请退出后重新登录");
            KLog.e(TAG, e);
        }


    }

    /**
     * Hook that receives the bundle saved by onSaveFloatBoxState when the screen is restored;
     * empty here.
     */
    public void onRestoreFloatBox(Bundle bundle) {
    }

    /**
     * Hook that fills the bundle with screen state and returns the action name for the float
     * window; returning null, as here, disables the float window in onStop.
     */
    public String onSaveFloatBoxState(Bundle bundle) {
        return null;
    }

    /**
     * Writes the shared static flag that onStop reads.
     */
    public void setShouldShowFloat(boolean shouldShowFloat) {
        CallKitUtils.shouldShowFloat = shouldShowFloat;
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        // An outgoing call counts as active for the float window and is flagged as dialing, which
        // showOnGoingNotification stores in the notification bundle.
        CallKitUtils.shouldShowFloat = true;
        CallKitUtils.isDial = true;
        this.callSession = callSession;
        regisHeadsetPlugReceiver();
        // When an A2DP or wired headset is already connected, the event handler is called directly
        // with an A2DP-typed event, which turns the speaker off and starts Bluetooth SCO.
        if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
            onEventMainThread(new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp));
        }
        // Plays the outgoing ringback from a raw resource through the shared media player.
        callRinging(RingingMode.Outgoing);
        String s = "onCallOutgoing," +
                "sessionId=" + callSession.getSessionId();

        SnsRepository.getInstance().postLog(s);
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        String s = "onCallConnected," +
                "sessionId=" + callSession.getSessionId() +
                ",callId=" + callSession.getCallId();
        KLog.i(TAG, s);

        SnsRepository.getInstance().postLog(s);

        // Video calls attach the shared frame listener that initFURenderer creates.
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
            addPreviewCallback();
        }
        this.callSession = callSession;
        // callConnected stops the ring-mode receiver from starting the ringtone again.
        CallKitUtils.callConnected = true;
        CallKitUtils.shouldShowFloat = true;
        CallKitUtils.isDial = false;
        stopRing();

        // Watchdog thread: checks isRemoteUserIn once a second for up to 15 checks, about 15
        // seconds; if the remote user joined it exits, otherwise it logs a timeout and ends the
        // screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 15; i++) {
                    if (isRemoteUserIn) {
                        return;
                    }
                    KLog.d(TAG, "检查对方是否连接...");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                String str = BaseCallActivity.this.callSession.getSessionId() + "，对方用户连接超时，targetId=" + targetId;
                SnsRepository.getInstance().postLog(str);
                // The toast and finish must run on the main thread, so they are posted to the
                // activity's handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("对方连接超时");
                        finish();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        String textLogMessage = "onCallDisconnected," +
                "sessionId=" + callSession.getSessionId() +
                ",callId=" + callSession.getCallId() + ",time=" + time;
        KLog.i(TAG, textLogMessage);

        //销毁视频监听
        if (SnsCallFloatBoxView.snsIVideoFrameListener != null) {
            // Destroys and clears the shared static listener so the next call builds a fresh one.
            SnsCallFloatBoxView.snsIVideoFrameListener.callSurfaceDestroyed();
            SnsCallFloatBoxView.snsIVideoFrameListener = null;
        }

        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().unregisterVideoFrameObserver();
        }

        // Detaches this screen from call callbacks before the remaining teardown.
        RongCallProxy.getInstance().setCallListener(null);

        SnsRepository.getInstance().postLog(textLogMessage);

        // Resetting the shared flags stops onStop from moving the ended call into a float window.
        CallKitUtils.callConnected = false;
        CallKitUtils.shouldShowFloat = false;

        toastDisconnectReason(reason);
        AudioPlayManager.getInstance().setInVoipMode(false);

        stopRing();// 电话挂断后要取消响铃
        NotificationUtil.clearNotification(this, CALL_NOTIFICATION_ID);
        BluetoothUtil.stopBlueToothSco(this);
        // Stops the duration timer; time keeps its last value for the text built below.
        cancelTime();
        // A call that ends before the outgoing or connected callback leaves the field null, so the
        // session passed in is used instead.
        if (this.callSession == null) {
            this.callSession = callSession;
        }
        String callerId = this.callSession.getInviterUserId();
        String extra = "";

        // extra becomes the text stored with the termination record: the duration of a call that
        // ran, a reject text if it never connected, the other-device text, or an empty string for
        // every other reason.
        switch (reason) {
            case HANGUP:
            case REMOTE_HANGUP:
                long time = this.time;
                if (time > 0) {
                    if (time >= 3600) {
                        // Example: 3725 seconds gives 3725 / 3600 = 1 hour, 3725 % 3600 = 125 so 2
                        // minutes, and 5 seconds, shown as "1:02:05".
                        extra = String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);

                    } else {
                        // Below an hour only minutes and seconds are shown, e.g. 75 gives "01:15".
                        extra = String.format("%02d:%02d", time % 3600 / 60, time % 60);
                    }
                } else {
                    // With zero duration, HANGUP means the local side ended the call before it
                    // connected and REMOTE_HANGUP means the other side did.
                    if (reason == RongCallCommon.CallDisconnectedReason.HANGUP) {
                        extra = getResources().getString(R.string.rc_voip_mo_reject);
                    } else {
                        extra = getResources().getString(R.string.rc_voip_mt_reject);
                    }
                }
                break;
            case OTHER_DEVICE_HAD_ACCEPTED:
                extra = getString(R.string.rc_voip_call_other);
                break;
        }

        // The termination record is written into the local private conversation only when the
        // inviter id is known.
        if (!TextUtils.isEmpty(callerId)) {
            CallSTerminateMessage message = new CallSTerminateMessage();
            message.setReason(reason);
            message.setMediaType(this.callSession.getMediaType());
            message.setExtra(extra);

            // The record's timestamp is local time minus the IM client's delta time.
            long startTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();

            // If this user placed the call the record is an outgoing "MO" message marked sent;
            // otherwise it is an incoming "MT" message from the caller with a default received
            // status.
            if (callerId.equals(this.callSession.getSelfUserId())) {
                message.setDirection("MO");
                RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, this.callSession.getTargetId(), Message.SentStatus.SENT, message, startTime, null);
            } else {
                message.setDirection("MT");
                Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(0);
                RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, this.callSession.getTargetId(), callerId, receivedStatus, message, startTime, null);
            }
        }
    }

    @Override
    public void onRemoteUserRinging(String userId) {
        KLog.i(TAG, "onRemoteUserRinging," + userId);
        // Ringing, join, leave and error events are logged and sent to the server together with
        // the session id.
        String s = "onRemoteUserRinging," +
                "sessionId=" + callSession.getSessionId() +
                ",userId=" + userId;
        SnsRepository.getInstance().postLog(s);
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {

        KLog.i(TAG, "onRemoteUserJoined,userId=" + userId + ",sessionId=" + callSession.getSessionId());
        String s = "onRemoteUserJoined," +
                "sessionId=" + callSession.getSessionId() +
                ",time=" + time +
                ",userId=" + userId;
        SnsRepository.getInstance().postLog(s);
        // Tells the watchdog thread from onCallConnected to stop without ending the call.
        isRemoteUserIn = true;
    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
        KLog.i(TAG, "onRemoteUserInvited," + userId);
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        KLog.i(TAG, "onRemoteUserLeft," + userId);
        String s = "onRemoteUserLeft," +
                "sessionId=" + callSession.getSessionId() +
                ",time=" + time +
                ",userId=" + userId;
        SnsRepository.getInstance().postLog(s);
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        KLog.i(TAG, "onMediaTypeChanged," + userId);
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {

        KLog.i(TAG, "onError," + errorCode.getValue() + "," + errorCode.name());
        String s = "onError," +
                "sessionId=" + callSession.getSessionId() +
                ",time=" + time +
                ",errorCode=" + errorCode.name() + "," +
                errorCode.getValue();
        SnsRepository.getInstance().postLog(s);
    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean disabled) {
        KLog.i(TAG, "onRemoteCameraDisabled," + userId);
    }

    @Override
    public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {
        KLog.i(TAG, "onRemoteMicrophoneDisabled," + userId);
    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {
        // Reports only when the loss rate exceeds the threshold and a session exists; both
        // callbacks are empty, so the request result is ignored.
        if (lossRate > LOSS_RATE_ALARM) {
            if (callSession != null) {
                String sessionId = callSession.getSessionId();
                Call call = SnsRepository.getInstance().getCallService().callRecLossRate(sessionId, userId, lossRate);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onError(int code, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });


            }
        }
    }

    @Override
    public void onNetworkSendLost(int lossRate, int rtt) {

        // Same rule for outgoing loss, with the round-trip time also sent.
        if (lossRate > LOSS_RATE_ALARM) {
            if (callSession != null) {
                String sessionId = callSession.getSessionId();
                Call call = SnsRepository.getInstance().getCallService().callSendLossRate(sessionId, lossRate, rtt);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onError(int code, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
            }

        }
    }

    /**
     * The engine callbacks from here on need no handling beyond logging; subclasses can override
     * them.
     */
    @Override
    public void onAudioLevelSend(String s) {

    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> hashMap) {

    }

    @Override
    public void onRemoteUserPublishVideoStream(String userId, String streamId, String tinyStreamId, SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tinyStreamId) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int height, int width) {
        KLog.i(TAG, "onFirstRemoteVideoFrame,height=" + height + ",width=" + width);

    }

    // 监听HEADSETPLUG广播
    protected HeadsetPlugReceiver headsetPlugReceiver = null;

    /**
     * Registers only on devices that support Bluetooth, listening for wired-headset plugs,
     * Bluetooth ACL connects and headset-profile connection changes; the receiver is kept in the
     * field so onDestroy can unregister it.
     */
    public void regisHeadsetPlugReceiver() {


        if (BluetoothUtil.isSupportBluetooth()) {
            IntentFilter itFilter = new IntentFilter();
            itFilter.addAction("android.intent.action.HEADSET_PLUG");
            itFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            itFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");

            headsetPlugReceiver = new HeadsetPlugReceiver();
            registerReceiver(headsetPlugReceiver, itFilter);
        }

    }

    public void unRegisterHeadsetplugReceiver() {
        // The null check and reset make a second call a no-op.
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * EventBus calls this on the main thread with headset changes; null events and events that
     * arrive while the app is not in the foreground are ignored.
     */
    public void onEventMainThread(HeadsetInfo headsetInfo) {
        if (headsetInfo == null || !BluetoothUtil.isForground(this)) {
            FinLog.v("bugtags", "SingleCallActivity 不在前台！");
            return;
        }

        KLog.i(TAG, "Insert=" + headsetInfo.isInsert() + ",headsetInfo.getType=" + headsetInfo.getType().getValue());
        try {
            // Plugging in any headset turns the speaker off; an A2DP headset also needs
            // communication mode and SCO started so call audio reaches it.
            if (headsetInfo.isInsert()) {
                RongCallClient.getInstance().setEnableSpeakerphone(false);
                if (headsetInfo.getType() == HeadsetInfo.HeadsetType.BluetoothA2dp) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.startBluetoothSco();
                    audioManager.setBluetoothScoOn(true);
                    audioManager.setSpeakerphoneOn(false);

                }
            } else {
                // Unplugging a wired headset while A2DP is still connected keeps audio on
                // Bluetooth; any other removal switches back to the speaker.
                if (headsetInfo.getType() == HeadsetInfo.HeadsetType.WiredHeadset && BluetoothUtil.hasBluetoothA2dpConnected()) {
                    return;
                }
                RongCallClient.getInstance().setEnableSpeakerphone(true);

            }

        } catch (Exception e) {
            // Routing failures are logged, not thrown.
            e.printStackTrace();
            FinLog.v("bugtags", "SingleCallActivity->onEventMainThread Error=" + e.getMessage());
        }

    }

    /**
     * Maps each disconnect reason to a short toast; reasons without a case show nothing.
     */
    protected void toastDisconnectReason(RongCallCommon.CallDisconnectedReason reason) {
        String toast = null;
        switch (reason) {
            case OTHER_DEVICE_HAD_ACCEPTED:
                toast = getString(R.string.rc_voip_call_other);
                break;
            case HANGUP:
            case REMOTE_HANGUP:
            case INIT_VIDEO_ERROR:
                toast = getString(R.string.rc_voip_call_terminalted);
                break;
            case CANCEL:
                toast = getString(R.string.rc_voip_mo_cancel);
                break;
            case REJECT:
                toast = getString(R.string.rc_voip_mo_reject);
                break;
            case NO_RESPONSE:
            case BUSY_LINE:
                toast = getString(R.string.rc_voip_mo_no_response);
                break;
            case REMOTE_BUSY_LINE:
                toast = getString(R.string.rc_voip_mt_busy_toast);
                break;
            case REMOTE_CANCEL:
                toast = getString(R.string.rc_voip_mt_cancel);
                break;
            case REMOTE_REJECT:
                toast = getString(R.string.rc_voip_mt_reject);
                break;
            case REMOTE_NO_RESPONSE:
                toast = getString(R.string.rc_voip_mt_no_response);
                break;
            case NETWORK_ERROR:
                // A network error shows the network text only when the device has no network right
                // now; otherwise it shows the normal termination text.
                if (!CallKitUtils.isNetworkAvailable(this)) {
                    toast = getString(R.string.rc_voip_call_network_error);
                } else {
                    toast = getString(R.string.rc_voip_call_terminalted);
                }
                break;
            default:
                break;
        }
        if (toast != null) {
            ToastUtils.showShort(toast);
        }
    }

    /**
     * Creates the shared static frame listener only once; later calls reuse it until
     * onCallDisconnected clears it.
     */
    protected void initFURenderer() {
        KLog.i(TAG, "initFURenderer...");
        if (SnsCallFloatBoxView.snsIVideoFrameListener == null) {
            SnsCallFloatBoxView.snsIVideoFrameListener = new SnsIVideoFrameListener(getApplicationContext());
        }

    }

    /**
     * 注册视频帧监听
     */
    protected void addPreviewCallback() {
        // Registers whatever listener is stored at the time of the call; onCallDisconnected
        // unregisters the observer.
        RongCallClient.getInstance().registerVideoFrameListener(SnsCallFloatBoxView.snsIVideoFrameListener);
    }


    /**
     * 挂断电话，释放铃声播放资源
     */
    private void releaseMediaPlayer() {

        // 释放来电铃声
        if (mMediaPlayer != null) {
            // Stop only applies while playing; release frees the player, and nulling the field
            // lets initMediaPlayer build a new one.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // 来电铃声停止后要将AudioManager设为normal模式，这样App播放音频时才能恢复正常
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // Focus is given up with the same listener instance that initMediaPlayer passed to its
            // request.
            if (onAudioFocusChangeListener != null) {
                audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            }
        }
    }


    // 来电铃声播放
    protected MediaPlayer mMediaPlayer;
    /**
     * Kept in a field so the same instance can be passed to abandonAudioFocus.
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    /**
     * 初始化来电铃声播放器
     */
    private void initMediaPlayer() {
        // Does nothing if a player already exists, so callRinging can call it before every ring.
        if (mMediaPlayer == null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

                    @Override
                    public void onAudioFocusChange(int focusChange) {
                    }
                };
                // Transient focus is requested once per player creation; the listener ignores
                // focus changes.
                audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setVolume(0.8f, 0.8f);
            // Playback starts only after prepareAsync completes, and it loops until stopRing stops
            // and resets the player.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.setLooping(true);
                            mediaPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            Log.i(TAG, "setOnPreparedListener Error!");
                        }
                    }
                }
            });
        }
    }

    /**
     * Two manufacturer values use their own setting keys; every other device reads
     * "vibrate_when_ringing". A missing setting defaults to 0, which means no vibration.
     */
    private boolean isVibrateWhenRinging() {
        ContentResolver resolver = getApplicationContext().getContentResolver();
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1;
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            return Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
        }
        return Settings.System.getInt(resolver, "vibrate_when_ringing", 0) == 1;
    }

    protected Vibrator mVibrator;

    /**
     * 播放来电铃声
     */
    public void onIncomingCallRinging() {
        // Silent mode does nothing, vibrate mode only vibrates, and any other mode rings and also
        // vibrates when the system vibrate-when-ringing setting is on.
        isIncoming = true;
        int ringerMode = NotificationUtil.getRingerMode(this);
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibrator();
                break;
            default:
                if (isVibrateWhenRinging()) {
                    startVibrator();
                }
                callRinging(RingingMode.Incoming);

                break;
        }
    }

    /**
     * 开始震动
     */
    protected void startVibrator() {
        // Fetches the vibrator service once and cancels any running pattern before starting again.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            mVibrator.cancel();
        }
        long[] pattern = {500, 1000};
        // Pattern {500, 1000} with repeat index 0: wait 500 ms, vibrate 1000 ms, and loop from the
        // start until stopRing cancels it.
        mVibrator.vibrate(pattern, 0);
    }

    /**
     * 播放拨出&来电铃声
     *
     * @param mode 铃声类型
     */
    public void callRinging(RingingMode mode) {
        // Clearing isIncoming means the ring-mode receiver acts only until the first callRinging.
        isIncoming = false;
        try {
            initMediaPlayer();
            // Incoming uses the system default ringtone; Incoming_Custom and Outgoing use raw
            // resources. setDataSource needs an idle player, which holds for a new player or after
            // stopRing's reset; otherwise the exception is caught and logged below.
            if (mode == RingingMode.Incoming) {
                //使用Android内置来电铃声
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.setDataSource(this, alert);
            } else if (mode == RingingMode.Incoming_Custom || mode == RingingMode.Outgoing) {
                int id = (mode == RingingMode.Outgoing) ? R.raw.voip_outgoing_ring : R.raw.voip_incoming_ring;
                AssetFileDescriptor afd = getResources().openRawResourceFd(id);
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once setDataSource has taken its offset and length.
                afd.close();
            }
            // On API 21 and later playback is tagged as voice communication; older versions use
            // the voice-call stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
                mMediaPlayer.setAudioAttributes(audioAttributes);
            } else {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }
            // Asynchronous prepare; playback begins in the onPrepared listener set in
            // initMediaPlayer.
            mMediaPlayer.prepareAsync();
            //初始化  AudioManager 对象
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The speaker is on only for the two incoming modes, and the voice-call stream is set
            // to absolute volume index 5 with no UI flags.
            if (mAudioManager != null) {
                //来电时开启扬声器
                mAudioManager.setSpeakerphoneOn(mode == RingingMode.Incoming || mode == RingingMode.Incoming_Custom);
                //通话模式
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                //设置通话音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.i(TAG, "---onOutgoingCallRinging Error---" + e.getMessage());
        }
    }

    /**
     * 停止响铃和震动
     */
    protected void stopRing() {
        try {
            // Reset after stop returns the player to idle so callRinging can set a new data
            // source; the vibrator is cancelled too.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
            if (mVibrator != null) {
                mVibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "mMediaPlayer stopRing error=" + e.getMessage());

        }
    }


    /**
     * Runs on the activity handler once a second: adds one to the outer time field, formats it the
     * same way as onCallDisconnected, passes the new value to the optional callback, then posts
     * itself again.
     */
    protected class UpdateTimeRunnable implements Runnable {

        private TextView timeView;
        private TimeCallBack callBack;

        public UpdateTimeRunnable(TextView timeView) {
            this.timeView = timeView;
        }

        public UpdateTimeRunnable(TextView timeView, TimeCallBack callBack) {
            this.timeView = timeView;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // The count rises before it is shown, so the first tick after onResume shows the
            // restored duration plus one.
            time += 1;
            String displayTime = "";
            if (time >= 3600) {
                displayTime = String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
                timeView.setText(displayTime);
            } else {
                displayTime = String.format("%02d:%02d", time % 3600 / 60, time % 60);
                timeView.setText(displayTime);
            }

            if (callBack != null) {
                callBack.callback(time);
            }
            // Posting itself keeps the timer running until cancelTime or setupTime removes it.
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Receives the updated seconds after each tick.
     */
    protected interface TimeCallBack {
        public void callback(long time);
    }

    /**
     * Removes pending ticks; time keeps its current value.
     */
    public void cancelTime() {
        if (handler != null && updateTimeRunnable != null) {
            handler.removeCallbacks(updateTimeRunnable);
        }
    }

    /**
     * Removes any earlier timer before posting the new one, so only one runnable advances time;
     * the first tick runs at once.
     */
    public void setupTime(TextView timeView) {
        try {
            if (updateTimeRunnable != null) {
                handler.removeCallbacks(updateTimeRunnable);
            }
            timeView.setVisibility(View.VISIBLE);
            updateTimeRunnable = new UpdateTimeRunnable(timeView);
            handler.post(updateTimeRunnable);
        } catch (Exception e) {
            KLog.e(TAG, e);
        }


    }

    /**
     * Same as the one-argument version, with a callback called on every tick.
     */
    public void setupTime(TextView timeView, TimeCallBack callBack) {
        try {
            if (updateTimeRunnable != null) {
                handler.removeCallbacks(updateTimeRunnable);
            }
            timeView.setVisibility(View.VISIBLE);
            updateTimeRunnable = new UpdateTimeRunnable(timeView, callBack);
            handler.post(updateTimeRunnable);
        } catch (Exception e) {
            KLog.e(TAG, e);
        }

    }

    /**
     * 音视频配置参数
     */
    public void audioVideoConfig() {

        // Resolution preference: 0 and 3 select 480x640, 1 selects 1080x1920, 2 selects 720x1280,
        // and any other value 360x480, all at 15 fps; the label string is only logged.
        int video = SnsRepository.getInstance().getVideo();

        String screenResolution = "config480";

        // This default is replaced in every switch branch.
        RCRTCVideoStreamConfig.Builder videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create().setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_360_480).setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);

        switch (video) {
            case 0:
                screenResolution = "config480";
                videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create().setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640).setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
                break;
            case 1:
                screenResolution = "config1080";
                videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create().setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_1080_1920).setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
                break;
            case 2:
                screenResolution = "config720";
                videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create().setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_720_1280).setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
                break;
            case 3:
                screenResolution = "config480";
                videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create().setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640).setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
                break;
            default:
                screenResolution = "config360";
                videoConfigBuilder = RCRTCVideoStreamConfig.Builder.create().setVideoResolution(RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_360_480).setVideoFps(RCRTCParamsType.RCRTCVideoFps.Fps_15);
                break;
        }

        // With no call client instance the user is logged out and the screen is finished.
        if (RongCallClient.getInstance() == null) {
            ToastUtils.showShort("登录状态异常，请重新登录");
            SnsRepository.getInstance().logout();
            finish();
        }
        SnsRepository.getInstance().postLog("video:" + screenResolution);
        // 设置视频分辨率
        if (RongCallClient.getInstance() == null) {
            ToastUtils.showShort("数据出错，请重新登录");
            return;
        }
        RongCallClient.getInstance().setVideoConfig(videoConfigBuilder);

        //音频配置：回声消除、降噪
        RCRTCAudioStreamConfig.Builder audioConfig = RCRTCAudioStreamConfig.Builder.create().setEchoCancel(RCRTCParamsType.AECMode.AEC_MODE2).setNoiseSuppression(RCRTCParamsType.NSMode.NS_MODE3).setNoiseSuppressionLevel(RCRTCParamsType.NSLevel.NS_HIGH);
        RongCallClient.getInstance().setAudioConfig(audioConfig);


        // 音频频率
        RCRTCConfig.Builder rtcConfig = RCRTCConfig.Builder.create();
        // Enables the hardware video codecs, 32000 Hz audio sampling and stereo for the RTC
        // engine.
        rtcConfig.enableHardwareDecoder(true);
        rtcConfig.enableHardwareEncoder(true);
        rtcConfig.setAudioSampleRate(32000);
        rtcConfig.enableStereo(true);
        RongCallClient.getInstance().setRTCConfig(rtcConfig);
    }

    protected PowerManager powerManager;
    /**
     * Dim screen lock that also wakes the screen; acquired in createPowerManager and toggled by
     * onPickupDetected.
     */
    protected PowerManager.WakeLock wakeLock;
    /**
     * Proximity screen-off lock, created without reference counting and released in
     * cancelPowerManager if held.
     */
    protected PowerManager.WakeLock screenLock;
    protected PickupDetector pickupDetector;

    /**
     * 创建近距离感应检测
     */
    protected void createPickupDetector() {
        // Created and registered once; proximity changes arrive in onPickupDetected.
        if (pickupDetector == null) {
            pickupDetector = new PickupDetector(this);
            pickupDetector.register(this);
        }
    }

    /**
     * 取消近距离感应检测
     */
    protected void cancelPickupDetector() {
        if (pickupDetector != null) {
            pickupDetector.unRegister();
        }
    }


    @Override
    public void onPickupDetected(boolean isNear) {
        try {
            // Moving away from the sensor acquires the dim lock so the screen lights; coming near
            // releases it. Without reference counting, one release undoes any number of acquires.
            if (!isNear) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }

        } catch (Exception e) {
            KLog.e(TAG, e);

        }

    }


    // 电源锁定
    protected void createPowerManager() {
        // Returns early after the first call, so the locks are created and acquired only once per
        // activity.
        if (powerManager != null)
            return;
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
        wakeLock.setReferenceCounted(false);
        // 锁定
        wakeLock.acquire();
        screenLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        screenLock.setReferenceCounted(false);
    }

    /**
     * 取消电源锁定
     */
    protected void cancelPowerManager() {
        if (powerManager == null)
            return;
        // 释放wakeLock，允许系统按照正常状态继续运行(比如允许黑屏)
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (screenLock != null && screenLock.isHeld()) {
            // 解锁
            try {
                // Release errors for the proximity lock are swallowed.
                screenLock.setReferenceCounted(false);
                screenLock.release();
            } catch (Exception e) {
            }
        }
    }

    public void showOnGoingNotification(String sessionTime, String sessionType) {
        // The intent reuses this screen's launch action and carries the float-box state plus
        // ACTION_RESUME_CALL, so tapping the notification reopens the call screen and onStart
        // restores the float state.
        Intent notifyIntent = new Intent(getIntent().getAction());

        Bundle infoBundle = new Bundle();
        onSaveFloatBoxState(infoBundle);
        infoBundle.putBoolean("isDial", CallKitUtils.isDial);
        notifyIntent.putExtra("floatbox", infoBundle);
        notifyIntent.putExtra("callAction", RongCallAction.ACTION_RESUME_CALL.getName());

        // Request code 1000 with FLAG_UPDATE_CURRENT makes a later notification replace the extras
        // of the existing pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1000, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(this, sessionTime, sessionType, pendingIntent, CALL_NOTIFICATION_ID);
    }

    private void showNotification(Context context, String title, String content, PendingIntent pendingIntent, int notificationId) {
        // Silent notification built by the Rong push helper; auto-cancel removes it once tapped.
        Notification notification = RongNotificationInterface.createNotification(context, title, pendingIntent, content, RongNotificationInterface.SoundType.SILENT, true);
        NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Android O and later need a channel; it is created at low importance with lights,
        // vibration and sound off, named from a string resource looked up by name.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int channelNameID = context.getResources().getIdentifier("rc_notification_channel_name", "string", context.getPackageName());
            String channelName = context.getResources().getString(channelNameID);
            String id = "rc_notification_id";
            NotificationChannel notificationChannel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            nm.createNotificationChannel(notificationChannel);
        }
        // Posted under CALL_NOTIFICATION_ID so onResume and onCallDisconnected can clear it.
        if (null != notification) {
            RLog.i(TAG, "sendNotification() real notify! notificationId: " + notificationId + " notification: " + notification.toString());
            nm.notify(notificationId, notification);
        }

    }

    protected boolean checkDrawOverlaysPermission(boolean needToRequest) {
        // On one named brand or on API 23 and later the overlay permission is checked, prompting
        // when needToRequest is true; older versions treat it as granted.
        if (Build.BRAND.toLowerCase().contains("xiaomi") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionCheckUtil.canDrawOverlays(this, needToRequest)) {
                checkingOverlaysPermission = false;
                return true;
            } else {
                // Marks a pending request so onResume checks again; the named brand is left out of
                // this flag.
                if (needToRequest && !Build.BRAND.toLowerCase().contains("xiaomi")) {
                    checkingOverlaysPermission = true;
                }
                return false;
            }
        } else {
            checkingOverlaysPermission = false;
            return true;
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates; e.g. 10 dp at density 2.0
     * gives 20.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }


}
