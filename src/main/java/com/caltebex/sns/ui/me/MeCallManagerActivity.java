/*
 * Settings screen with call and notification switches. onCreate reads two locally stored flags and
 * then fetches the server-side settings. The switches are set from that response, and only after
 * that is the activity registered as their listener. Voice, video, online-remind and online-sound
 * changes go to the server as 1 or 0. The banner-reminder and auto-hello switches are stored only
 * through the repository, and the banner switch also turns RongIM notification quiet hours on or
 * off.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserSetting;
import com.caltebex.sns.ui.BaseActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeCallManagerActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.sw_online_notification)
    Switch swOnlineNotification;
    @BindView(R.id.sw_online_notification_sound)
    Switch swOnlineNotificationSound;
    @BindView(R.id.sw_banner_reminder)
    Switch swBannerReminder;
    @BindView(R.id.sw_allow_voice)
    Switch swAllowVoice;
    @BindView(R.id.sw_allow_video)
    Switch swAllowVideo;
    @BindView(R.id.sw_open_auto_hello)
    Switch swOpenAutoHello;
    @BindView(R.id.ll_online_notification)
    LinearLayout llOnlineNotification;
    @BindView(R.id.ll_online_notification_sound)
    LinearLayout llOnlineNotificationSound;
    @BindView(R.id.ll_banner_reminder)
    LinearLayout llBannerReminder;
    @BindView(R.id.ll_allow_voice)
    LinearLayout llAllowVoice;
    @BindView(R.id.ll_allow_video)
    LinearLayout llAllowVideo;
    @BindView(R.id.ll_open_auto_hello)
    LinearLayout llOpenAutoHello;

    /**
     * These mirror the server settings: 1 means on, and any other value is shown as off. They are
     * refreshed by the fetch and rewritten on each toggle.
     */
    private int isAllowVoice;
    private int isAllowVideo;
    private int isOnlineNotification;
    private int isOnlineNotificationTone;
    /**
     * Keeps the outer instance so the anonymous fetch callback can register it as the switches'
     * listener.
     */
    private MeCallManagerActivity activity;
    /**
     * Both are read once in onCreate from the repository, not from the server.
     */
    private boolean isOpenMessageWarring;
    private boolean isAutoChat;
    private final String TAG = "SNS--MeCallManagerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_call_manager);
        ButterKnife.bind(this);
        this.activity = this;
        initTitle("通话管理");
        // Read before initData because its success callback applies both values to the switches.
        isOpenMessageWarring = SnsRepository.getInstance().isOpenMessageWarring();
        isAutoChat = SnsRepository.getInstance().isAutoOpenChat();
        initData();
    }

    private void initData() {
        // Online notification options are only shown when the user's sex is 2
        if (SnsRepository.getInstance().getUserSex() == 2) {
            llOnlineNotificationSound.setVisibility(View.VISIBLE);
            llOnlineNotification.setVisibility(View.VISIBLE);
            llOpenAutoHello.setVisibility(View.VISIBLE);
        }
        // The current time in milliseconds is passed as the request argument.
        Call call = SnsRepository.getInstance().getUserSettingsService().getMySettings(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserSetting>() {
            @Override
            public void onSuccess(UserSetting userSetting) {
                isAllowVoice = userSetting.getIsVoice();
                isAllowVideo = userSetting.getIsVideo();
                isOnlineNotification = userSetting.getIsOnlineRemind();
                isOnlineNotificationTone = userSetting.getIsOnlineSound();
                // Only an exact 1 checks a switch; a value of 0 or 2 both leave it unchecked.
                if (isAllowVoice == 1) {
                    swAllowVoice.setChecked(true);
                } else {
                    swAllowVoice.setChecked(false);
                }
                if (isAllowVideo == 1) {
                    swAllowVideo.setChecked(true);
                } else {
                    swAllowVideo.setChecked(false);
                }
                if (isOnlineNotification == 1) {
                    swOnlineNotification.setChecked(true);
                } else {
                    swOnlineNotification.setChecked(false);
                }
                if (isOnlineNotificationTone == 1) {
                    swOnlineNotificationSound.setChecked(true);
                } else {
                    swOnlineNotificationSound.setChecked(false);
                }
                // These two switches show local values, so the server response never changes them.
                swOpenAutoHello.setChecked(isAutoChat);
                swBannerReminder.setChecked(isOpenMessageWarring);
                // Listeners are attached only after every setChecked call. Attaching them earlier
                // would make the initial state fire onCheckedChanged and send modify requests and
                // toasts. If the fetch never succeeds, no listener is attached and toggling does
                // nothing.
                swAllowVideo.setOnCheckedChangeListener(activity);
                swAllowVoice.setOnCheckedChangeListener(activity);
                swOnlineNotification.setOnCheckedChangeListener(activity);
                swOnlineNotificationSound.setOnCheckedChangeListener(activity);
                swBannerReminder.setOnCheckedChangeListener(activity);
                swOpenAutoHello.setOnCheckedChangeListener(activity);
            }
        });

    }

    /**
     * True removes RongIM's quiet hours so notifications appear. False sets quiet hours that block
     * them. The outcome is only logged, and the switch is not reverted on error.
     */
    private void setNotificationStatus(boolean isNotBlock) {

        if (isNotBlock) {
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    KLog.i(TAG, "设置成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    KLog.i(TAG, errorCode.getMessage());
                }
            });
        } else {
            // Quiet hours spanning the whole day
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    KLog.i(TAG, "设置成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    KLog.i(TAG, errorCode.getMessage());
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Passes the change to the applog tracker before handling it.
        Tracker.onCheckedChanged(compoundButton, isChecked);
        // Each case corresponds to a listener registered in initData; any other ID falls to the
        // empty default.
        switch (compoundButton.getId()) {
            case R.id.sw_allow_voice:
                // Reads the switch itself rather than isChecked, which gives the same value inside
                // this callback.
                if (swAllowVoice.isChecked()) {
                    isAllowVoice = 1;
                } else {
                    isAllowVoice = 0;
                }
                Call call = SnsRepository.getInstance().getUserSettingsService().modifyVoiceStatus(isAllowVoice);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The toast reads the switch when the response arrives, so it reflects the
                        // latest state if the user toggled again while the request was pending.
                        if (swAllowVoice.isChecked()) {
                            ToastUtils.showShort("已开启语音通话");
                        } else {
                            ToastUtils.showShort("已关闭语音通话");
                        }
                    }
                });
                break;
            case R.id.sw_allow_video:
                if (swAllowVideo.isChecked()) {
                    isAllowVideo = 1;
                } else {
                    isAllowVideo = 0;
                }
                Call call1 = SnsRepository.getInstance().getUserSettingsService().modifyVideoStatus(isAllowVideo);
                SnsRepository.getInstance().execute(call1, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (swAllowVideo.isChecked()) {
                            ToastUtils.showShort("已开启视频通话");
                        } else {
                            ToastUtils.showShort("已关闭视频通话");
                        }
                    }
                });
                break;
            case R.id.sw_online_notification:
                if (swOnlineNotification.isChecked()) {
                    isOnlineNotification = 1;
                } else {
                    isOnlineNotification = 0;
                }
                Call call2 = SnsRepository.getInstance().getUserSettingsService().modifyOnlineRemindStatus(isOnlineNotification);
                SnsRepository.getInstance().execute(call2, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (swOnlineNotification.isChecked()) {
                            ToastUtils.showShort("已开启上线通知");
                        } else {
                            ToastUtils.showShort("已关闭上线通知");
                        }
                    }
                });
                break;
            case R.id.sw_online_notification_sound:
                if (swOnlineNotificationSound.isChecked()) {
                    isOnlineNotificationTone = 1;
                } else {
                    isOnlineNotificationTone = 0;
                }
                Call call3 = SnsRepository.getInstance().getUserSettingsService().modifyOnlineSoundStatus(isOnlineNotificationTone);
                SnsRepository.getInstance().execute(call3, new HttpSuccessCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (swOnlineNotificationSound.isChecked()) {
                            ToastUtils.showShort("已开启上线通知提示音");
                        } else {
                            ToastUtils.showShort("已关闭上线通知提示音");
                        }
                    }
                });
                break;
            case R.id.sw_banner_reminder:
                // The banner and auto-hello cases use isChecked directly and never contact the
                // server.
                if (isChecked) {
                    ToastUtils.showLong("已开启新消息横幅提醒");
                } else {
                    ToastUtils.showLong("已关闭新消息横幅提醒");
                }
                // Persisted so the next onCreate reads it back through isOpenMessageWarring.
                SnsRepository.getInstance().setOpenMessageWarring(isChecked);
                setNotificationStatus(isChecked);
                break;
            case R.id.sw_open_auto_hello:
                if (isChecked) {
                    ToastUtils.showLong("已打开自动打招呼");
                } else {
                    ToastUtils.showLong("已关闭自动打招呼");
                }
                // Persisted so the next onCreate reads it back through isAutoOpenChat.
                SnsRepository.getInstance().setAutoOpenChat(isChecked);
                break;
            default:
        }
    }
}
