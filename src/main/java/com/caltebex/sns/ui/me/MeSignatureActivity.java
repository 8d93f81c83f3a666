/*
 * Lets the user view and edit their profile signature. On creation it fetches the current user
 * info and fills the edit box, and the title-bar save action submits the text and hands it back to
 * the caller. A signature still waiting for approval is shown with a "审核中--" prefix, and save
 * strips that prefix before sending, so the marker is not submitted as part of the signature.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;

import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeSignatureActivity extends BaseActivity {
    private static String titleLine = "个性签名";
    EditText signatureEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_signature);
        ButterKnife.bind(this);
        getIntent().getExtras().getString("meSignature");
        initTitle(titleLine);
        signatureEdit = (EditText) findViewById(R.id.signature_edit);

        initData();
        setTitleRight("保存", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                save();
            }
        });
    }
    private void initData() {
        Call<ApiBean<MyUserInfo>> call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo data) {
                // A pending modified signature takes precedence over the approved one. If both are
                // empty, the edit box keeps whatever the layout gave it.
                if (!TextUtils.isEmpty(data.getModifySignature())) {
                    signatureEdit.setText("审核中--" + data.getModifySignature());
                } else if (!TextUtils.isEmpty(data.getSignature())) {
                    signatureEdit.setText(data.getSignature());
                }
            }
        });
    }

    private void save() {
        String rawText = signatureEdit.getText().toString();
        // Example: "审核中--hello" is sent as "hello". Text without the prefix is sent unchanged, so
        // an empty box sends an empty string.
        String signatureEditText = rawText.startsWith("审核中--") ? rawText.substring("审核中--".length()) : rawText;
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifySignature(signatureEditText);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showLong("日期更改成功");
                Intent intent = new Intent();
                // The caller gets the sent text under "signatureText" with RESULT_OK. Both the
                // result and finish are reached only from the success callback.
                intent.putExtra("signatureText", signatureEditText);
                setResult(RESULT_OK, intent);
                ToastUtils.showShort("修改签名成功，审核通过后生效");
                finish();
            }
        });
    }
}
