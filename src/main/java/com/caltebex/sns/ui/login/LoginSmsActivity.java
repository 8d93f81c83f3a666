/*
 * Checks the phone number and asks the server to send a code; on success it disables the send
 * button for a 60-second countdown. Login sends the phone and code together with the channel, the
 * bind data, the device identifiers from MobileInfoUtil and the launch extras, then hands the
 * token to onLogin. The static helpers channel, bindData, orEmpty and onLogin are also called by
 * RegisterAccountActivity.
 */
package com.caltebex.sns.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.utils.MobileInfoUtil;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * Login with a phone number and an SMS code. The extras longitude, latitude and appStore from
 * LoginActivity go with the login request.
 */
public class LoginSmsActivity extends BaseActivity {
    private static final String TAG = "SNS--LoginSmsActivity";
    private EditText etPhone, etCode;
    private TextView tvSendCode;
    /**
     * Kept so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login_sms);
        initTitle("验证码登录");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvSendCode = findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(v -> {
            Tracker.onClick(v);
            sendCode();
        });
        findViewById(R.id.bt_login).setOnClickListener(v -> {
            Tracker.onClick(v);
            login();
        });
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // Only the length is checked, so any 11-character entry is sent whatever its characters.
        if (phone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getLoginService().sendSms(phone), new HttpSuccessCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showShort("验证码已发送");
                // Disabled only after the server accepts the request, so a failed send leaves the
                // button usable.
                tvSendCode.setEnabled(false);
                // Ticks each second for 60 seconds; left is in milliseconds and integer division
                // drops the rest, so 45800 shows as 45s.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long left) {
                        tvSendCode.setText(left / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        tvSendCode.setText("重新获取");
                        tvSendCode.setEnabled(true);
                    }
                }.start();
            }
        });
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入手机号和验证码");
            return;
        }
        Intent in = getIntent();
        // Missing extras become empty strings, so the request never carries null location or store
        // values.
        Call call = SnsRepository.getInstance().getLoginService().verifySms(phone, code, channel(this), bindData(),
                MobileInfoUtil.getIMEI(this), MobileInfoUtil.getIMSI(this), MobileInfoUtil.getOAID(this), MobileInfoUtil.getMac(this),
                MobileInfoUtil.getAndroidID(this), orEmpty(in.getStringExtra("longitude")), orEmpty(in.getStringExtra("latitude")),
                orEmpty(in.getStringExtra("appStore")));
        SnsRepository.getInstance().execute(call, (LoginToken data) -> onLogin(this, data));
    }

    /** Stores the login, then opens profile completion (isInit 0) or the main screen. */
    static void onLogin(Activity activity, LoginToken data) {
        // Expects the token to carry user info, since its id is logged and its isInit flag picks
        // the next screen.
        KLog.i(TAG, "登录成功：" + data.getUserInfo().getUserId());
        SnsRepository.getInstance().loginSuccess(data, activity.getApplication());
        // Any isInit other than 0, such as 1, goes to the main screen.
        Class<?> next = data.getUserInfo().getIsInit() == 0 ? CompletionActivity.class : MainActivity.class;
        activity.startActivity(new Intent(activity.getApplicationContext(), next));
        // Finishing here means back from the next screen doesn't return to this one.
        activity.finish();
    }

    /** Wake-up channel before install channel, else the build's channel. */
    static String channel(Activity activity) {
        // A null or empty code is skipped: with no wake-up code but an install code present, the
        // install code is returned.
        if (!TextUtils.isEmpty(Constants.wakeUpChannelCode)) return Constants.wakeUpChannelCode;
        if (!TextUtils.isEmpty(Constants.installChannelCode)) return Constants.installChannelCode;
        return activity.getString(R.string.channel);
    }

    static String bindData() {
        // Same order as channel, but the fallback is an empty string instead of a resource.
        return !TextUtils.isEmpty(Constants.wakeUpBindData) ? Constants.wakeUpBindData : orEmpty(Constants.installBindData);
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the screen is gone.
        if (timer != null) timer.cancel();
    }
}
