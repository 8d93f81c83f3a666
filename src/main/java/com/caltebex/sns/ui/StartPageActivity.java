/*
 * Startup screen that picks the fastest reachable API server and then hands the user on to the
 * main screen or to login. onCreate reads deep-link parameters and requests permissions; once they
 * are granted, testServer probes every server in BuildConfig.SERVER_URL_LIST on its own thread
 * while a watcher thread waits for the results. The probes report to the main-thread handler,
 * which keeps the fastest server in bestServerUrl; when the watcher finishes, the handler calls
 * SnsRepository.init with that server and starts the chain deviceInit → initSysOption → doMain (or
 * a forced upgrade). OpenInstall callbacks store install and wake-up channel data in static
 * Constants fields along the way.
 */
package com.caltebex.sns.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.DeviceBean;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.TipCommonDialog;
import com.caltebex.sns.ui.View.dialog.UpgradeProgressDialog;
import com.caltebex.sns.ui.login.LoginActivity;
import com.caltebex.sns.ui.utils.MobileInfoUtil;
import com.caltebex.sns.utils.SystemUtil;
import com.caltebex.sns.data.http.model.ApiBean;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;

/**
 * Holds the state shared by the probe threads and the handler (bestServerUrl, bestTime,
 * testCount). That state is only written on the main thread, through handler messages.
 */
public class StartPageActivity extends FragmentActivity {

    private final String TAG = "SNS--StartPageActivity";

    /* 外部跳转 */
    private String param;
    /**
     * Value of the deep link's "intent" query parameter, passed to MainActivity as the "action"
     * extra.
     */
    private String action;
    /**
     * Set from the server's system options in initSysOption, then passed to LoginActivity as the
     * "startLogin" extra.
     */
    private boolean startLogin;

    /**
     * 服务器测试相关
     */
    String[] serverList = BuildConfig.SERVER_URL_LIST;
    /**
     * Stays empty until at least one probe succeeds; doMain and the 666 message both check it to
     * tell whether any server was reachable.
     */
    String bestServerUrl = "";
    /**
     * Starts high so that the first successful probe always replaces it. It holds milliseconds
     * cast down from the long probe time.
     */
    int bestTime = 99999;
    /**
     * Counts finished probes, successful or failed. The watcher thread in testServer stops waiting
     * once it reaches serverList.length.
     */
    int testCount = 0;
    /**
     * Created during the activity's construction on the main thread, so this handler runs its
     * messages on the main looper. This lets the probe threads hand results back without touching
     * the UI from a worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // A successful probe: keep the server if it beat the best time so far. For
                // example, probes of 120 ms for A and 80 ms for B leave B as best, whatever order
                // they arrive in.
                case 1:
                    testCount++;
                    
                    String serverUrl = msg.getData().getString("serverUrl");
                    long tt = msg.getData().getLong("time");
                    if (tt < bestTime) {
                        bestServerUrl = serverUrl;
                        bestTime = (int) tt;
                    }
                    break;
                // A failed probe still counts toward testCount, so the watcher can stop early, but
                // it never competes for best server.
                case 99:
                    testCount++;
                    
                    break;
                // Sent once by the watcher thread when probing is over, whether every probe
                // reported back or the wait ran out.
                case 666:
                    // No server answered successfully. The app cannot continue, so OK on the
                    // dialog closes this screen.
                    if (TextUtils.isEmpty(bestServerUrl)) {
                        TipCommonDialog dialog = new TipCommonDialog(StartPageActivity.this, "出错啦", "当前服务器不可用(请检查网络是否正常)，请稍候重新启动APP");
                        dialog.setOnClickOk(v -> {
                            Tracker.onClick(v);
                            finish();
                        });
                        // The dialog is only shown if the activity is not already finishing, so it
                        // is not attached to a window that is going away.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {
                        KLog.i(TAG, "bestServerUrl=" + bestServerUrl);
                        // The repository must be bound to the chosen server before deviceInit,
                        // because every later request goes through SnsRepository.getInstance().
                        SnsRepository.init(bestServerUrl);
                        deviceInit();
                    }
                    break;
            }
        }
    };


    /**
     * 应用安装后首次启动时，获取安装来源信息
     */
    AppInstallAdapter installAdapter = new AppInstallAdapter() {
        @Override
        public void onInstall(AppData appData) {

            //获取渠道数据、绑定数据
            Constants.installChannelCode = appData.getChannel();
            // The channel and bind data go into static Constants fields, so they outlive this
            // activity.
            Constants.installBindData = appData.getData();
            Log.d("---OpenInstall", "onInstall , wakeUpChannelCode = " + Constants.installChannelCode + ",wakeUpBindData=" + Constants.installBindData);

        }
    };

    /**
     * 应用被拉起后，获取拉起参数
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {

            //获取渠道数据、绑定数据
            Constants.wakeUpChannelCode = appData.getChannel();
            Constants.wakeUpBindData = appData.getData();
            Log.d("---OpenInstall", "onWakeUp , wakeUpChannelCode = " + Constants.wakeUpChannelCode + ",wakeUpBindData=" + Constants.wakeUpBindData);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);
        // Deep-link parameters are read before anything else, so param and action are set by the
        // time doMain forwards them.
        getIntentData();



        HeytapPushManager.requestNotificationPermission();
        if (TextUtils.isEmpty("")) {
            KLog.i(TAG, "权限：申请");
            requestPermissions();
        } else {
            testServer();
            KLog.i(TAG, "权限：不申请");

        }
        OpenInstall.init(getApplicationContext());

        // Wake-up data is read from the launching intent here, and again after permissions are
        // granted.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        KLog.i(TAG, "onActivity：PageActivityCreate");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reruns the server probe. The counters from the earlier run are kept as they
        // were.
        testServer();
    }

    private void getIntentData() {
        Uri uri = getIntent().getData();
        // Only deep-link launches carry a data Uri; a plain launcher start leaves param and action
        // null.
        if (uri == null) {
            return;
        }
        SnsApplication.webParam = getIntentParameter("wp");
        param = getIntentParameter("param");
        action = getIntentParameter("intent");


    }



    public String getIntentParameter(String pName) {
        Intent intent = getIntent();
        // Calls getData() directly, so it requires an intent with a data Uri; getIntentData checks
        // for one first.
        String value = intent.getData().getQueryParameter(pName);
        return value;
    }


    /**====================开机调用相关接口====================================**/
    /**
     * 注册设备ID
     */
    public void deviceInit() {
        String devId = SnsRepository.getInstance().getDevId();
        String unionDevId = SnsRepository.getInstance().getUnionDevId();
        KLog.i(TAG, "本地unionDevice:" + unionDevId);
        // Registration is skipped only when both IDs are already stored. If either is missing, the
        // device registers again and sends the stored union ID, which may be empty.
        if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(unionDevId)) {
            initSysOption();
        } else {
            KLog.i(TAG, "测试服务器");
            String device = SystemUtil.getDeviceBrand();
            String model = SystemUtil.getSystemModel();
            String sysVersion = SystemUtil.getSystemVersion();
            String language = SystemUtil.getSystemLanguage();

            String imei = MobileInfoUtil.getIMEI(this);
            String imsi = MobileInfoUtil.getIMSI(this);
            String oaid = MobileInfoUtil.getOAID(this);
            String mac = MobileInfoUtil.getMac(this);
            String androidId = MobileInfoUtil.getAndroidID(this);
            KLog.i(TAG, "imei" + imei + "imsi" + imsi + "oaid" + oaid + "mac" + mac + "androidID" + androidId);

            // Sends the brand, model, OS version, language and the device identifiers gathered
            // above to the server's device registration call.
            Call<ApiBean<DeviceBean>> deviceBeanCall = SnsRepository.getInstance().getDeviceService().devRegisterV2(device, model, sysVersion, language, imei, imsi, oaid, mac, androidId, unionDevId);

            SnsRepository.getInstance().execute(deviceBeanCall, new HttpSuccessCallBack<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean data) {
                    // initSysOption starts before the returned IDs are saved. The IDs are stored
                    // right after in the same callback, on the same thread.
                    initSysOption();
                    KLog.i(TAG, "unionDevice:" + data.getUnionDevId());
                    SnsRepository.getInstance().setDevId(data.getDevId());
                    SnsRepository.getInstance().setUnionDevId(data.getUnionDevId());
                }
            });
        }
    }


    /**
     * 设置背景图片
     */
    private void setBackground() {
        try {
            WindowManager x = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics disp = new DisplayMetrics();
            x.getDefaultDisplay().getMetrics(disp);
            int screenWidth = disp.widthPixels;
            int screenHeight = disp.heightPixels;


        } catch (Exception ex) {
        }
    }

    /**
     * 判断是启动登陆页还是主页
     */
    private void doMain() {
        /*
         * 获取注册信息 如果已登录OK，直接打开主页，未登录打开登录页
         */
        KLog.i(TAG, "doMain,bestServerUrl=" + bestServerUrl);
        // Guards against being reached without a selected server, since every request below needs
        // SnsRepository bound to one.
        if (TextUtils.isEmpty(bestServerUrl)) return;
        String token = SnsRepository.getInstance().getUserToken();
        // No stored token means the user is not logged in, so no network call is made and login
        // opens directly.
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("startLogin", startLogin);
            startActivity(intent);
            finish();
        } else {
            // The current time is passed as an argument, so each user info request differs from
            // the last.
            Call<ApiBean<UserInfo>> userDetailCall = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());

            SnsRepository.getInstance().execute(userDetailCall, new HttpCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {

                    KLog.i(TAG, "已登录：" + data.getUserId() + "," + data.getId());
                    // The local database is set up only after the server has accepted the token,
                    // just before MainActivity opens.
                    SnsRepository.getInstance().initDataBase(getApplicationContext());
                    KLog.i(TAG, "跳转数据：" + param + "," + "跳转页面：" + action);
                    Intent intent = new Intent(StartPageActivity.this, MainActivity.class);
                    intent.putExtra("param", param);
                    intent.putExtra("action", action);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Any failure of the user info call, such as an expired token, is treated as
                    // logged out.
                    KLog.i(TAG, "未登录");
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("startLogin", startLogin);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }



    /**
     * 测试服务器可用性
     */
    public void testServer() {
        // Watcher thread. It waits 1 s, then checks every 500 ms for up to 15 rounds, stopping
        // early once every server has reported. So it waits at most 8.5 s. With three servers that
        // all report within 2 s, it sends 666 after about 2.5 s.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    for (int i=0; i < 15; i++) {
                        sleep(500);
                        KLog.i(TAG,"testCount=" + testCount + ",serverList.length="+serverList.length);
                        // testCount is incremented on the main thread and read here from the
                        // watcher thread.
                        if (testCount >= serverList.length){
                            break;
                        }
                    }
                    KLog.i(TAG,"Test OVER: testCount=" + testCount + ",serverList.length="+serverList.length);
                    // The 666 message is sent even when no probe succeeded; the handler shows the
                    // error dialog in that case.
                    Message msg = new Message();
                    msg.what = 666;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        // Probes are started after the watcher, one thread per server, so all servers are tested
        // at once.
        for (int i=0;i<serverList.length;i++) {
            doTest(serverList[i]);
        }

    }

    /**
     * 测试可用性
     * @param serverUrl
     */
    public void doTest(String serverUrl) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The path "test" is appended directly to the configured base, so each base
                    // URL needs its own trailing slash.
                    String url = serverUrl + "test";
                    long timeBegin = System.currentTimeMillis();
                    // Each probe builds its own client with 5-second timeouts. The measured time
                    // also includes building the client.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();

                    // A response that is not successful sends no message at all. testCount then
                    // never reaches the server count, and the watcher waits out its full time.
                    if (httpClient.newCall(request).execute().isSuccessful()){

                        long timeEnd = System.currentTimeMillis();
                        long time = timeEnd - timeBegin;
                        KLog.i(LogTag.COMMON, "test_server=" + serverUrl + ",time=" + time);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.getData().putLong("time",time);
                        msg.getData().putString("serverUrl",serverUrl);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    KLog.i(LogTag.COMMON, "test_server=" + serverUrl+",error=" + e.getMessage());
                    e.printStackTrace();
                    // Any exception, such as a timeout or an unknown host, is reported as message
                    // 99 so that the probe still counts as finished.
                    Message msg = new Message();
                    msg.getData().putString("serverUrl",serverUrl);
                    msg.what = 99;
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    // ****************************************  权限获取 *****************************************
    @SuppressLint("CheckResult")
    private void requestPermissions() {

        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean, which is true only if every permission in the list is
        // granted.
        rxPermissions.request(
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Server probing and the OpenInstall install and wake-up lookups start
                        // only after every permission is granted.
                        if (granted) {
                            testServer();

                            //解析intent
                            OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);//获取唤醒数据

                            OpenInstall.getInstall(installAdapter);
                            KLog.i(LogTag.COMMON, "网络权限 已打开");

                        } else {
                            if (!TextUtils.isEmpty("")) {
                                testServer();
                                //解析intent
                                OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);//获取唤醒数据
                                OpenInstall.getInstall(installAdapter);
                            } else {
                                ToastUtils.showShort("程序运行需要权限，请打开网络权限");
                                finish();
                            }
                        }
                    }
                });

        // Runtime permissions exist from API 23. Below that, READ_PHONE_STATE is granted at
        // install time, so OpenInstall is initialised right away.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPhonePermission = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (hasPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //申请
                ActivityCompat
                .requestPermissions(
                    this,
                    new String[] {
                        Manifest.permission.READ_PHONE_STATE
                    },
                    999);
            } else {
                // READ_PHONE_STATE is already held, so OpenInstall is initialised without asking
                // again; otherwise the request uses code 999.
                OpenInstall.init(getApplicationContext());
            }
        } else {
            OpenInstall.init(getApplicationContext());
        }
    }

    /**
     * 初始化系统默认信息
     */
    public void initSysOption() {

        Call<ApiBean<SysOption>> sysOptionCall = SnsRepository.getInstance().getSystemService().option(System.currentTimeMillis());

        SnsRepository.getInstance().execute(sysOptionCall, new HttpCallBack<SysOption>() {
            @Override
            public void onSuccess(SysOption data) {
                KLog.i(LogTag.COMMON, "systemOption init  success:" + new Gson().toJson(data));
                // startLogin is kept both in this activity, for the intents built in doMain, and
                // in the repository.
                startLogin = data.getStartLogin();
                SnsRepository.getInstance().setStartLogin(startLogin);
                SnsRepository.getInstance().setShowAccountLogin(data.getShowAccountLogin());
                SnsApplication.sysOption = data;
                // A non-empty force-upgrade URL blocks the normal start: doMain is not called, and
                // the user can only upgrade or quit.
                if (!TextUtils.isEmpty(data.getForceDialogUrl())) {
                    //强制升级
                    CommitDialog commitDialog = new CommitDialog(StartPageActivity.this, "有新版本", "是否升级至新版本");
                    commitDialog.show();
                    // The dialog is made non-closable, so it cannot be dismissed without choosing
                    // one of its two buttons.
                    commitDialog.isNotClose(true);
                    commitDialog.setCommitText("立即更新");
                    commitDialog.setCancelText("退出应用");
                    commitDialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
                        @Override
                        public void onClick() {
                            // Quitting closes every activity tracked by the application, not just
                            // this one.
                            SnsApplication.removeAllActivity();
                        }
                    });
                    commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
                        @Override
                        public void onClick() {
                            forceDialog(data);
                        }
                    });
                } else {
                    //未强制升级
                    doMain();
                }

                // Runs after both branches, so the IM push setting is sent even while the upgrade
                // dialog is showing. An error from that call is ignored.
                RongIMClient.getInstance().setPushContentShowStatus(true, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        KLog.i(LogTag.IM,"setPushContentShowStatus success");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                KLog.i(TAG, errorCode + "," + errorMsg);
                // Without the system options the start cannot go on; as with an unreachable
                // server, the error is shown and OK closes the app.
                TipCommonDialog dialog = new TipCommonDialog(StartPageActivity.this, "出错啦", errorMsg);
                dialog.setOnClickOk(v -> {
                    Tracker.onClick(v);
                    finish();
                });
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 强制更新弹框
     *
     */
    public void forceDialog(SysOption data) {
        // 升级app
        if (data.getForceDialogUrl().endsWith("apk")) {

            // URLs ending in "apk" are downloaded inside the app with a progress dialog; any other
            // URL opens in the browser below. The method returns early when the activity is
            // finishing, so no dialog is created for a closing window.
            if (isFinishing()) return;
            //下载对话框
            UpgradeProgressDialog progressDialog = new UpgradeProgressDialog(this);
            progressDialog.setProgress(0);
            progressDialog.setTitle("更新中...");
            progressDialog.setMax(100);

            //apk的下载地址
            UpdateConfig config = new UpdateConfig();
            config.setUrl(data.getForceDialogUrl());
            // AppUpdater carries out the download and reports to the callback below. The progress
            // dialog is shown only when the download actually starts.
            final AppUpdater appUpdater = new AppUpdater(this, config);
            appUpdater.setHttpManager(OkHttpManager.getInstance())
            .setUpdateCallback(new UpdateCallback() {

                @Override
                public void onDownloading(boolean isDownloading) {
                    // A download already under way is reported with a toast instead of being
                    // started twice.
                    if (isDownloading) {
                        ToastUtils.showLong("已经在下载中,请勿重复下载。");
                    }
                }

                @Override
                public void onStart(String url) {
                    progressDialog.show();
                }

                @Override
                public void onProgress(long progress, long total, boolean isChange) {
                    if (isChange) {
                        // Converts bytes to a percentage for a dialog whose maximum is 100. For
                        // example, 3,000,000 of 12,000,000 bytes gives 0.25 × 100 = 25.
                        int cc = Math.round(progress * 1.0f / total * 100);
                        progressDialog.setProgress(cc);
                    }
                }

                @Override
                public void onFinish(File file) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        KLog.e(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    ToastUtils.showLong("出错了，请重启app");
                    progressDialog.dismiss();
                }


                @Override
                public void onCancel() {
                    ToastUtils.showLong("取消升级");
                    progressDialog.dismiss();
                }
            }).start();

            // 跳转到浏览器下载
        } else {
            // Browser path: a single OK button with no cancel. Tapping it opens the URL, closes
            // the dialog and finishes this screen.
            AppDialogConfig config = new AppDialogConfig(this);
            config.setTitle(data.getForceDialogTitle()).setOk("确定").setContent(data.getForceDialogDesc())
                .setHideCancel(true).setOnClickOk(v -> {
                Tracker.onClick(v);
                Uri uri = Uri.parse(data.getForceDialogUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                AppDialog.INSTANCE.dismissDialog();
                finish();
            });
            AppDialog.INSTANCE.showDialog(StartPageActivity.this, config);
        }

    }

    /**
     * The translucent status bar flag exists from API 19, hence the version check.
     */
    public void setTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * 权限获取回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only forwards to the superclass, which lets FragmentActivity pass results on to its
        // fragments; request 999 from requestPermissions gets no handling of its own here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }



    @Override
    protected void onResume() {
        super.onResume();
        KLog.i(TAG, "onActivity：PageActivityResume");

    }




    /**
     * onStart and onResume only log the lifecycle step; all start-up work begins in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        KLog.i(TAG, "onActivity：PageActivityStart");
    }
}
