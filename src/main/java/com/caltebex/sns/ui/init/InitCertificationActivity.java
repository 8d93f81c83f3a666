/*
 * Shows whether the phone, ID card and face checks are done and lets the user start whichever one
 * is missing. initData fetches the user's three flags from the server and repaints the status
 * texts and red markers, and onResume calls it again so that returning from a sub-screen refreshes
 * them. The face check runs only after the ID check passes: FaceBinding gets a biz code from the
 * verification SDK, AliAuthentication asks the server for a certify id and URL, and verify hands
 * them to the SDK. The result comes back as a deep link, which queryCertifyResult matches against
 * the return URL before alipay_notify reports the certify id to the server. The back key is
 * swallowed, so the user leaves through the main-screen button or LogOut.
 */
package com.caltebex.sns.ui.init;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.me.MeAuthenticationActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 完善实名认证步骤
 * */
public class InitCertificationActivity extends BaseActivity {
    @BindView(R.id.bt_go_main)
    Button btGoMain;
    @BindView(R.id.tv_phone_binding_status)
    TextView tvPhoneBindingStatus;
    @BindView(R.id.ll_phone_binding)
    LinearLayout llPhoneBinding;
    @BindView(R.id.tv_card_binding_status)
    TextView tvCardBindingStatus;
    @BindView(R.id.ll_card_binding)
    LinearLayout llCardBinding;
    @BindView(R.id.tv_face_binding_status)
    TextView tvFaceBindingStatus;
    @BindView(R.id.ll_face_binding)
    LinearLayout llFaceBinding;
    @BindView(R.id.v_phone_binding_red)
    View vPhoneBindingRed;
    @BindView(R.id.v_card_binding_red)
    View vCardBindingRed;
    @BindView(R.id.v_face_binding_red)
    View vFaceBindingRed;
    private Activity activity;

    /**
     * These hold server flags where 0 means not verified and any other value counts as done. They
     * stay 0 until initData's first response arrives, so taps made before then act as if nothing
     * is verified.
     */
    private int isPhoneCertification;
    private int isIdCardCertification;
    private int isVideoCertification;
    private final String  TAG = "--InitCertificationActivity";

    /**
     * Only AliAuthentication's response sets this, and alipay_notify sends it as it stands, so it
     * is still null if no face check was started in this instance.
     */
    private String certifyId;//用户阿里认证id，回调用
    private String certifyUrl;//阿里认证地址 web

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_certification);
        ButterKnife.bind(this);
        isNotTitleLeft(true);
        initTitle("实名认证");
        activity = this;
        initData();
        KLog.i(TAG,"渠道："+getString(R.string.scheme));
    }
    //初始状态
    private void initData() {
        Call call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        // Views are touched only inside runOnUiThread, because this callback is not assumed to run
        // on the main thread.
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<MyUserInfo>() {
            @Override
            public void onSuccess(MyUserInfo data) {
                isPhoneCertification = data.getVerifyMobile();
                isIdCardCertification = data.getVerifyIdcard();
                isVideoCertification = data.getUserCertify();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The phone row shows the bound number once verified, while the card and
                        // face rows show a fixed verified label.
                        if (isPhoneCertification == 0) {
                            tvPhoneBindingStatus.setText("未认证");
                            vPhoneBindingRed.setVisibility(View.VISIBLE);
                        } else {
                            tvPhoneBindingStatus.setText(data.getMobile());
                            vPhoneBindingRed.setVisibility(View.GONE);

                        }
                        if (isIdCardCertification == 0) {
                            tvCardBindingStatus.setText("未认证");
                            vCardBindingRed.setVisibility(View.VISIBLE);

                        } else {
                            tvCardBindingStatus.setText("已认证");
                            vCardBindingRed.setVisibility(View.GONE);

                        }
                        if (isVideoCertification == 0) {
                            tvFaceBindingStatus.setText("未认证");
                            vFaceBindingRed.setVisibility(View.VISIBLE);
                        } else {
                            tvFaceBindingStatus.setText("已认证");
                            vFaceBindingRed.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    /**
     * 阿里认证初始化
     * */
    private void AliAuthentication(String bizCode) {
        // The return URL is the app's scheme followed by ://usercertify2. queryCertifyResult
        // compares incoming deep links against this same string, so the two must change together.
        Call call = SnsRepository.getInstance().getPayService().alipay_init(bizCode, getString(R.string.scheme)+"://usercertify2");
        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<AliPayInfo>() {
            @Override
            public void onSuccess(AliPayInfo data) {
                certifyId = data.getCertifyId();
                certifyUrl = data.getCertifyUrl();
                // The status dialog is scheduled 3000 ms after the response, while verify starts
                // the SDK at once. Choosing the dialog's commit button also ends in alipay_notify.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isVerifySuccess();
                    }
                }, 3000);

                verify();
            }
        });
    }

    /***
     * 开始认证
     */
    private String bizCode;
    private boolean waitForResult = false;  //用来主页恢复时拦截, 因为回调是深链接的形式
    private void verify() {
        // 创建认证需要的参数
        JSONObject params = new JSONObject();
        //url 为后台接口返回的url
        params.put("url", certifyUrl);
        //certifyId 为后台接口返回的CertifyId
        params.put("certifyId", certifyId);
        //bizCode 由认证 SDK 获取
        params.put("bizCode", bizCode);

        //开始执行
        ServiceFactory.build().startService(this, params, new ICallback() {
            //认证结果
            @Override
            public void onResponse(Map<String, String> map) {
                // Only status 9001 sets the flag, and any other status leaves it unchanged. The
                // next onResume then clears the flag and skips re-reading getIntent() once.
                if ("9001".equals((String)map.get("resultStatus"))) {
                    waitForResult = true;  //等待结果, 用来主页恢复时拦截
                }
            }
        });
    }
    //显示认证状态
    public void isVerifySuccess(){
        // Only the commit button is given a handler here, and that handler calls alipay_notify.
        CommitDialog dialog = new CommitDialog(this,"认证状态","是否显示认证成功");
        dialog.show();
        dialog.setCommitText("认证成功");
        dialog.setCancelText("认证失败");
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                alipay_notify();
            }
        });
    }
    //手机号认证
    public void PhoneBinding(View v){
        // Each entry checks its own flag first, so an item that is already verified only shows a
        // toast.
        if(isPhoneCertification==0) {
            Intent intent = new Intent(this, SMSAuthentication.class);
            startActivity(intent);
        }else {
            ToastUtils.showLong("已绑定手机号码");
        }
    }
    //身份证认证
    public void IdCardBinding(View v){
        if(isIdCardCertification==0){
            Intent intent = new Intent(getBaseContext(), MeAuthenticationActivity.class);
            startActivity(intent);
        }else{
            ToastUtils.showLong("已进行实名认证");
        }
    }
    //人脸识别
    public void FaceBinding(View v){
        //未实名认证 提示认证信息
        if(isIdCardCertification==0){
            ToastUtils.showLong("请先完成实名认证");
            return;
        }
        //人脸认证前置判定为身份证认证通过
        if(isVideoCertification==0){
            // The biz code comes from the SDK and is stored in the field so that verify can read
            // it later.
            if(isAliPayInstalled(this)){
                bizCode = ServiceFactory.build().getBizCode(this);
                AliAuthentication(bizCode);
            }else{
                ToastUtils.showLong("请先安装支付宝");
            }
        }else{
            ToastUtils.showLong("已完成认证");
        }
    }
    //联系客服
    public void onContactService(View view){
        OpenQYServiceUtils.getInstance().OpenQY("强制实名认证页面");
    }
    /**
     * 接受深链接
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The deep-link return arrives here when the activity is already running. The new intent
        // is checked directly without replacing getIntent(), so onResume still reads the original
        // launch intent.
        super.onNewIntent(intent);
        this.queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after a 9001 status only clears the flag. Every other resume re-checks
        // the launch intent, so an instance opened by the deep link also reports the result, and
        // initData reloads the flags each time.
        if (waitForResult) {
            waitForResult = false;
        } else {
            queryCertifyResult(getIntent());
        }
        initData();
    }

    protected void queryCertifyResult(Intent intent) {
        if (null == intent) {
            return;
        }
        Uri data = intent.getData();
        if (null == data) {
            return;
        }
        data.getQueryParameter("data");
        if ((getString(R.string.scheme)+"://usercertify2").equals(data.toString())) {   //认证
            // The flag is cleared so that a later onResume does not skip its intent check.
            waitForResult = false;
            KLog.i("认证回调结果");
            alipay_notify();
        }
    }
    //上传认证结果
    private void alipay_notify(){
        KLog.i("上传认证回调结果");
        Call call = SnsRepository.getInstance().getPayService().alipay_notify(certifyId);
        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Only a true result shows the toast and reloads the flags, and false leaves the
                // screen unchanged.
                if(data) {
                    ToastUtils.showLong("认证成功");
                    initData();
                }
            }
        });
    }
    //禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so it cannot close this activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    //跳转主页
    @OnClick(R.id.bt_go_main)
    public void onViewClicked() {
        // All three flags must be non-zero. MainActivity is started from a new thread after a 500
        // ms sleep, and this activity is not finished.
        if(isIdCardCertification != 0 && isVideoCertification != 0 && isPhoneCertification != 0) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                        Intent intent = new Intent(InitCertificationActivity.this, MainActivity.class);
                        startActivity(intent);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            ToastUtils.showLong("请完成认证");
        }
    }

    /**
     * 判断是否安装支付宝 APP
     */
    public static boolean isAliPayInstalled(Context context) {
        // The check asks whether any installed activity resolves a view intent for this URI. A
        // null from resolveActivity means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //退出登录
    public void LogOut(View v) {
        KLog.i(TAG, "退出登录 ");
        SnsRepository.getInstance().logout_unauthorized();
    }
}
