/*
 * Binds a phone number through an SMS code. Tapping the code label sends a code to the entered
 * number, and a successful send starts a 60-second countdown. The countdown and the click handler
 * share the isGetCode flag, which stops further sends until the countdown ends. The enter button
 * checks that both fields are filled and the code has at least six characters, then sends phone
 * and code to the server and closes the screen on success. Views are bound in onCreate, and any
 * running timer is cancelled in onDestroy.
 */
package com.caltebex.sns.ui.init;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.ui.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class SMSAuthentication extends BaseActivity {
    private final String TAG = "SNS--SMSAuthentication";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.bt_enter)
    Button btEnter;

    private String strPhone;
    private String strCode;
    /**
     * Cleared on every countdown tick and set again in onFinish; while it is false, taps on the
     * code label do nothing, not even a toast.
     */
    private boolean isGetCode = true;//控制验证码获取规则，防止无限发送
    /**
     * Null until the first successful send and replaced on each later one; kept so onDestroy can
     * stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_authentication);
        // Must follow setContentView so the views exist; it fills the @BindView fields and wires
        // onViewClicked to both views.
        ButterKnife.bind(this);
        initTitle("手机绑定");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating tvCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (isGetCode) {
                    strPhone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(strPhone)) {
                        ToastUtils.showLong("请输入手机号码");
                    } else {
                        //获取验证码请求
                        sendSms();
                    }
                }
                break;
            case R.id.bt_enter:
                strPhone = etPhone.getText().toString();
                strCode = etCode.getText().toString();
                if (TextUtils.isEmpty(strPhone)) {
                    ToastUtils.showLong("请输入手机号码");
                } else {
                    if (TextUtils.isEmpty(strCode)) {
                        ToastUtils.showLong("请输入验证码");
                    } else {
                        // Only a lower bound is checked, so "12345" is rejected while "1234567" is
                        // sent to checkCode.
                        if (strCode.length() < 6) {
                            ToastUtils.showLong("请输入六位验证码");
                        } else {
                            checkCode();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 验证码获取
     */
    private void sendSms() {
        Call call = SnsRepository.getInstance().getUserService().sendSms(strPhone);
        // The countdown starts only in onSuccess, so a failed request leaves isGetCode true and
        // the user can tap again at once.
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtils.showLong("发送成功，请注意查收");
                countDown();
            }

            @Override
            public void onError(int code, String message) {
                // The server message is shown to the user as it is, and logged with the error code
                // appended.
                KLog.i(TAG, "短信" + message+code);
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * 验证码校验
     */
    private void checkCode() {
        Call call = SnsRepository.getInstance().getUserService().checkCode(strPhone, strCode);
        // Only the success case is handled here; on success the screen is closed with finish.
        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtils.showLong("绑定成功");
                finish();
            }
        });
    }

    private void countDown() {
        // 60,000 ms in 1,000 ms steps; the label shows whole seconds left by integer division, so
        // 59,400 ms remaining shows "已发送(59)".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isGetCode = false;
                tvCode.setTextColor(getResources().getColor(R.color.gray_4));
                tvCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                // Restores the label colour and text and sets isGetCode again, so the next tap can
                // request a new code.
                isGetCode = true;
                tvCode.setTextColor(getResources().getColor(R.color.color_0C72E3));
                tvCode.setText("重新获取");
            }
        };
        countDownTimer.start();
    }

    /**
     * 手机号校验
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[0|5|6|7|9])|(15[0-3])|(15[5-9])|(16[6|7])|(17[2|3|5|6|7|8])|(18[0-9])|(19[1|8|9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

}
