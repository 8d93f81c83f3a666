/*
 * Login screen for account and password. The register button opens RegisterAccountActivity. The
 * login button first runs isRequirementsData, which leaves its result in isRequirements, and sends
 * the credentials only when that check passes. On success the session is stored through
 * loginSuccess. The user is then sent to CompletionActivity if the profile is not yet complete,
 * otherwise to MainActivity, and this screen finishes.
 */
package com.caltebex.sns.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.init.CompletionActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class AccountLoginActivity extends BaseActivity {

    private Button btRegister, btLogin;
    private EditText etAccount, etPassword;
    /**
     * Output slot of isRequirementsData, read right after each call; it is reset to false at the
     * start of every check.
     */
    private boolean isRequirements = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        initTitle("账号登录");
        initView();
    }

    private void initView() {

        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);

        btRegister = findViewById(R.id.bt_register);
        btRegister.setOnClickListener(v -> {
            // Reports the click to the applog tracker before acting on it.
            Tracker.onClick(v);
            startActivity(new Intent(getApplicationContext(), RegisterAccountActivity.class));
        });

        btLogin = findViewById(R.id.bt_enter);
        btLogin.setOnClickListener(v -> {
            Tracker.onClick(v);
            isRequirementsData();
            // Validation failed and has already shown its toast, so no request is sent.
            if (!isRequirements) {
                return;
            }
            // Only the account and password carry data; all remaining arguments are empty strings.
            Call call = SnsRepository.getInstance().getLoginService().loginByUserName(etAccount.getText().toString(), etPassword.getText().toString(), "", "", "", "", "", "", "", "", "", "", "", "");
            SnsRepository.getInstance().execute(call, (LoginToken data) -> {
                String accessToken = data.getToken();
                String rongToken = data.getRongToken();
                // Stores the login result before any navigation, so the next screen starts with
                // the session in place.
                SnsRepository.getInstance().loginSuccess(data, getApplication());
                // isInit 0 means the profile is not completed yet, so the user goes to
                // CompletionActivity first.
                if (data.getUserInfo().getIsInit() == 0) {//是否完善信息
                    startActivity(new Intent(getApplicationContext(), CompletionActivity.class));

                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                // Finishing removes the login screen, so Back from the next screen does not return
                // here.
                finish();

            });

        });

    }

    /**
     * Checks in order: empty password, empty account, password length 8 to 16, account length 8 to
     * 16; only lengths are tested. The first failure shows its toast and leaves the flag false.
     * For example, account "abc12345" (8 characters) with password "pass" (4 characters) fails on
     * the password length.
     */
    private void isRequirementsData() {
        isRequirements = false;
        if (etPassword.getText().toString().isEmpty()) {
            ToastUtils.showLong("密码不能为空");
            return;
        }
        if (etAccount.getText().toString().isEmpty()) {
            ToastUtils.showLong("账号不能为空");
            return;
        }

        // `|` evaluates both sides but gives the same result as `||` here.
        if (etPassword.getText().toString().length() < 8 | etPassword.getText().toString().length() > 16) {
            ToastUtils.showLong("密码为8-16位英文、数字");
        } else if (etAccount.getText().toString().length() < 8 | etAccount.getText().toString().length() > 16) {
            ToastUtils.showLong("账号为8-16位英文、数字，首字符需为英文字符");
        } else {
            isRequirements = true;
        }
    }

}
