/*
 * Displays the name and ID number passed in by the previous screen and lets the user confirm or go
 * back. Confirm sends the name, the number and both uploaded image paths to reportInfo. On success
 * it closes this screen and the instance returned by IdCardAuthenticationActivity.getInstance().
 */
package com.caltebex.sns.ui.me.Authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class IdCardInfoActivity extends BaseActivity {


    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;


    private String strUploadBackPath = "";//反面图片地址
    private String strUploadPositivePath = "";//头像
    private String IDCard = "";//身份证号
    private String IDCardName = "";//身份证姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("确认身份信息");
        setContentView(R.layout.activity_id_card_info);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra, which replaces the empty default and is
        // passed unchanged to the text views and to reportInfo.
        strUploadBackPath = getIntent().getStringExtra("strUploadBackPath");
        strUploadPositivePath = getIntent().getStringExtra("strUploadPositivePath");
        IDCard = getIntent().getStringExtra("IDCard");
        IDCardName = getIntent().getStringExtra("IDCardName");
        tvCardName.setText(IDCardName);
        tvCardNumber.setText(IDCard);
    }



    @OnClick({ R.id.qmuirb_commit, R.id.tv_getback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //提交
            case R.id.qmuirb_commit:

                Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService()
                        .reportInfo(IDCardName, IDCard, strUploadBackPath, strUploadPositivePath);
                // Only the success case is handled here; nothing in this class reacts to a failed
                // reportInfo call.
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        ToastUtils.showLong("您已完成身份证认证");
                        // Both screens are closed so the user does not land back on the upload
                        // step, since this one finishes right after.
                        IdCardAuthenticationActivity.getInstance().finish();
                        finish();
                    }
                });

                break;
            //返回
            case R.id.tv_getback:
                finish();
                break;
        }
    }
}
