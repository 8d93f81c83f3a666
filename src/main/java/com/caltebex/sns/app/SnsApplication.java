/*
 * Sets up the whole app process at startup and holds process-wide static state (context, version
 * info, channel, options, gift list, tracked activities) that other classes read. onCreate
 * initializes networking, the local database, crash reporting, push, IM, customer-service chat,
 * the WeChat API, face rendering and location, in that order. A lifecycle callback waits for
 * MainActivity to resume, then posts message 1 to the handler, which starts MyNotificationService.
 * getGiftBanner refreshes the gift list at most once per 30 minutes. getResources resets the
 * configuration on every call, so system display settings do not reach the app's resources.
 */
package com.caltebex.sns.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.common.ResultCallback;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.GifListBean;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.caltebex.sns.im.IMManager;
import com.caltebex.sns.push.MyNotification;
import com.caltebex.sns.service.LocationService;
import com.caltebex.sns.service.MyNotificationService;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.QYIntentActivity;
import com.caltebex.sns.ui.me.faceunit.utils.ThreadHelper;
import com.caltebex.sns.utils.GlideImageLoader;
import com.caltebex.sns.utils.NetworkCallbackUtils;
import com.caltebex.sns.utils.PackageUtils;
import com.facebook.stetho.Stetho;
import com.faceunity.nama.NewFURenderer;
import com.faceunity.nama.utils.FileUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.JsonParseException;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.igexin.sdk.PushManager;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.crash.CaocConfig;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.Utils;

import retrofit2.Call;

public class SnsApplication extends BaseApplication {
    public static int versionCode;
    /**
     * Assigned in onCreate from getApplicationContext(), which is this Application object, so
     * getInstance can cast it back; both getters return null before onCreate runs.
     */
    private static Context context;
    public static String versionName = "";
    public static SysOption sysOption = new SysOption();
    /**
     * Replaced in place by getGiftBanner on each successful non-null response.
     */
    public static List<GifListBean> gifListBeanList = new ArrayList<>();//礼物通知列表
    public static String channel;
    public static String packageName = "";
    public static String intentParam;
    public static String webParam;
    public static String RONG_TOKEN_NAME = "rongToken";
    public static String USER_TOKEN_NAME = "userToken";

    public static SnsApplication getInstance() {
        return (SnsApplication) context;
    }

    public static Context getContext() {
        return context;
    }

    private static final String TAG = "SNS--SnsApplication";

    public LocationService locationService;
    @Override
    public void onCreate() {
        super.onCreate();
        KLog.init(true);
        // Must be set before Utils.init and the background asset copy below, which both read the
        // static context.
        context = getApplicationContext();
        DeviceIdentifier.register(this);
        // Only the first entry of the server URL list is used as the base URL; this must run
        // before any SnsRepository call that builds a request.
        RetrofitClient.init(BuildConfig.SERVER_URL_LIST[0]);
        SnsRepository.getInstance().initDataBase(this);
        // Channel comes from a string resource, so each build flavor can set its own value.
        channel = getString(R.string.channel);
        KLog.i(TAG, "渠道号" + channel);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        Utils.init(context);
        versionCode = PackageUtils.getVersionCode(this);
        versionName = PackageUtils.getVersionName(this);
        packageName = getContext().getPackageName();
        setTheme(getApplicationInfo().theme);
        QMUISwipeBackActivityManager.init(this);
        KLog.i(LogTag.COMMON, "SnsApplication_onCreate==");

        initCrash();
        initGeTui();
        initErrorHandler();
        MyNotification.getInstance().init(this);
        initIm();
        initQY();
        Constants.wx_api = WXAPIFactory.createWXAPI(this, null);


        // 将该app注册到微信
        Constants.wx_api.registerApp("YOUR_WECHAT_APP_ID");
        // Created before ActiviyListener registers its callback, because the handler's start and
        // stop cases both use this intent.
        intent = new Intent(getApplicationContext(), MyNotificationService.class);
        ActiviyListener();
        //小米推送日志
        Logger.setLogger(this, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("MIPush", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("MIPush", content);
            }
        });
        NewFURenderer.initFURenderer(this);
        // Asset copying runs on ThreadHelper's worker so onCreate is not blocked; the green-screen
        // samples land under the app's external files directory in "bg_seg_green".
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileUtils.copyAssetsFileToLocal(context, new File(context.getExternalFilesDir(null), "bg_seg_green"), "bg_seg_green/sample");
                FileUtils.copyAssetsChangeFaceTemplate(context);

            }
        });
        Stetho.initializeWithDefaults(this);
        // -----------location config ------------
        locationService = new LocationService(getApplicationContext());
        // Registered in addition to the listener from ActiviyListener; both receive every activity
        // callback.
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
    }

    private void initQY() {
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), new GlideImageLoader(this));
    }

    /**
     * Notifications for incoming customer-service messages use this title, and tapping them opens
     * QYIntentActivity.
     */
    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.contentTitle = "客服消息";
        options.statusBarNotificationConfig.notificationEntrance = QYIntentActivity.class;
        KLog.i(TAG, "options:" + options);
        return options;
    }

    /**
     * 获取通知广告
     */
    public static void getGiftBanner() {
        // Elapsed time is in whole minutes by integer division: a request made 29 min 59 s ago
        // gives 29 and returns early, while a stored time of 0 gives a huge value and proceeds.
        long requestGiftNoticeTime = SnsRepository.getInstance().getRequestGiftNoticeTime();
        long millis = (System.currentTimeMillis() - requestGiftNoticeTime) / (1000 * 60);
        if (millis < 30) {
            KLog.i(TAG, "赠送礼物时间小于30分钟");
            return;
        }
        // The current time is passed as the request argument on each call.
        Call call = SnsRepository.getInstance().getGifService().getBannerList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<GifListBean>>() {
            @Override
            public void onSuccess(List<GifListBean> data) {
                if (data == null) {
                    KLog.i(TAG, "没有赠送礼物列表");
                    return;
                }
                // The timestamp is saved only here, so a failed call or a null body leaves it
                // unchanged, and the next call retries at once. clear plus addAll keeps the same
                // list object, so code holding a reference to gifListBeanList sees the new items.
                gifListBeanList.clear();
                gifListBeanList.addAll(data);
                SnsRepository.getInstance().setRequestGiftNoticeTime(System.currentTimeMillis());
                KLog.i(TAG, "获取赠送礼物通知成功");
            }
        });
    }

    private void initOppoPush() {
        // The support check is only logged; init and register run whatever it returns.
        boolean supportPush = HeytapPushManager.isSupportPush(this);
        KLog.i(TAG, "能否注册推送:" + supportPush);
        //初始化 Push
        HeytapPushManager.init(this, true);

        //注册
        HeytapPushManager.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registerId) {
                KLog.i(TAG, "注册成功:" + registerId);
                // The registration id is stored as the device push id; the code and any later
                // status are not checked here.
                SnsRepository.getInstance().setPushId(registerId);
            }

            @Override
            public void onUnRegister(int i) {

            }

            @Override
            public void onSetPushTime(int i, String s) {
            }

            @Override
            public void onGetPushStatus(int i, int i1) {
                KLog.i(TAG, "注册状态:" + i);
            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }

            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "注册失败:" + i + "," + s);
            }
        });
    }

    private void initVivoPush() {
        try {
            // If initialize throws, the exception is printed and turnOnPush is still attempted.
            PushClient.getInstance(this).initialize();
            KLog.i(TAG, "VIVO 初始化");
        } catch (VivoPushException e) {
            e.printStackTrace();
        }

        PushClient.getInstance(this).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                KLog.i(TAG, "VIVO 开关" + state);
                KLog.i(TAG, "VIVO PushID:" + PushClient.getInstance(context).getRegId());
                // Only state 0 is logged as success; other states are logged above with the
                // current registration id.
                if (state == 0) {
                    KLog.i(TAG, "VIVO 推送打开成功");
                }
            }
        });
    }

    private void initGeTui() {
        KLog.i(TAG, "初始化个推");
        PushManager.getInstance().initialize(this);
    }


    private void initAppLog() {
        // Sets up the analytics SDK with A/B testing enabled and auto-start on, so tracking begins
        // as soon as AppLog.init returns.
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", "default");
        config.setUriConfig(0);
        config.setPicker(new Picker(this, config));
        config.setAbEnable(true);
        config.setAutoStart(true);
        AppLog.init(this, config);
    }

    private void ActiviyListener() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                KLog.i(TAG, "Activity 名：" + activity.getClass().getSimpleName());
                // Matching is by simple class name, so any activity class named MainActivity
                // triggers this.
                if (activity.getClass().getSimpleName().equals("MainActivity")) {
                    // Runs on the main thread. Every resume of MainActivity schedules another
                    // start 1 s later; starting a service that is already running only delivers
                    // another start command to it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KLog.i(TAG, "开启常驻通知栏");
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }, 1000);

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private HmsInstanceId inst;
    private Intent intent;


    /**
     * Created during construction on the main thread, so messages run on the main looper. what 0
     * stops MyNotificationService and what 1 starts it; other values are ignored. Returning false
     * lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopService(intent);
                    break;
                case 1:
                    //启用常驻通知栏
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * True only when a process named exactly like the package is at IMPORTANCE_FOREGROUND; visible
     * or service-level importance counts as false, as does a null process list.
     */
    public static boolean isOnForground() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an ongoing, non-dismissable notification from the item_permanent_notification layout.
     * Creating the "default" channel again is harmless, since the system ignores a repeat create
     * with the same id. TaskStackBuilder adds MainActivity's parents, so Back after a tap moves up
     * the stack rather than leaving the app. Id 1 means each call replaces the previous one.
     */
    private void showNotification() {
        Intent resultIntent = new Intent(this, MainActivity.class);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent pIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.item_permanent_notification);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(false)
                .setContent(contentView)
                .setDefaults(android.app.Notification.DEFAULT_VIBRATE)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pIntent)
                .setOngoing(true);
        Notification notification = mBuilder.build();
        notificationManager.notify(1, notification);
    }

    /**
     * cancelAll removes every notification this app has posted, not only id 1 from
     * showNotification.
     */
    private void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void initErrorHandler() {
        // Receives RxJava errors that no subscriber could take; they are only logged, so they do
        // not crash the process. SocketTimeoutException is not a SocketException subclass, so
        // timeouts reach the second branch rather than being labeled as network errors.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String error = "";
                if (throwable instanceof SocketException) {
                    error = "网络异常";
                } else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
                    error = "请求超时";
                } else if (throwable instanceof JsonParseException) {
                    error = "数据解析失败";
                } else {
                    error = "未知错误:" + throwable.getClass();
                }
                KLog.e(LogTag.COMMON, "HAHA---ERROR:" + error + "," + throwable.getMessage());
            }
        });
    }

    /**
     * 判断应用是否是主进程
     */
    public boolean isMainProcess() {
        // Finds the entry whose pid is this process and compares its name with the package name;
        // the main process has no ":suffix". If no entry matches, the result is false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().packageName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return mainProcessName.equals(info.processName);
            }
        }
        return false;
    }

    /**
     * IMManager is always initialized, but a connection is attempted only when a non-empty rong
     * token is stored; the user token is only checked for logging.
     */
    public void initIm() {
        IMManager.getInstance().init(this);
        String userToken = SnsRepository.getInstance().getUserToken();
        String rongToken = SnsRepository.getInstance().getRongToken();
        KLog.i(LogTag.COMMON, "userTokne=" + !TextUtils.isEmpty(userToken) + ",rongToken=" + !TextUtils.isEmpty(rongToken));
        if (!TextUtils.isEmpty(rongToken)) {
            IMManager.getInstance().connectIM(rongToken, 5, new ResultCallback<String>() {
                @Override
                public void onSuccess(String userId) {
                    KLog.i(TAG, "im connect success,userId=" + userId);
                    // After connecting, the server's user record is fetched and its user id
                    // compared with the id the IM service returned. On a mismatch the app posts a
                    // log entry, waits 500 ms so that request can be sent, then logs out.
                    SnsRepository.getInstance().getMyUserInfo(new HttpSuccessCallBack<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            if (!userId.equals(userInfo.getUserId())) {
                                KLog.e(TAG, "数据出错，请重新登录");
                                SnsRepository.getInstance().postLog("登录判断出错，userId=" + userId + ",uid=" + userInfo.getId());
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                SnsRepository.getInstance().logout();
                            }
                        }
                    });
                }


                @Override
                public void onFail(int error) {
                    KLog.e(LogTag.IM, "connect Fail," + error);
                }
            });

        }
    }

    private void initCrash() {
        // Uncaught crashes open ErrorActivity instead of the default crash dialog.
        CaocConfig.Builder.create()
                .enabled(true)
                .errorActivity(ErrorActivity.class)
                .apply();
    }

    private static int errorCode;

    /**
     * Returns the static code as text; it stays "0" until errorCode is assigned.
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    /**
     * Returns null when context is null or when no running process has this pid.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfo) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Unlike isMainProcess, this compares against the application's declared process name, so a
     * custom android:process on the application still counts as main.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the push token on a new thread so the blocking getToken call stays off the main
     * thread. An empty token or any exception leaves the stored push id unchanged.
     */
    private void getHmsTocken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    String token = inst.getToken(appId, "HCM");

                    if (!TextUtils.isEmpty(token)) {
                        KLog.i(TAG, "HUAWEITocken" + token);
                        SnsRepository.getInstance().setPushId(token);
                    }
                } catch (Exception e) {
                    KLog.e(e.getMessage());
                    Log.e("HUAWEIERRO", "getToken failed.", e);
                }

            }
        }.start();
    }

    /**
     * The request is built with no extra settings, and the callback is registered only when the
     * system returns a ConnectivityManager.
     */
    private void NetworkCallbackImpl() {
        NetworkCallbackUtils networkCallback = new NetworkCallbackUtils();
        NetworkRequest request = new NetworkRequest.Builder().build();

        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            mConnectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    private static boolean isSupportOaid = true;
    /**
     * Filled by addActivity, which appends even when the activity is already present;
     * removeActivity drops one matching entry.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        KLog.i(TAG, "activity名:" + activity.getClass().getSimpleName());

        if (activity.getClass().getSimpleName().equals("MainActivity")) {

        }
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Calls finish on each tracked activity; entries leave the list only through removeActivity.
     */
    public static void removeAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

}
