/*
 * Checks both fields locally, then sends the registration with the channel and device data from
 * LoginSmsActivity's helpers. On success it logs in with the same name and password and passes the
 * token to LoginSmsActivity.onLogin, which opens the next screen.
 */
package com.caltebex.sns.ui.login;

import android.os.Bundle;
import android.widget.EditText;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.MobileInfoUtil;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * Registers an account name and password (8-16 letters or digits, the name starting with a
 * letter), then logs in with them as AccountLoginActivity does.
 */
public class RegisterAccountActivity extends BaseActivity {
    private EditText etAccount, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register_account);
        initTitle("注册账号");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_register).setOnClickListener(v -> {
            Tracker.onClick(v);
            register();
        });
    }

    private void register() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // A letter, then 7 to 15 letters or digits, so 8 to 16 characters in all: "a1234567"
        // passes, while "1abcdefg" and "abc" fail.
        if (!account.matches("[A-Za-z][A-Za-z0-9]{7,15}")) {
            ToastUtils.showLong("账号为8-16位英文、数字，首字符需为英文字符");
            return;
        }
        // The password has no first-character rule: "12345678" passes, while "abc_1234" fails on
        // the underscore.
        if (!password.matches("[A-Za-z0-9]{8,16}")) {
            ToastUtils.showLong("密码为8-16位英文、数字");
            return;
        }
        // Empty strings fill the parameters this screen doesn't collect.
        Call call = SnsRepository.getInstance().getLoginService().accountRegister(account, password, "", "",
                LoginSmsActivity.channel(this), LoginSmsActivity.bindData(), MobileInfoUtil.getIMEI(this), MobileInfoUtil.getIMSI(this),
                MobileInfoUtil.getOAID(this), MobileInfoUtil.getMac(this), MobileInfoUtil.getAndroidID(this), "", "", "");
        SnsRepository.getInstance().execute(call, (String userId) -> {
            ToastUtils.showShort("注册成功");
            // Runs only after registration succeeds; this login sends empty strings for every
            // field except the name and password.
            Call login = SnsRepository.getInstance().getLoginService().loginByUserName(account, password, "", "", "", "", "", "", "", "", "", "", "", "");
            SnsRepository.getInstance().execute(login, (LoginToken data) -> LoginSmsActivity.onLogin(this, data));
        });
    }
}
