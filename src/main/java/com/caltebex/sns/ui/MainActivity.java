/*
 * Acts as the app's main screen: it hosts the bottom-navigation fragments and, in onCreate, starts
 * a long chain of one-off startup tasks. These tasks are server reports, permission prompts,
 * integrity checks, customer-service and IM profile sync, and an unread-count badge poller. It
 * registers with the io.rong EventBus and turns incoming IM messages and app events into system
 * notifications, queued dialogs or new activities. It also drives the floating auto-greeting
 * widget. That widget's on/off look is set by openAutoChat/closeAutoChat, while the
 * SnsAutoHelloService is started and stopped separately. The shared "AutoHello.autoStop"
 * preference records whether a stop came from the app going to the background (1) or from the user
 * or logout (0), so onRestart knows whether to resume.
 */
package com.caltebex.sns.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.bytedance.applog.AppLog;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.AutoRecordDao;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.data.http.model.VideoSettingBean;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AppUpgradeEvent;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.event.CertificationEvent;
import com.caltebex.sns.event.Dialog2Event;
import com.caltebex.sns.event.DialogEvent;
import com.caltebex.sns.event.FirstFragmentEvent;
import com.caltebex.sns.event.InvitationCallEvent;
import com.caltebex.sns.event.LoginMessageEvent;
import com.caltebex.sns.event.LogoutMessageEvent;
import com.caltebex.sns.event.LuckDrawEventBean;
import com.caltebex.sns.event.OpenUrlEvent;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeCallInEvent;
import com.caltebex.sns.event.RedDialogEvent;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.event.TaskRedDialogEvent;
import com.caltebex.sns.im.MySNSVoIPReceiverListener;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.push.MyNotification;
import com.caltebex.sns.ui.GameActivity.tmqq.ActivityLotteryDialog;
import com.caltebex.sns.ui.View.dialog.AppUpgradeDialog;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogManager;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.FloatingPermissionDialog;
import com.caltebex.sns.ui.View.dialog.InvitationCallDialog;
import com.caltebex.sns.ui.View.dialog.Message1Dialog;
import com.caltebex.sns.ui.View.dialog.Message2Dialog;
import com.caltebex.sns.ui.View.dialog.RedDialog;
import com.caltebex.sns.ui.View.dialog.SuiLiaoDialog;
import com.caltebex.sns.ui.View.dialog.TaskRedDialog;
import com.caltebex.sns.ui.View.dialog.TopUpDiscountDialog;
import com.caltebex.sns.ui.View.dialog.XiaoMiDialog;
import com.caltebex.sns.ui.View.dialog.task.TaskSignDayNewDialog;
import com.caltebex.sns.ui.home.NewRecommendAnchorDialog;
import com.caltebex.sns.ui.im.CallSettlementActivity;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.init.InitCertificationActivity;
import com.caltebex.sns.ui.login.LoginActivity;
import com.caltebex.sns.ui.me.SayHelloTextSettingActivity;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.ApplyForWhiteListUtils;
import com.caltebex.sns.utils.MIUIUtils;
import com.caltebex.sns.utils.ShortcutBadgerUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;
import com.lahm.library.EasyProtectorLib;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongCallModule;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SNS---MainActivity";
    /**
     * Static handle to the live instance, assigned in onCreate so other code can reach this
     * activity.
     */
    public static MainActivity mainActivity;
    public BottomNavigationView bottomNavigationView;
    private ConstraintLayout cl_auto_chat_tip, cl_auto_chat, cl_shrink;
    public NavController navController;
    private ImageView iv_auto_icon, iv_auto_chat_close, iv_auto_chat, iv_shrink, iv_take_back;
    private TextView tv_open_auto, tv_text;

    /**
     * Main-thread handler used once, to create the tab badge 1.5 s after start.
     */
    Handler mHandler = new Handler();
    /**
     * Polls the IM unread count every second, starting 2 s after creation; it is cancelled in
     * onDestroy so its background thread stops.
     */
    private Timer unreadTimer;
    /**
     * Created once by showBadgeView; until then getUnreadCount returns early, so no count is shown
     * before the badge exists.
     */
    Badge badge;
    private LocationManager locationManager;
    /**
     * Chosen by getLocation or onRequestPermissionsResult. If neither finds a provider it keeps
     * its earlier value.
     */
    private String locationProvider = null;
    private LocationListener locationListener;
    /**
     * Request code tying the location permission request in getLocation to its handling in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_CODE = 301;
    /**
     * isShowNotification is true only between onResume and onStop, and gates
     * onEventMainThread(Message). isStop mirrors the stopped state and is only logged.
     */
    private boolean isShowNotification = true, isStop;
    private FloatingPermissionDialog floatingPermissionDialog;
    /**
     * Dialogs from startup checks and events go into this queue rather than being shown directly.
     * Only the recharge, discount and integrity-warning dialogs bypass it.
     */
    private DialogManager dialogManager = new DialogManager();
    private Message2Dialog message2Dialog;

    private String action;
    /**
     * Separate handler for the background auto-stop runnable, so onRestart can cancel exactly that
     * callback.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last positive unread total seen by getUnreadCount.
     */
    private int intNotRead;

    /**
     * Posted 60 s after onStop while the app is in the background. If auto-greeting is still
     * running it stores flag 1 and stops it, so that onRestart can restart it; flag 0 means the
     * user stopped it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!SnsAutoHelloService.getInstance().isStop()) {
                SPUtils.getInstance().put("AutoHello.autoStop", 1);
                closeAutoChat();
                SnsAutoHelloService.getInstance().stopAutoHello();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, and the nav controller
        // needs the inflated nav_host_fragment.
        super.onCreate(savedInstanceState);
        AppLog.onEventV3("init_main");
        setContentView(R.layout.activity_main);
        KLog.i(TAG, "onActivity：MainActivityCreate");
        mainActivity = this;
        isNotTitle(true);
        // A launch intent with the boolean extra "intent" opens a private IM conversation straight
        // away, using the "userId" and "nickName" extras.
        if (getIntent().getBooleanExtra("intent", false)) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("userId"), getIntent().getStringExtra("nickName"));
        }
        // The registration is guarded so that a repeated onCreate on the same object does not
        // register twice. onDestroy mirrors it with unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bottomNavigationView = findViewById(R.id.nav_view);
        cl_auto_chat_tip = findViewById(R.id.cl_auto_chat_tip);
        iv_auto_chat_close = findViewById(R.id.iv_auto_chat_close);
        cl_auto_chat = findViewById(R.id.cl_auto_chat);

        tv_open_auto = findViewById(R.id.tv_open_auto);
        iv_auto_chat = findViewById(R.id.iv_auto_chat);
        iv_auto_icon = findViewById(R.id.iv_auto_icon);
        cl_shrink = findViewById(R.id.cl_shrink);
        iv_take_back = findViewById(R.id.iv_take_back);
        iv_shrink = findViewById(R.id.iv_shrink);
        tv_text = findViewById(R.id.tv_text);

        cl_shrink.setOnClickListener(this);
        iv_take_back.setOnClickListener(this);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // Order matters: intent routing and the OpenInstall wake-up use the launch intent, and
        // initTimer must run after the bottom navigation view is found. The rest are independent,
        // mostly asynchronous requests whose dialogs land in dialogManager.
        getIntentData(getIntent());
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        checkWindowPermission();
        checkMIUIV11();
        initTimer();
        addLocationListener();
        setYSFUserInfo();
        checkUserInit();
        checkDontDisturb();
        UploadPushID();
        getIsSign();
        AntiStore();
        isShowAutoChat();
        postMain();
        getVideoSetting();
        requestPermissions();
        cleanRequestGiftNoticeTime();
        callInit();
    }

    private void getIntentData(Intent intent) {
        // Only the action "lucky" is handled. A null action returns, and any other value falls
        // through the switch doing nothing.
        action = getIntentParameter(intent, "action");
        KLog.i(TAG, "跳转页面：" + action);
        if (null == action) {
            return;
        }
        switch (action) {
            case "lucky":
                //福利转盘
                String param = getIntentParameter(intent, "param");
                try {
                    // Expects param as JSON with integer toUid and grade. For example
                    // {"toUid":42,"grade":3} opens ActivityLotteryDialog with toUid=42 and
                    // grade=3. A missing or non-integer field throws JSONException, which is
                    // printed, and no activity starts.
                    JSONObject object = new JSONObject(param);
                    //Receive(Side)id
                    int toUid = object.getInt("toUid");
                    //等级
                    int grade = object.getInt("grade");
                    Intent intent1 = new Intent(this, ActivityLotteryDialog.class);
                    intent1.putExtra("toUid", toUid);
                    intent1.putExtra("grade", grade);
                    startActivity(intent1);
                    KLog.i(TAG, "跳转数据：" + param + ",跳转页面：" + action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public String getIntentParameter(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    /**
     * 同步七鱼sdk 用户信息
     */
    private void setYSFUserInfo() {
        // Fetches the user's profile asynchronously. It first sets the avatar in the Unicorn
        // customer-service UI options, then sends a user record whose data field is a JSON array
        // built by string concatenation. The array holds nickname, avatar, numeric id, user id,
        // sex label (code 1 maps to one label, anything else to the other) and two fixed app
        // fields.
        SnsRepository.getInstance().getMyUserInfo(new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo == null) {
                    return;
                }
                KLog.i(TAG, "用户信息不为空：" + userInfo.getId());
                YSFOptions ysfOptions = new YSFOptions();
                ysfOptions.uiCustomization = new UICustomization();
                ysfOptions.uiCustomization.rightAvatar = userInfo.getHeadImgUrl();
                Unicorn.updateOptions(ysfOptions);

                YSFUserInfo info = new YSFUserInfo();
                info.userId = "" + SnsRepository.getInstance().getId();
                info.authToken = "auth-token-from-user-server";
                info.data = "[{\"key\":\"real_name\",\"value\":\"" + userInfo.getNickName() + "\"},"
                        + "{\"key\":\"avatar\",\"value\":\"" + userInfo.getHeadImgUrl() + "\"},"
                        + "{\"index\":0,\"key\":\"account\",\"label\":\"uid\",\"value\":\"" + SnsRepository.getInstance().getId() + "\"},"
                        + "{\"index\":1,\"key\":\"userId\",\"label\":\"userId\",\"value\":\"" + SnsRepository.getInstance().getUserId() + "\"},"
                        + "{\"index\":2,\"key\":\"sex\",\"label\":\"性别\",\"value\":\"" + (SnsRepository.getInstance().getUserSex() == 1 ? "男" : "女") + "\"},"
                        + "{\"index\":3,\"key\":\"version\",\"label\":\"APP\",\"value\":\"" + "SNS_JRYY" + "\"},"
                        + "{\"index\":4,\"key\":\"version\",\"label\":\"版本号\",\"value\":\"" + 301004 + "\"}"
                        + "]";
                Unicorn.setUserInfo(info);
                KLog.i(TAG, "七鱼信息：" + info.data);
            }
        });
    }


    /**
     * 清空送礼物时间
     */
    private void cleanRequestGiftNoticeTime() {
        KLog.i(TAG, "清空赠送礼物时间");
        // Reset on every creation of this activity, so gift-notice timing starts from zero for
        // each session of the main screen.
        SnsRepository.getInstance().setRequestGiftNoticeTime(0);
    }

    /**
     * 获取视频设置信息
     */
    private void getVideoSetting() {
        // The current time is passed as a parameter, as in the other requests here. The returned
        // beauty flag and video quality are stored in SnsRepository for later calls.
        Call<ApiBean<VideoSettingBean>> videoSetting = SnsRepository.getInstance().getUserSettingsService().getMyVideoSetting(System.currentTimeMillis());
        SnsRepository.getInstance().execute(videoSetting, new HttpSuccessCallBack<VideoSettingBean>() {
            @Override
            public void onSuccess(VideoSettingBean data) {
                KLog.i(TAG, "是否美颜：" + data.getBeauty());
                KLog.i(TAG, "视频质量：" + data.getVideoQuality());
                SnsRepository.getInstance().setBeauty(data.getBeauty());
                SnsRepository.getInstance().setVideo(data.getVideoQuality());
            }
        });
    }

    private void postMain() {
        KLog.i(TAG, "跳转数据：" + SnsApplication.webParam);
        // Reports the app entry to the server together with the web parameter held in
        // SnsApplication and the push client id for this device.
        String cid = PushManager.getInstance().getClientid(getApplicationContext());
        Call<ApiBean<Boolean>> main = SnsRepository.getInstance().getUserService().main(System.currentTimeMillis(), SnsApplication.webParam, cid);
        SnsRepository.getInstance().execute(main, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i(TAG, "请求成功");
            }
        });
    }

    private void callInit() {
        SnsRepository.getInstance().getMyUserInfo(new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The IM portrait URL is the profile image URL with Constants.URL_IM_HEADER
                // appended. The refreshed cache entry lets RongIM show the current name and
                // avatar.
                String portraitUrl = data.getHeadImgUrl() + Constants.URL_IM_HEADER;
                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(data.getUserId(), data.getNickName(), Uri.parse(portraitUrl));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        });
        // Call-kit setup runs right away, independent of the profile request above. The custom
        // VoIP receiver listener takes incoming call events.
        RongCallKit.onViewCreated();
        RongCallModule.setSNSVoIPReceiverListener(new MySNSVoIPReceiverListener());
    }

    private void addLocationListener() {
        // Built in onCreate but only attached when getLocation or onRequestPermissionsResult
        // requests updates. Each non-null fix is reported to the server through reportLocation.
        locationListener = new LocationListener() {
            //当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    KLog.i(TAG, "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    reportLocation(location.getLongitude(), location.getLatitude());
                } else {
                    KLog.i(TAG, "Location为空");
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens message notifications, which onStop turns off. While the activity is visible,
        // incoming IM messages become notifications.
        isStop = false;
        isShowNotification = true;
        SnsApplication.getGiftBanner();
    }

    /**
     * 小米后台弹出界面权限
     */
    private void checkMIUIV11() {
        // Acts only on MIUI when background start is not yet allowed and the version is 9, 10 or
        // 11. It then queues XiaoMiDialog, and an exception while building the dialog is logged
        // and ignored.
        if (!MIUIUtils.isMiui()) {
            return;
        }
        KLog.i(TAG, "miuiVersion=" + MIUIUtils.miuiVersion());
        if (MIUIUtils.isAllowedBackgroundStart(this)) {
            return;
        } else {
            if (MIUIUtils.isMiuiV9orV10orV11()) {
                try {
                    XiaoMiDialog xiaoMiDialog = new XiaoMiDialog(this);
                    dialogManager.addQueue(xiaoMiDialog);
                    return;
                } catch (Exception e) {
                    KLog.e(TAG, e);
                }

            }
        }
    }

    /**
     * 检查是否打开新消息提醒
     */
    private void checkDontDisturb() {
        // With message alerts on, quiet hours are removed. With alerts off, quiet hours start at
        // 00:00:00 and last 23*60+59 = 1439 minutes, muting IM notifications for all but the last
        // minute of the day.
        if (SnsRepository.getInstance().isOpenMessageWarring()) {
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
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 23 * 60 + 59, new RongIMClient.OperationCallback() {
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

    private void reportLocation(double longitude, double latitude) {
        // Sends longitude then latitude. Only success is logged, because HttpSuccessCallBack
        // exposes no error handler here.
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().reportUserArea(longitude, latitude);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(TAG, "上报经纬度成功" + data);
            }
        });
    }

    private void getLocation() {
        // locationManager is assigned here, and onRequestPermissionsResult relies on that because
        // it reuses the field after the permission prompt.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over network here. The permission-result path uses the reverse order.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
            KLog.i(TAG, "位置定位-定位方式GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
            KLog.i(TAG, "位置定位-定位方式Network");
        } else {
            KLog.i(TAG, "位置定位-没有可用的位置提供器");
            return;
        }
        //获取Location
        if (Build.VERSION.SDK_INT >= 23) {
            //检查是否有定位权限
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Both fine and coarse location must be granted. Otherwise the request goes out with
            // LOCATION_CODE, and the rest continues in onRequestPermissionsResult.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {
                //没有权限，申请权限。
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_CODE);
            } else {
                // A cached last fix is reported at once. With none, updates are requested at most
                // every 60000 ms or after 5 m of movement, and locationListener reports them.
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    //上报当前地理位置
                    reportLocation(location.getLongitude(), location.getLatitude());
                    KLog.i(TAG, "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                } else {
                    KLog.i(TAG, "location为空");
                    //监视地理位置变化
                    locationManager.requestLocationUpdates(locationProvider, 60000, 5, locationListener);
                }
            }
        } else {
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                reportLocation(location.getLongitude(), location.getLatitude());
                KLog.i(LogTag.COMMON, "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            } else {
                //监视地理位置变化
                locationManager.requestLocationUpdates(locationProvider, 60000, 5, locationListener);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On grant this re-selects a provider, preferring network, and reports the last fix or
        // requests continuous updates with 0 ms and 0 m limits. A denial closes the activity with
        // finish(). A SecurityException from the manager is printed.
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                try {
                    List<String> providers = locationManager.getProviders(true);
                    if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                        locationProvider = LocationManager.GPS_PROVIDER;
                    }
                    //获取上次已知的位置
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        reportLocation(location.getLongitude(), location.getLatitude());
                        KLog.i(LogTag.COMMON, "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    } else {
                        locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
                    }

                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                KLog.i(LogTag.COMMON, "缺少地理位置权限");
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Turns off message notifications for the stopped screen. The auto-stop runnable is
        // scheduled only if the whole app has left the foreground, so moving to another activity
        // of this app does not stop auto-greeting.
        isShowNotification = false;
        isStop = true;
        if (!SnsApplication.isOnForground()) {
            handler.postDelayed(runnable, 60000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(TAG, "onRestart");
        // Restarts auto-greeting only if it is stopped and the flag is 1, meaning the background
        // runnable stopped it rather than the user. The pending runnable is then removed, so a
        // return within 60 s cancels the auto-stop.
        if (SnsAutoHelloService.getInstance().isStop() && SPUtils.getInstance().getInt("AutoHello.autoStop", 0) == 1) {
            openAutoChat();
            SnsAutoHelloService.getInstance().startAutoHello(this);
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * 收到消息
     *
     * @param message
     */
    public void onEventMainThread(Message message) {
        // Turns received IM messages into local notifications while this screen is visible.
        // Messages sent by the current user are ignored. Any exception in parsing or casting the
        // content is swallowed, so a malformed message produces no notification.
        if (isShowNotification) {
            String senderUserId = message.getSenderUserId();
            if (SnsRepository.getInstance().getUserId().equals(senderUserId)) { //消息是自己发送的不做处理
                return;
            }

            String objectName = message.getObjectName();
            try {
                //TT:GiftMsg, RC:HQVCMsg ,RC:TxtMsg, TT:FamilyGiftMsg
                switch (objectName) {
                    // Family gift messages need two chained requests: the user's family info, then
                    // the sender's profile. The text is built as "sender:gift×count…receiver".
                    // Fields are parsed in order, so a JSONException keeps the defaults for that
                    // field and any later ones (count 1, empty strings).
                    case "TT:FamilyGiftMsg":
                        //家族礼物消息
                        Call<ApiBean<MyFamilyInfoBean>> familyCall = SnsRepository.getInstance().getFamilyService().myFamilyInfo(System.currentTimeMillis());
                        SnsRepository.getInstance().execute(familyCall, new HttpSuccessCallBack<MyFamilyInfoBean>() {
                            @Override
                            public void onSuccess(MyFamilyInfoBean myFamily) {
                                if (myFamily == null) {
                                    return;
                                }
                                Call<ApiBean<UserInfoSimple>> call = SnsRepository.getInstance().getUserListService().userDetailSimpleByUserId(senderUserId);
                                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfoSimple>() {
                                    @Override
                                    public void onSuccess(UserInfoSimple data) {
                                        String nickName = data.getNickName();
                                        String content = ((FamilyGiftMessage) message.getContent()).getContent();
                                        String giftName = "";
                                        int count = 1;
                                        String returnNickName = "";
                                        try {
                                            JSONObject familyGiftJson = new JSONObject(content);
                                            giftName = familyGiftJson.getString("giftName");
                                            count = familyGiftJson.getInt("count");
                                            returnNickName = familyGiftJson.getString("nickName");
                                        } catch (JSONException e) {

                                        }
                                        getFamilyMessage(data.getNickName(), myFamily.getImgUrl(), myFamily.getGroupId(), myFamily.getFid() + "", nickName + ":" + giftName + "×" + count + "送给" + returnNickName);
                                    }
                                });
                            }
                        });
                        break;
                    case "TT:GiftMsg": //礼物消息
                        // For gift, voice and text messages, the senders "online_notice", "system"
                        // and "kefu" are skipped. Other senders go to getUserInfo with a preview:
                        // gift name, a voice label or the message text.
                        String content = ((GiftMessage) message.getContent()).getContent();
                        JSONObject giftJson = new JSONObject(content);

                        if (!senderUserId.equals("online_notice") && !senderUserId.equals("system") && !senderUserId.equals("kefu")) {
                            getUserInfo(senderUserId, "新消息[礼物]" + giftJson.getString("giftName"));
                        }
                        break;
                    case "RC:HQVCMsg": //语音消息
                        if (!senderUserId.equals("online_notice") && !senderUserId.equals("system") && !senderUserId.equals("kefu")) {
                            getUserInfo(senderUserId, "新消息[语音]");
                        }
                        break;
                    case "RC:TxtMsg": //文本消息
                        TextMessage textMessage = (TextMessage) message.getContent();
                        if (!senderUserId.equals("online_notice") && !senderUserId.equals("system") && !senderUserId.equals("kefu")) {
                            getUserInfo(senderUserId, textMessage.getContent());
                        }
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    private void getUserInfo(String senderUserId, String msg) {
        // Does nothing when message alerts are off. Otherwise it resolves the sender's nickname
        // and avatar, then shows a notification whose target is the sender id.
        if (!SnsRepository.getInstance().isOpenMessageWarring()) {
            return;
        }
        SnsRepository.getInstance().getUserInfoSimple(senderUserId, new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple data) {
                MyNotification.getInstance().show(data.getNickName(), data.getHeadImgUrl(), msg, senderUserId);
            }
        });
    }

    private void getFamilyMessage(String fromName, String fromImg, String groupId, String fid, String message) {
        KLog.i(TAG, "家族消息");
        // Family notifications follow their own do-not-disturb setting, separate from the general
        // message alert setting checked in getUserInfo.
        if (!SnsRepository.getInstance().isFamilyDontDisturb()) {
            MyNotification.getInstance().showFamilyMessage(fromName, fromImg, message, groupId, fid);
        }
    }

    //是否需要完善用户信息
    private void checkUserInit() {
        //需要强制完善信息
        Call<ApiBean<UserInfo>> myUserInfoSimple = SnsRepository.getInstance().getUserService().
                myUserInfoSimple(System.currentTimeMillis());
        // Opens CompletionActivity when the server reports isInit 0. This activity stays in place
        // underneath it.
        SnsRepository.getInstance().execute(myUserInfoSimple, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (data.getIsInit() == 0) {
                    Intent intent = new Intent(MainActivity.this, CompletionActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //判断悬浮窗权限
    private void checkWindowPermission() {
        // On API 23+ without overlay permission, queues a dialog whose button opens the overlay
        // settings page for this package and dismisses itself.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            floatingPermissionDialog = new FloatingPermissionDialog(this, new FloatingPermissionDialog.CommitOnListener() {
                @Override
                public void onClick() {
                    Intent intent3 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent3, 0);
                    floatingPermissionDialog.dismiss();
                }
            });
            dialogManager.addQueue(floatingPermissionDialog);
        }
        // The report uses the overlay state read at this moment, before the user reacts to the
        // dialog, sending 1 or 0 along with the SDK level.
        if (Build.VERSION.SDK_INT >= 23) {
            int sdkVersionCode = Build.VERSION.SDK_INT;
            boolean canDrawOverlays = Settings.canDrawOverlays(this);
            Call<ApiBean<Object>> setcall = SnsRepository.getInstance().getUserSettingsService().reportSettingCanDrawOverlays(sdkVersionCode, canDrawOverlays ? 1 : 0);
            SnsRepository.getInstance().execute(setcall, new HttpSuccessCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    KLog.i(LogTag.COMMON, "reportSettingCanDrawOverlays success，sdkVersionCode=" + sdkVersionCode + ",canDrawOverlays=" + canDrawOverlays);
                }
            });
        }
    }

    private void initTimer() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showBadgeView(1, 1);
            }
        };
        // The badge is created 1.5 s after start, after the first layout pass, because
        // showBadgeView measures the tab and icon widths.
        mHandler.postDelayed(runnable, 1500);

        unreadTimer = new Timer();
        // The first poll at 2 s comes after badge creation at 1.5 s. Polls then repeat every 1000
        // ms until onDestroy cancels the timer.
        unreadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getUnreadCount();
            }
        }, 2000, 1000);
    }

    private void getUnreadCount() {
        // A positive total sets both the launcher icon badge and the tab badge. Zero or less
        // clears the launcher badge and hides the tab badge. Errors are ignored, so the previous
        // number stays.
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (badge == null) {
                    return;
                }
                if (integer > 0) {
                    //设置桌面消息数量和相关消息
                    ShortcutBadgerUtils.setBadge(MainActivity.this, integer);
                    badge.setBadgeNumber(integer);
                    if (intNotRead != integer) {
                        intNotRead = integer;
                    }
                } else {
                    ShortcutBadgerUtils.clearBadge(MainActivity.this);
                    badge.hide(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void showBadgeView(int tabPosition, int number) {
        // Returns if the badge already exists, so the badge is bound to the tab only once.
        if (badge != null)
            return;//避免重复添加
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        if (tabPosition < menuView.getChildCount()) {
            View itemView = menuView.getChildAt(tabPosition);
            View actionIRView = itemView.findViewById(R.id.icon);
            int actionIRWidth = actionIRView.getWidth();
            int itemWidth = itemView.getWidth();
            // Places the badge relative to the icon. For example, a 270 px item with a 72 px icon
            // gives 135 - 72 = 63. A result of 0, as when both widths are still 0, falls back to
            // 80.
            int offsetX = itemWidth / 2 - actionIRWidth;
            if (offsetX == 0) {
                offsetX = 80;
            }
            // Bound to tab index 1, the second tab, with number 1. It is hidden at once and only
            // shown once getUnreadCount sets a positive count.
            badge = new QBadgeView(this).bindTarget(itemView).setGravityOffset(offsetX, 0, false).setShowShadow(false).setBadgeNumber(number);
            badge.hide(false);
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only if every listed permission is granted. Only then
        // does the chain continue to storage and then location. A single refusal stops it with a
        // toast, so location is never asked.
        rxPermissions
                .request(Manifest.permission.INTERNET,      //网络
                        Manifest.permission.ACCESS_WIFI_STATE,      //网络
                        Manifest.permission.READ_PHONE_STATE,       //电话
                        Manifest.permission.READ_EXTERNAL_STORAGE,  //SD卡
                        Manifest.permission.CAMERA,                 //相机
                        Manifest.permission.RECORD_AUDIO,        //录音
                        Manifest.permission.ACCESS_FINE_LOCATION,       //定位
                        Manifest.permission.WRITE_EXTERNAL_STORAGE      //存储
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            KLog.i(LogTag.COMMON, "网络权限 已打开");
                            requestStoragePermissions();
                        } else {
                            ToastUtils.showShort("权限被拒绝");
                        }
                    }
                });
        // On Android M and later, also asks to be excluded from battery optimizations unless the
        // app already is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ApplyForWhiteListUtils.isIgnoringBatteryOptimizations(this)) {
                ApplyForWhiteListUtils.requestIgnoreBatteryOptimizations();
            }
        }
    }

    private void requestPermissionsFile() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Called when the user taps the auto-greeting widget, and acts as an on/off toggle once
        // storage read access is granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            KLog.i(TAG, "已同意爱情丘比特所需相关权限");
                            // When stopped, it needs at least one recording and one greeting text,
                            // in that order. A missing one opens a dialog that leads to
                            // MyRecordActivity or SayHelloTextSettingActivity. With both present,
                            // the server check in checkCanAutoChat decides.
                            if (SnsAutoHelloService.getInstance().isStop()) {
                                List<RecordBean> files = AutoRecordDao.getInstance().getFilesAllName();
                                List<String> list = AutoRecordDao.getInstance().getHelloTxtList(MainActivity.this);
                                KLog.i(TAG, "打招呼录音大小：" + files.size());
                                KLog.i(TAG, "打招呼语大小：" + list.size());
                                if (files.size() <= 0) {
                                    CommonDialog commonDialog = new CommonDialog(MainActivity.this, "录音选择", "暂无录音文件，是否前往添加");
                                    commonDialog.isShowCancel();
                                    commonDialog.setOnClickOk(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent1 = new Intent(MainActivity.this, MyRecordActivity.class);
                                            startActivity(intent1);
                                            commonDialog.dismiss();
                                        }
                                    });
                                    commonDialog.show();
                                } else {
                                    if (list.size() <= 0) {
                                        CommonDialog commonDialog = new CommonDialog(MainActivity.this, "打招呼选择", "暂无打招呼语，是否前往添加");
                                        commonDialog.isShowCancel();
                                        commonDialog.setOnClickOk(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent1 = new Intent(MainActivity.this, SayHelloTextSettingActivity.class);
                                                startActivity(intent1);
                                                commonDialog.dismiss();
                                            }
                                        });
                                        commonDialog.show();
                                    } else {
                                        checkCanAutoChat();
                                    }
                                }
                            } else {
                                // When running, the user's tap stops it. Flag 0 marks the stop as
                                // user-made so onRestart will not restart it.
                                SPUtils.getInstance().put("AutoHello.autoStop", 0);
                                closeAutoChat();
                                SnsAutoHelloService.getInstance().stopAutoHello();
                            }
                        } else {
                            KLog.i(TAG, "已拒绝爱情丘比特所需相关权限");
                            ToastUtils.showShort("需获得相关权限");
                        }
                    }
                });
    }

    private void requestLocationPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            KLog.i(LogTag.COMMON, "定位权限 已打开");
                            // getLocation still checks fine and coarse location itself and may
                            // prompt again through LOCATION_CODE.
                            getLocation();
                        } else {
                            ToastUtils.showShort("[定位]权限被拒绝");
                        }
                    }
                });
    }

    /**
     * 存储
     */
    private void requestStoragePermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Location is requested whatever the storage answer, so a storage refusal
                        // does not block location reporting.
                        requestLocationPermissions();
                        if (granted) {
                            KLog.i(LogTag.COMMON, "储存 权限已打开");
                        } else {
                            ToastUtils.showShort("[储存]权限被拒绝");
                        }
                    }
                });
    }

    /**
     * 上传推送ID到服务器
     */
    private void UploadPushID() {
        String deviceID = SnsRepository.getInstance().getDevId();
        String phoneType = Build.MANUFACTURER;
        String UMID = SnsRepository.getInstance().getPushId();
        KLog.i(TAG, "phoneType：" + phoneType);
        KLog.i(TAG, "phonePushID：" + UMID);
        // Reports the device id, manufacturer and push id only when a push id is already stored.
        if (!TextUtils.isEmpty(UMID)) {
            Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getDeviceService().reportDevice(deviceID, phoneType, UMID);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    KLog.i(TAG, "pushID上传成功");
                }
            });
        }
    }

    /**
     * 获取是否有签到
     */
    private void getIsSign() {
        // Only for users with sex code 1. The day key is month+1 joined with the day of month
        // without a separator, for example March 5 gives "35". The key is stored before the
        // request, so the check runs once per key even if the request fails.
        if (SnsRepository.getInstance().getUserSex() == 1) {
            String signTime = SnsRepository.getInstance().getSignTime();
            Calendar instance = Calendar.getInstance();
            KLog.i(TAG, "签到时间:" + (instance.get(Calendar.MONTH) + 1) + instance.get(Calendar.DAY_OF_MONTH));
            if (signTime == null || !signTime.equals("" + (instance.get(Calendar.MONTH) + 1) + instance.get(Calendar.DAY_OF_MONTH))) {
                Calendar instance1 = Calendar.getInstance();
                SnsRepository.getInstance().setSignTime("" + (instance1.get(Calendar.MONTH) + 1) + instance1.get(Calendar.DAY_OF_MONTH));
                Call<ApiBean<TaskMsg>> isTodaySignIn = SnsRepository.getInstance().getUserService().isTodaySignIn(System.currentTimeMillis());
                SnsRepository.getInstance().execute(isTodaySignIn, new HttpCallBack<TaskMsg>() {
                    @Override
                    public void onSuccess(TaskMsg data) {
                        // Status 0 from the server means today's sign-in is not done, so the
                        // sign-in dialog is queued.
                        if (data.getStatus() == 0) {
                            TaskSignDayNewDialog taskSignDayNewDialog = new TaskSignDayNewDialog(MainActivity.this);
                            dialogManager.addQueue(taskSignDayNewDialog);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMsg) {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the OpenInstall adapter along with the timer and location updates, which are the
        // resources set up in onCreate.
        wakeUpAdapter = null;
        if (unreadTimer != null) {
            unreadTimer.cancel();
        }
        try {
            if (locationManager != null) {
                // removeUpdates is wrapped because the listener may never have been registered.
                // Any exception is only logged.
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
        KLog.i(TAG, "退出登录");
    }



    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) //额外的弹窗消息
    public void onDialogEvent(DialogEvent event) {
        KLog.i(TAG, "DialogEvent:");
        Message1Dialog message1Dialog = new Message1Dialog(this, event.getData());
        dialogManager.addQueue(message1Dialog);
    }



    //通知
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent2(Dialog2Event event) {
        message2Dialog = new Message2Dialog(this, event);
        dialogManager.addQueue(message2Dialog);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRedEvent(RedDialogEvent event) {
        RedDialog redDialog = new RedDialog(this, event);
        dialogManager.addQueue(redDialog);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRedEvent(TaskRedDialogEvent event) {
        TaskRedDialog redDialog = new TaskRedDialog(this, event);
        dialogManager.addQueue(redDialog);
    }

    @Subscribe(priority = 98, threadMode = ThreadMode.MAIN)
    public void onCallCommentEvent(CallCommentEvent event) {
        // Priority 98 orders this subscriber among others for the same event. isProcess set to 1
        // marks the event object as handled, so a settlement screen opens once per event.
        KLog.i(TAG, "通话评价Main" + isStop);
        if (event.getIsProcess() == 1) return;

        Intent intent = new Intent(this, CallSettlementActivity.class);
        intent.putExtra("even", event);
        startActivity(intent);
        event.setIsProcess(1);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppUpgradeEvent appUpgradeEvent) {
        AppUpgradeDialog appUpgradeDialog = new AppUpgradeDialog(this, appUpgradeEvent);
        dialogManager.addQueue(appUpgradeDialog);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuiLiaoInviEvent event) {
        // When the app is in the foreground the invitation becomes a queued dialog. Otherwise it
        // becomes a system notification.
        if (SnsApplication.isOnForground()) {
            KLog.i(TAG, "SuiLiaoDialog" + event);
            SuiLiaoDialog suiLiaoDialog = new SuiLiaoDialog(this, event);
            dialogManager.addQueue(suiLiaoDialog);
        } else {
            MyNotification.getInstance().showSuiLiao(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeCallInEvent event) {
        // Shown directly rather than queued. Confirming opens the recharge screen.
        CommitDialog dialog = new CommitDialog(this, "提示", "当前钻石不足，是否去充值？");
        dialog.show();
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, RechargeNewActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onEventMainThread(LoginMessageEvent event) {
    }

    public void onEventMainThread(LogoutMessageEvent event) {
        // On logout, auto-greeting is marked as user-stopped (flag 0) so it is not resumed,
        // stopped if running, and the app returns to the login screen.
        SPUtils.getInstance().put("AutoHello.autoStop", 0);
        closeAutoChat();
        if (!SnsAutoHelloService.getInstance().isStop()) {
            SnsAutoHelloService.getInstance().stopAutoHello();
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onInvitation(InvitationCallEvent event) {
        InvitationCallDialog invitationCallDialog = new InvitationCallDialog(this, event);
        dialogManager.addQueue(invitationCallDialog);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CMDUserChatUpMessageEvent event) {
        KLog.i(TAG, "一键搭讪用户数量：" + event.getUserList().size() + ",文本" + event.getTxt());
        NewRecommendAnchorDialog recommendAnchorDialog = new NewRecommendAnchorDialog(MainActivity.this, event);
        dialogManager.addQueue(recommendAnchorDialog);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AutoChatEvent event) {
        // A running event updates the widget label with the count. For example, number 3 appends
        // "3人". A stop event stops the service, stores flag 0 and resets the widget look.
        if (!event.isStop()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.i(TAG, "自动打招呼人数：" + event.getNumber());
                    tv_open_auto.setText("丘比特之心\n：" + event.getNumber() + "人");
                }
            });
        } else {
            SnsAutoHelloService.getInstance().stopAutoHello();
            SPUtils.getInstance().put("AutoHello.autoStop", 0);
            KLog.i(TAG, "关闭爱情丘比特：MainActivityCreate");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeAutoChat();
                }
            });
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CertificationEvent event) {
        KLog.i(TAG, "强制实名认证");
        startActivity(new Intent(MainActivity.this, InitCertificationActivity.class));
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenUrlEvent event) {
        // url and title stay null for any field missing from the JSON. The web view is still
        // launched, with those extras null.
        String title = null, url = null;
        try {
            JSONObject obj = new JSONObject(event.getJson());
            url = obj.getString("url");
            title = obj.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE", title);
        // Adds FLAG_ACTIVITY_NEW_TASK before starting WebViewActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LuckDrawEventBean bean) {
        String desc = null, imgUrl = null;
        try {
            JSONObject obj = new JSONObject(bean.getJson());
            imgUrl = obj.getString("imgUrl");
            desc = obj.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KLog.i(TAG, "简介：" + desc + "图片地址：" + imgUrl);
        // Shown directly, with null image or description if the JSON lacked them.
        new TopUpDiscountDialog(this, imgUrl, desc).show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        KLog.i(TAG, "ConversationActivity,PaySuccessEvent=" + event);
        // Reports the purchased diamonds and marks the analytics profile with is_pay_user "1".
        AppLogUtils.paySuccess(event.getDiamonds());
        JSONObject properties = new JSONObject();
        try {
            properties.put("is_pay_user", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.profileSet(properties);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstFragmentEvent event) {
        // Selects the first bottom tab, navigates to the home destination, then binds the view to
        // the controller again so selection and destination agree.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());
        navController.navigate(R.id.navigation_home);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.i(TAG, "onNewIntent");
        // A new intent to this running activity is routed like the launch intent: action handling
        // plus OpenInstall wake-up data.
        getIntentData(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * Time of the last back press that showed the exit hint. 0 means the first press always shows
     * the hint.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Exit needs two presses within 2000 ms. For example, presses at 10000 and 11500 ms differ
        // by 1500 ms and exit, while presses at 10000 and 12500 ms differ by 2500 ms and only show
        // the hint again.
        if ((secondTime - firstTime) > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
            ToastUtils.showLong("再按一次退出程序");
            firstTime = secondTime;//更新firstTime
        } else {                                                                  //两次按键小于2秒时，退出应用
            SnsApplication.removeAllActivity();
        }
    }


    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            // Channel and bound data are read, but only the full AppData is logged.
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
        }
    };

    private void AntiStore() {
        // Each of the four checks runs on its own, so several warning dialogs can appear at once.
        // Each one posts an error log with the user id and ends the process when confirmed.
        if (EasyProtectorLib.checkIsXposedExist()) {//检测xposed
            showDialog("检测到你正在使用Xposed,框架，请先关闭后重新启动程序");
        }
        if (EasyProtectorLib.checkIsRunningInEmulator(this, null)) { //检测模拟器
            showDialog("本应用不支持模拟器登录");
        }
        if (EasyProtectorLib.checkIsDebug(this)) {//检测调试模式
            showDialog("请先关闭调试模式");
        }
        if (isWifiProxy(this)) {//检测系统代理
            showDialog("请勿使用代理网络登录");
        }
    }

    public void showDialog(String str) {
        SnsRepository.getInstance().postErrorLog("UserID：" + SnsRepository.getInstance().getId() + "：警告：" + str);
        CommitDialog dialog = new CommitDialog(this, "提醒", str);
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                // System.exit(0) ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        dialog.show();
    }


    private boolean isWifiProxy(Context context) {
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        // On ICS and later the proxy comes from the http.proxyHost and http.proxyPort system
        // properties. A missing port becomes -1. A proxy counts only when the host is non-empty
        // and the port is not -1. For example, a host with port "8888" returns true, and a host
        // without a port returns false.
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort != -1) {
            return true;
        }
        return false;
    }

    private void startDevelopmentActivity() {
        try {
            // Tries three ways to open developer settings in turn: the standard settings action,
            // then an explicit settings component, then a plain action string. The last failure is
            // silently ignored.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            try {
                ComponentName cn = new ComponentName("com.android.settings",
                        "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            } catch (Exception e1) {
                try {
                    Intent intent = new Intent(
                            "com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    startActivity(intent);
                } catch (Exception e2) {
                }
            }
        }
    }

    private void isShowAutoChat() {
        // Status 1 shows the auto-greeting widget and collapse button. Any other value hides them.
        int isGive = SnsRepository.getInstance().getQbtStatus();
        KLog.i(TAG, "是否显示自动打招呼" + isGive);
        if (isGive == 1) {
            iv_take_back.setVisibility(View.VISIBLE);
            cl_auto_chat.setVisibility(View.VISIBLE);
            List<RecordBean> records = AutoRecordDao.getInstance().getFilesAllName();
            List<String> hellList = AutoRecordDao.getInstance().getHelloTxtList(MainActivity.this);
            boolean isAutoChat = SnsRepository.getInstance().isAutoOpenChat();
            KLog.i(TAG, "isAutoChat=" + isAutoChat);
            // If the user enabled auto-open, missing recordings or greetings show a tip that hides
            // after 15000 ms or on its close button. Otherwise greeting starts through the server
            // check.
            if (isAutoChat) {
                if (records.size() <= 0 || hellList.size() <= 0) {
                    cl_auto_chat_tip.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cl_auto_chat_tip.setVisibility(View.GONE);
                        }
                    }, 15000);
                    iv_auto_chat_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cl_auto_chat_tip.setVisibility(View.GONE);
                        }
                    });
                } else {
                    checkCanAutoChat();
                }
            }
            cl_auto_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KLog.i(TAG, "点击爱情丘比特");
                    requestPermissionsFile();
                }
            });
        } else {
            iv_take_back.setVisibility(View.GONE);
            cl_auto_chat.setVisibility(View.GONE);
        }
    }

    /**
     * 自动打招呼前置检查
     */
    private void checkCanAutoChat() {
        // The service starts as soon as the call succeeds. An error shows the server's message as
        // a long toast and leaves greeting off.
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().canUse(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                openAutoChat();
                KLog.i(TAG, "开始打招呼,11111111");
                SnsAutoHelloService.getInstance().startAutoHello(MainActivity.this);
            }

            @Override
            public void onError(int code, String errorMsg) {
                KLog.i(TAG, "是否能使用爱情丘比特：" + errorMsg);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * 打开 自动打招呼 状态UI
     */
    public void openAutoChat() {
        // Only changes the widget's look to the running state, resets the count label to 0 and
        // logs the click. Callers must start SnsAutoHelloService themselves.
        KLog.i(TAG, "打开爱情丘比特");
        SnsRepository.getInstance().postClickLog("action_hello_open", " ");
        iv_auto_icon.setImageResource(R.mipmap.icon_auto_chat_close);
        tv_open_auto.setText("丘比特之心\n：0人");
        iv_auto_chat.setImageResource(R.mipmap.icon_auto_chat_bg_close);
        iv_shrink.setImageResource(R.mipmap.icon_spread_open);
        tv_text.setBackgroundResource(R.drawable.bg_auto_chat_open);
        iv_take_back.setImageResource(R.mipmap.icon_take_back_open);
    }

    /**
     * 关闭 自动打招呼 状态UI
     */
    public void closeAutoChat() {
        // Visual counterpart of openAutoChat for the stopped state. It does not stop the service
        // or change the autoStop flag.
        KLog.i(TAG, "关闭爱情丘比特");
        SnsRepository.getInstance().postClickLog("action_hello_close", " ");
        iv_auto_icon.setImageResource(R.mipmap.icon_auto_chat_open);
        tv_open_auto.setText("爱情丘比特");
        iv_auto_chat.setImageResource(R.mipmap.icon_auto_chat_bg_open);
        iv_shrink.setImageResource(R.mipmap.icon_spread_close);
        tv_text.setBackgroundResource(R.drawable.bg_auto_chat_close);
        iv_take_back.setImageResource(R.mipmap.icon_take_back_close);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Expands the widget: it slides in from an x offset equal to the measured width of
            // iv_auto_chat down to 0 over 500 ms. The collapse button appears only when the
            // animation ends.
            case R.id.cl_shrink:
                cl_shrink.setVisibility(View.GONE);
                cl_auto_chat.setVisibility(View.VISIBLE);
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(cl_auto_chat, "translationX", iv_auto_chat.getMeasuredWidth(), 0);
                animator1.setDuration(500);
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iv_take_back.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator1.start();
                break;
            case R.id.iv_take_back:
                // Collapses the widget by sliding it out by the same width. At the end the panel
                // becomes INVISIBLE and the small shrink tab is shown in its place.
                iv_take_back.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(cl_auto_chat, "translationX", 0, iv_auto_chat.getMeasuredWidth());
                animator.setDuration(500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cl_shrink.setVisibility(View.VISIBLE);
                        cl_auto_chat.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.i(TAG, "onActivity：MainActivityStart");
    }
}
