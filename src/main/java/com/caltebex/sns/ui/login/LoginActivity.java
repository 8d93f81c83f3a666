/*
 * Runs the login screen, which offers carrier one-tap login through the QuickLogin SDK plus SMS,
 * account and WeChat login, each gated by agreement to the service and privacy terms. onCreate
 * reads display and agreement flags from SnsRepository, decides whether the account entry shows,
 * sets up QuickLogin and then asks for phone-state permission so the number can be prefetched.
 * While the screen is started, a Baidu location listener fills the longitude and latitude strings
 * that go out with every login request. A one-tap token goes through loginCheck, and a WeChat code
 * delivered to onWeChatLogin goes through loginWeChat. Both send device identifiers, channel code
 * and bind data to LoginService, and on success hand the token to SnsRepository.loginSuccess and
 * open CompletionActivity or MainActivity depending on isInit.
 */
package com.caltebex.sns.ui.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bytedance.applog.tracker.Tracker;
import com.cmic.sso.wy.auth.AuthnHelper;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.service.LoginService;
import com.caltebex.sns.event.LogoutMessageEvent;
import com.caltebex.sns.event.QuitActivityEvent;
import com.caltebex.sns.event.WeChatLoginEvent;
import com.caltebex.sns.service.LocationService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.utils.MobileInfoUtil;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.utils.QuickLoginUiConfig;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caltebex.sns.wxapi.WXEntryActivity;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LoginActivity extends BaseActivity {

    public static final String TAG = "SNS---LoginActivity";
    @BindView(R.id.sms_login)
    TextView smsLogin;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.iv_wx_login)
    ImageView ivWxLogin;
    @BindView(R.id.one_login_ll)
    TextView oneLoginLl;
    @BindView(R.id.account_login)
    TextView account_login;
    @BindView(R.id.tv_account_divider)
    TextView tv_account_divider;
    /**
     * Container toggled by btnEnable and btnDisabled for both its enabled state and its
     * background, and also switched directly by the prefetch callbacks and onePass.
     */
    @BindView(R.id.ll_verify_code_login)
    LinearLayout llVerifyCodeLogin;
    /**
     * Agree box. onCreate checks it because appStore ends up empty. oneLogin refuses to start
     * while it is unchecked, and the other entry points read it before they open the agreement
     * dialog.
     */
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.cbCheckProtocol)
    TextView cbCheckProtocol;
    /**
     * Created in initSDK. onCreate calls initSDK before initYDOneLogin, whose permission callback
     * already calls prefetchMobileNumber on it.
     */
    private QuickLogin quickLogin;
    /**
     * onCreate sets this to false and nothing else in this class assigns it. Every agreement gate
     * below combines it with isProtocolAgree.
     */
    private boolean isVerify;
    /**
     * Loaded from SnsRepository in onCreate. Confirming a dialog sets it to true both here and in
     * the repository. A refused phone-state permission resets only this in-memory copy, so the
     * next onCreate reloads the stored value.
     */
    private Boolean isProtocolAgree = false;
    /**
     * A stored value of 1 is enough on its own to show the account-login entry in onCreate.
     */
    private int showAccountLogin;
    private boolean startLogin;

    private static volatile LoginActivity INSTANCE;
    public String cid;

    public static LoginActivity getInstance() {
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginActivity();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * These stay empty strings until the first accepted location callback. A login sent before a
     * fix carries "" for both coordinates.
     */
    private String longitude = "";
    private String latitude = "";

    private void setStatusBarColor() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the @BindView fields resolve. Every call below
        // touches those fields.
        ButterKnife.bind(this);
        isNotTitle(true);
        // Agreement is persisted, so once a dialog has been confirmed it holds across restarts of
        // this screen.
        isProtocolAgree = SnsRepository.getInstance().getProtocolAgree();
        isVerify = false;
        //验证码登陆是否显示验证码登陆--------
        startLogin = SnsRepository.getInstance().getStartLogin();
        showAccountLogin = SnsRepository.getInstance().getShowAccountLogin();
        KLog.i(TAG, "是否显示账号密码：" + startLogin);

        // Any one true flag shows the entry and its divider. For example, showAccountLogin 1 with
        // the other three false still shows both. If no flag is true, the views keep their layout
        // visibility.
        if (isVerify || BuildConfig.IS_LOGIN_PW || startLogin || showAccountLogin == 1) {
            account_login.setVisibility(View.VISIBLE);
            tv_account_divider.setVisibility(View.VISIBLE);
        }

        // The conditional yields "" on both sides, so the else branch runs: appStore becomes ""
        // and the agree box starts checked.
        String appStoreCode = TextUtils.isEmpty("") ? "" : "";
        if (!TextUtils.isEmpty(appStoreCode)) {
            appStore = appStoreCode;
            cb_agree.setChecked(false);
        } else {
            appStore = "";
            cb_agree.setChecked(true);

        }
        // Order matters here. initSDK must create quickLogin before initYDOneLogin's permission
        // callback uses it, and the agreement links need the bound views.
        initSDK();
        initYDOneLogin();
        privacyAgreement();
        serviceAgreement();

        /*
         * 退出token
         * */
        RongIM.getInstance().logout();
    }

    /**
     * Fetched from SnsApplication in initLocation. onPause relies on onStart having set it, which
     * the activity lifecycle ensures.
     */
    private LocationService locationService;

    @Override
    protected void onStart() {
        super.onStart();
        // Location restarts each time the screen becomes visible. onPause unregisters the listener
        // and stops it again.
        initLocation();
    }

    /**
     * Attaches mListener to the application-wide location service. From then on each fix
     * overwrites longitude and latitude until onPause detaches it.
     */
    private void initLocation() {

        // 拿到Application级的LocationService
        locationService = ((SnsApplication) getApplicationContext()).locationService;
        // 设置Option
        LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // 注册定位监听
        locationService.registerListener(mListener);
        // 开启
        locationService.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initSDK() {
        quickLogin = QuickLogin.getInstance(getApplicationContext(), "YOUR_QUICKLOGIN_BUSINESS_ID");

        // The UI config from QuickLoginUiConfig is applied to the carrier auth page that onePass
        // opens later.
        quickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this));

        //Optional：用于控制台显示调试日志
        AuthnHelper.setDebugMode(true);
    }

    /**
     * Restores the idle label and re-enables the one-tap text, the verify container and the WeChat
     * icon. A view passed into oneLogin is re-enabled separately, by its dialog buttons.
     */
    private void btnEnable() {
        oneLoginLl.setText("本机号码一键登录");
        oneLoginLl.setEnabled(true);
        llVerifyCodeLogin.setEnabled(true);
        ivWxLogin.setEnabled(true);
        llVerifyCodeLogin.setBackgroundResource(R.drawable.shape_one_key_login);
    }

    /**
     * Only affects the verify container. onePass disables the one-tap text and the WeChat icon
     * itself.
     */
    private void btnDisabled() {
        llVerifyCodeLogin.setEnabled(false);
        llVerifyCodeLogin.setBackgroundResource(R.drawable.shape_one_key_login_disable);
    }

    /**
     * Flips on every onClickSmsLogin call. Call 1 sets it to true and acts, call 2 resets it to
     * false and does nothing, and call 3 acts again.
     */
    private boolean isOnClick;

    public void smsLogin(View view) {
        onClickSmsLogin();
    }

    private void onClickSmsLogin() {
        // 每两次点击只处理一次
        if (isOnClick) {
            isOnClick = false;
        } else {
            isOnClick = true;
            // Parsed as (!isVerify && isEmpty("")) || isProtocolAgree. With isVerify false, as
            // onCreate leaves it, and isEmpty("") true, the left side is true, so openSmsLogin
            // runs whatever isProtocolAgree holds.
            if (!isVerify && TextUtils.isEmpty("") || isProtocolAgree) {
                openSmsLogin();
            } else if (cb_agree.isChecked()) {
                // The dialog's confirm button only records agreement. It does not open SMS login,
                // so the user has to tap again.
                showProtocolAgree();
            } else {

                ToastUtils.showShort("请先勾选同意用户服务及隐私协议");
            }
        }
    }

    /**
     * Looks the view up again by the same id as the bound tvProtocol field. A click opens
     * WebViewActivity with the service-terms URL read from SnsApplication.sysOption at click time.
     */
    private void serviceAgreement() {
        TextView tvProtocol = findViewById(R.id.tvProtocol);
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                String urlN = SnsApplication.sysOption.getFuwuUrl();
                intent.putExtra("EXTRA_URL", urlN);
                intent.putExtra("EXTRA_TITLE", "用户服务协议");
                startActivity(intent);
            }
        });
    }

    /**
     * Same pattern as serviceAgreement, but it opens the privacy URL and also logs that URL.
     */
    private void privacyAgreement() {
        TextView tvPolicy = findViewById(R.id.tvPolicy);
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                String urlY = SnsApplication.sysOption.getYinsiUrl();
                intent.putExtra("EXTRA_URL", urlY);
                KLog.i(LogTag.COMMON, SnsApplication.sysOption.getYinsiUrl());
                intent.putExtra("EXTRA_TITLE", "用户隐私协议");
                startActivity(intent);

            }
        });
    }

    /**
     * The coordinates and appStore are copied into the intent as they stand at tap time, so a fix
     * that arrives later does not reach the SMS screen.
     */
    private void openSmsLogin() {
        Intent intent = new Intent(LoginActivity.this, LoginSmsActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("appStore", appStore);
        startActivity(intent);
    }

    /**
     * Shared agreement dialog for the SMS, account and WeChat gates. Confirm stores agreement in
     * the repository and in the field. Cancel only closes the dialog. Neither button resumes the
     * action that opened it, and the dialog's own links open the same two pages as the screen's
     * links.
     */
    private void showProtocolAgree() {
        KLog.i(TAG, "显示隐私协议：显示");
        final Dialog dialog = new Dialog(LoginActivity.this);
        View contentView = View.inflate(this, R.layout.dialog_protocol, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // When getWindow returns null, nothing is shown and no listeners are attached, so the tap
        // has no visible effect.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            TextView tvSure = contentView.findViewById(R.id.tvSure);
            TextView tvCancel = contentView.findViewById(R.id.tvCancel);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The repository is written before the field, so both agree before the dialog
                    // closes.
                    SnsRepository.getInstance().setProtocolAgree(true);
                    isProtocolAgree = true;
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dialog.dismiss();
                }
            });
            TextView tvProtocol = contentView.findViewById(R.id.tvProtocol);
            tvProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    String urlN = SnsApplication.sysOption.getFuwuUrl();
                    intent.putExtra("EXTRA_URL", urlN);
                    intent.putExtra("EXTRA_TITLE", "用户服务协议");
                    startActivity(intent);
                }
            });
            TextView tvPolicy = contentView.findViewById(R.id.tvPolicy);
            tvPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    String urlY = SnsApplication.sysOption.getYinsiUrl();
                    intent.putExtra("EXTRA_URL", urlY);
                    intent.putExtra("EXTRA_TITLE", "用户隐私协议");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Click handler for one-tap login. The agree box must be checked. The tapped view and button
     * are disabled before any dialog opens; the dialog buttons, or a carrier flow that ends without
     * a login, enable them again.
     */
    public void oneLogin(final View v) {
        if (!cb_agree.isChecked()) {
            ToastUtils.showShort("请先勾选同意用户服务及隐私协议");
            return;
        }
        // The tapped view and the verify container are locked before either path below runs. This
        // stops a second tap from starting a parallel flow.
        v.setEnabled(false);
        btnDisabled();
        // Parsed as (isEmpty("") && !isVerify) || isProtocolAgree. With isVerify false, as
        // onCreate sets it, this is true, so onePass starts at once without showing the dialog.
        if (TextUtils.isEmpty("") && !isVerify || isProtocolAgree) {
            onePass();
            return;
        }

        /*弹窗*/
        final Dialog dialog = new Dialog(LoginActivity.this);
        View contentView = View.inflate(this, R.layout.dialog_protocol, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();

        // If the dialog has no window, this block is skipped and the code falls through to onePass
        // at the end, with the buttons still locked.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();

            TextView tvSure = contentView.findViewById(R.id.tvSure);
            TextView tvCancel = contentView.findViewById(R.id.tvCancel);
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // Unlocks first, then onePass locks everything again. The net effect is the
                    // full locked set plus the tapped view re-enabled.
                    v.setEnabled(true);
                    btnEnable();
                    isProtocolAgree = true;
                    SnsRepository.getInstance().setProtocolAgree(true);
                    // onePass is called before dismiss, so the carrier page is requested while the
                    // dialog is still closing.
                    onePass();
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // Cancel undoes the lock from the top of oneLogin and starts nothing.
                    v.setEnabled(true);
                    btnEnable();
                    dialog.dismiss();
                }
            });
            TextView tvProtocol = contentView.findViewById(R.id.tvProtocol);
            tvProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    String urlN = SnsApplication.sysOption.getFuwuUrl();
                    intent.putExtra("EXTRA_URL", urlN);
                    intent.putExtra("EXTRA_TITLE", "用户服务协议");
                    startActivity(intent);
                }
            });
            TextView tvPolicy = contentView.findViewById(R.id.tvPolicy);
            tvPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    String urlY = SnsApplication.sysOption.getYinsiUrl();
                    intent.putExtra("EXTRA_URL", urlY);
                    intent.putExtra("EXTRA_TITLE", "用户隐私协议");
                    startActivity(intent);
                }
            });
            // Returning here keeps the final onePass from running while the dialog waits for an
            // answer.
            return;
        }
        onePass();
    }

    /**
     * Locks the one-tap, verify and WeChat buttons while the carrier auth page is open. Cancelling
     * it, a token error or a refused login enables them again.
     */
    private void onePass() {
        // The label changes to an in-progress text until btnEnable restores it from one of the
        // callbacks.
        oneLoginLl.setText("登陆中...");
        llVerifyCodeLogin.setEnabled(false);
        btnDisabled();
        ivWxLogin.setEnabled(false);

        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(final String YDToken, final String accessCode) {
                KLog.i(TAG, "onePassYDToken获取成功");
                // The carrier page is asked to quit before the server call, so loginCheck's toast
                // or navigation happens on this screen.
                quickLogin.quitActivity();
                loginCheck(YDToken, accessCode);

            }

            @Override
            public void onGetTokenError(final String YDToken, final String message) {
                KLog.i(TAG, "获取运营商授权码失败:" + message);
                ToastUtils.showShort("获取运营商授权码失败:" + message);
                btnEnable();
            }

            @Override
            public void onCancelGetToken() {
                // Cancelling also calls dismissLoading, in case a loading indicator from the base
                // class is showing.
                super.onCancelGetToken();
                btnEnable();
                dismissLoading();
            }
        });

    }

    /**
     * Asks for READ_PHONE_STATE through RxPermissions. Only a grant leads to number prefetch, so
     * one-tap readiness depends on this answer.
     */
    private void initYDOneLogin() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Granted: the screen shows an initializing label and disables the verify
                        // container until prefetch answers. Refused: isProtocolAgree is cleared in
                        // memory only, a toast explains why, and the buttons are unlocked.
                        if (granted) {
                            // Success restores the one-tap label and enables the verify container.
                            // Error sets a label saying one-tap is not available and leaves the
                            // container disabled.
                            oneLoginLl.setText("初始化一键登录中...");
                            btnDisabled();
                            // 已获得读取设备信息权限，预取号
                            quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                                @Override
                                public void onGetMobileNumberSuccess(final String YDToken, final String maskPhone) {
                                    KLog.i(TAG, "预取号成功：" + YDToken);

                                    oneLoginLl.setText("本机号码一键登录");
                                    btnEnable();
                                    llVerifyCodeLogin.setEnabled(true);

                                }

                                @Override
                                public void onGetMobileNumberError(final String YDToken, final String msg) {
                                    oneLoginLl.setText("一键登录暂不用");
                                    btnDisabled();
                                    llVerifyCodeLogin.setEnabled(false);

                                }
                            });
                            KLog.i(LogTag.COMMON, "网络权限 已打开");
                        } else {
                            // 用户拒绝申请权限
                            isProtocolAgree = false;
                            ToastUtils.showShort("使用一键登录需同意获取设备信息权限");
                            btnEnable();
                            dismissLoading();
                        }
                    }
                });
    }


    public void AccountLogin(View view) {
        // Parsed as (isVerify || !isEmpty("")) && !isProtocolAgree. With isVerify false the left
        // side is false, so the else branch opens AccountLoginActivity.
        if ((isVerify || !TextUtils.isEmpty("")) && !isProtocolAgree) {
            if (cb_agree.isChecked()) {
                showProtocolAgree();
            } else {
                ToastUtils.showShort("请先勾选同意用户服务及隐私协议");
            }
        } else {
            startActivity(new Intent(getApplicationContext(), AccountLoginActivity.class));
        }
    }

    /**
     * Time in milliseconds of the last accepted WeChat tap. It starts at 0, so the first tap
     * always passes.
     */
    long lastClickTime;

    public void WxLogin(View view) {
        // Taps less than 1000 ms after the last accepted one are dropped without updating the
        // time. For taps at 0, 400 and 1200 ms, the first and third proceed.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // logout3 runs before the agreement gate, so it happens even when the gate below stops the
        // login.
        SnsRepository.getInstance().logout3();
        if ((isVerify || !TextUtils.isEmpty("")) && !isProtocolAgree) {
            if (cb_agree.isChecked()) {
                showProtocolAgree();
            } else {
                ToastUtils.showShort("请先勾选同意用户服务及隐私协议");
                return;
            }
            return;
        }
        // The API object is shared through Constants. The first tap creates it and registers the
        // app id, and later taps reuse it.
        IWXAPI wx_api = Constants.wx_api;
        if (wx_api == null) {
            wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wx_api.registerApp("YOUR_WECHAT_APP_ID");
            Constants.wx_api = wx_api;
        }
        // Only an installed WeChat starts loginWeixin. The resulting code is handled by
        // onWeChatLogin when a WeChatLoginEvent is posted.
        if (wx_api.isWXAppInstalled()) {
            KLog.i(TAG, "微信APPID" + "YOUR_WECHAT_APP_ID");
            WXEntryActivity.loginWeixin();

            KLog.i(TAG, "佳人有缘");
        } else {
            ToastUtils.showLong("请先安装微信");
            return;
        }
        KLog.i(LogTag.COMMON, "发送 登录请求 WxLogin");
    }

    /**
     * Sends the one-tap token and access code with device identifiers, channel data, coordinates
     * and appStore to the one-tap endpoint. It then routes to the next screen or unlocks this one
     * on error.
     */
    private void loginCheck(String YDToken, String accessCode) {

        LoginService loginService = SnsRepository.getInstance().getLoginService();
        String imei = MobileInfoUtil.getIMEI(this);
        String imsi = MobileInfoUtil.getIMSI(this);
        String oaid = MobileInfoUtil.getOAID(this);
        String wifimac = MobileInfoUtil.getMac(this);
        String androidId = MobileInfoUtil.getAndroidID(this);

        String channelCode = Constants.installChannelCode;
        String bindData = Constants.installBindData;

        KLog.i(TAG, "imei" + imei + "，imsi" + imsi + "，oaid" + oaid + "，mac" + wifimac + "，androidID" + androidId);
        KLog.i(TAG, "openInstall:installChannelCode:" + channelCode);
        KLog.i(TAG, "openInstall:installBindData:" + bindData);
        KLog.i(TAG, "openInstall:wakeUpChannelCode:" + channelCode);
        KLog.i(TAG, "openInstall:wakeUpBindData:" + bindData);

        // Non-empty wake-up values replace the install values. For example, install channel "A"
        // with wake-up "B" sends "B", and wake-up empty sends "A".
        if (!TextUtils.isEmpty(Constants.wakeUpChannelCode)) {
            channelCode = Constants.wakeUpChannelCode;
        }
        if (!TextUtils.isEmpty(Constants.wakeUpBindData)) {
            bindData = Constants.wakeUpBindData;
        }
        // When both channel sources are empty, the channel comes from the R.string.channel
        // resource. Bind data has no such fallback.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = getString(R.string.channel);
        }
        KLog.i(TAG, "上传经度：" + longitude + "，上传纬度" + latitude);
        KLog.i(TAG, "渠道号：" + channelCode);
        // The arguments follow the LoginService parameter order: token, access code, channel, bind
        // data, the five identifiers, longitude, latitude, appStore.
        Call call = loginService.loginYDOneKeyPass(YDToken, accessCode, channelCode, bindData, imei, imsi, oaid, wifimac, androidId, longitude, latitude, appStore);
        // This overload also receives the activity, unlike the call in loginWeChat.
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<LoginToken>() {
            @Override
            public void onSuccess(LoginToken token) {
                token.getToken();
                token.getRongToken();
                // The token is handed to the repository before either next screen starts.
                SnsRepository.getInstance().loginSuccess(token, getApplication());
                // isInit 0 sends a new account to CompletionActivity. Any other value goes to
                // MainActivity.
                if (token.getUserInfo().getIsInit() == 0) {
                    Intent intent = new Intent(getApplicationContext(), CompletionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                // Finishing removes the login screen from the back stack once a login succeeds.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(TAG, "errCode：" + code + "message：" + msg);
                ToastUtils.showShort(msg);
                // On a server error the buttons are unlocked for a retry and a LogoutMessageEvent
                // is posted.
                btnEnable();
                EventBus.getDefault().post(new LogoutMessageEvent());
            }
        });
    }

    /**
     * Set only in onCreate. It is sent with SMS, one-tap and WeChat logins.
     */
    private String appStore = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键禁止
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here without calling super. Every other key keeps the
            // default handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which loginWeChat needs for toasts and
     * starting activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WeChatLoginEvent event) {
        String code = event.getCode();
        KLog.i(TAG, "微信code已获取");
        loginWeChat(code);
    }

    /**
     * Lets other code close the QuickLogin page by posting a QuitActivityEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitActivity(QuitActivityEvent event) {
        quickLogin.quitActivity();
    }

    /**
     * Uses the same channel and bind-data resolution as loginCheck. On error it only shows a
     * toast: it does not call btnEnable or post a logout event.
     */
    private void loginWeChat(String code) {
        String imei = MobileInfoUtil.getIMEI(this);
        String imsi = MobileInfoUtil.getIMSI(this);
        String oaid = MobileInfoUtil.getOAID(this);
        String wifimac = MobileInfoUtil.getMac(this);
        String androidId = MobileInfoUtil.getAndroidID(this);

        LoginService loginService = SnsRepository.getInstance().getLoginService();
        String channelCode = Constants.installChannelCode;
        String bindData = Constants.installBindData;
        if (!TextUtils.isEmpty(Constants.wakeUpChannelCode)) {
            channelCode = Constants.wakeUpChannelCode;
        }
        if (!TextUtils.isEmpty(Constants.wakeUpBindData)) {
            bindData = Constants.wakeUpBindData;
        }
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = getString(R.string.channel);
        }
        KLog.i(TAG, "上传经度：" + longitude + "，上传纬度" + latitude);
        KLog.i(TAG, "渠道号：" + channelCode);
        // Same argument order as the one-tap call, with the WeChat code first in place of token
        // and access code.
        Call call = loginService.loginWeChat(code, channelCode, bindData, imei, imsi, oaid, wifimac, androidId, longitude, latitude, appStore);
        // This overload gets no activity argument.
        SnsRepository.getInstance().execute(call, new HttpCallBack<LoginToken>() {
            @Override
            public void onSuccess(LoginToken token) {
                token.getToken();
                token.getRongToken();
                SnsRepository.getInstance().loginSuccess(token, getApplication());
                if (token.getUserInfo().getIsInit() == 0) {
                    KLog.i(LogTag.COMMON, "微信头像,url=" + token.getWxHeadImgUrl());
                    Intent intent = new Intent(getApplicationContext(), CompletionActivity.class);

                    Bundle mBundle = new Bundle();
                    // Avatar URL and nickname are added only when non-empty, so CompletionActivity
                    // may receive neither, one or both.
                    if (!TextUtils.isEmpty(token.getWxHeadImgUrl())) {
                        mBundle.putString("wxHeadImgUrl", token.getWxHeadImgUrl());
                    }
                    if (!TextUtils.isEmpty(token.getWxNickName())) {
                        mBundle.putString("wxNickName", token.getWxNickName());
                    }
                    intent.putExtras(mBundle);
                    // The bundle goes in as intent extras and also as the options argument of
                    // startActivity.
                    startActivity(intent, mBundle);
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The failure is logged and shown as a long toast. Nothing on the screen changes
                // state.
                KLog.i(TAG, "微信登录失败：" + msg);
                ToastUtils.showLong(msg);
            }
        });
    }


    /**
     * Writes the coordinates into the activity's string fields. For example, a latitude of 31.23
     * becomes "31.23".
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        /**
         * 定位请求回调
         *
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a null result or TypeServerError is skipped. Any other location type, including
            // other failure codes, overwrites both coordinates.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                latitude = "" + location.getLatitude();
                longitude = "" + location.getLongitude();
                //获取定位精度，默认值为0.0f
                location.getRadius();
                //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
                String coorType = location.getCoorType();
                KLog.i(TAG, "经度：" + longitude + ",纬度:" + latitude + ",定位类型：" + coorType);
            }

        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }

        /**
         * 回调定位诊断信息，开发者可以根据相关信息解决定位遇到的一些问题
         * @param locType 当前定位类型
         * @param diagnosticType 诊断类型（1~9）
         * @param diagnosticMessage 具体的诊断信息释义
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Builds a diagnosis text for the known locType and diagnosticType pairs. Any
            // unmatched pair logs only the prefix.
            StringBuffer stringBuffer = new StringBuffer(256);
            stringBuffer.append("诊断结果: ");
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    stringBuffer.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    stringBuffer.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    stringBuffer.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    stringBuffer.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeOffLineLocationFail) {
                if (diagnosticType == 3) {
                    stringBuffer.append("定位失败，请您检查您的网络状态");
                    stringBuffer.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    stringBuffer.append("定位失败，无法获取任何有效定位依据");
                    stringBuffer.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    stringBuffer.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    // Unlike the other branches, type 5 appends the message without a newline
                    // first.
                    stringBuffer.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    stringBuffer.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    stringBuffer.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    stringBuffer.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    stringBuffer.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    stringBuffer.append("定位失败，无法获取任何有效定位依据");
                    stringBuffer.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    stringBuffer.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    stringBuffer.append("\n" + diagnosticMessage);
                }
            }
            // The diagnosis is only logged. It does not change the coordinates or the screen.
            KLog.i(TAG, "错误：" + stringBuffer.toString());
        }
    };

    /**
     * After a pause, longitude and latitude keep their last values until onStart registers the
     * listener again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 关闭定位服务
        // 移除定位监听
        locationService.unregisterListener(mListener); //注销掉监听
        // Stopping after unregistering means no callback from this activity runs while it is
        // paused.
        locationService.stop(); //停止定位服务
    }
}
