/*
 * Takes a real name and an ID number, checks them on the device, and sends them to the
 * repository's user service for identity verification. ButterKnife binds the views in onCreate,
 * which has to happen before the click handler reads them. If verification succeeds, the returned
 * sex is stored in the repository and the screen closes. If it fails, the screen stays open and
 * shows the server's message.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeAuthenticationActivity extends BaseActivity {

    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.btn_identification)
    Button btnIdentification;
    /**
     * Overwritten on every submit with the raw field text; nothing is trimmed, so spaces count
     * toward the lengths checked below.
     */
    private String edUserName;
    private String edIdCard;

    private String TAG = "Sns--MeAuthenticationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_authentication);
        ButterKnife.bind(this);
        initTitle("身份证认证");
    }

    @OnClick(R.id.btn_identification)
    public void updataIdentification() {
        etRealName.requestFocus();
        edUserName = etRealName.getText().toString();
        edIdCard = etIdCard.getText().toString();
        // Only the last four characters of the ID number are logged
        KLog.i(TAG, "身份证号：" + edIdCard.replaceAll(".(?=.{4})", "*"));
        KLog.i(LogTag.COMMON, "姓名长度" + edUserName.length() + "身份证长度" + edIdCard.length());
        if (edUserName.length() < 1) {
            ToastUtils.showShort("请输入正确的姓名");
            return;
        }
        if (edIdCard.length() != 18) {
            ToastUtils.showShort("请输入正确的身份证号");
            return;
        }
        Call call = SnsRepository.getInstance().getUserService().verifyIdcard(edUserName, edIdCard, "");
        SnsRepository.getInstance()
                .execute(call, new HttpCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo result) {
                        // Other screens read this stored sex; MeCallManagerActivity shows extra
                        // rows only when it equals 2.
                        SnsRepository.getInstance().setUserSex(result.getSex());
                        ToastUtils.showShort("认证成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The server message is shown as it is, and the fields stay filled so the
                        // user can correct and resubmit.
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * ButterKnife does not bind this handler, and the View argument is ignored.
     */
    public void onContactService(View view) {
        OpenQYServiceUtils.getInstance().OpenQY("身份证认证页面");
    }
}
