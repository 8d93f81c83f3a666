/*
 * Shows the user's real-name verification status and starts each verification step, as a plain
 * Activity without a title bar, with every touch event also passed to Tracker. getData loads the
 * user record and an upload flag into four bound TextViews and keeps the flags the click handlers
 * test. Face verification goes FaceBinding, AliAuthentication, verify, with the server returning a
 * certifyId and URL for the Alipay SDK. The outcome is checked by alipay_notify, which only the
 * confirmation dialog posted three seconds later can reach, since queryCertifyResult here only
 * logs the return URI.
 */
package com.caltebex.sns.ui.me;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.init.SMSAuthentication;
import com.caltebex.sns.ui.me.Authentication.IdCardAuthenticationOldActivity;

import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeAccountSecurityNewActivity extends Activity {

    private static String TAG = "SNS--" + "MeAccountSecurityNewActivity";
    /**
     * Assigned in onCreate so the click handlers have a Context for Intents.
     */
    private Activity activity;

    /**
     * Set from the alipay_init response; null until FaceBinding has started a round, and read by
     * verify and alipay_notify.
     */
    private String certifyId;
    private String certifyUrl;
    /**
     * Obtained from the SDK in FaceBinding and passed both to the server and to the SDK.
     */
    private String bizCode;
    //等待查询结果的状态
    private boolean waitForResult = false;
                    //验证状态（0：未验证，1：已验证）
    private int verifyMobile;
    /**
     * IdCardBinding treats only 1 as verified; getData's label treats any nonzero value as
     * verified.
     */
    private int verifyIdcard;
                    //是否已完成人脸认证
    private int userCertify;

    /**
     * Becomes true only when isUpload answers false, and gates IdCardSupplement.
     */
    private boolean isShowCard;

    /**
     * Filled by MeAccountSecurityNewActivity_ViewBinding when ButterKnife.bind runs.
     */
    @BindView(R.id.tv_phone_binding_status)
    TextView tvPhoneBindingStatus;
    @BindView(R.id.tv_card_binding_status)
    TextView tvCardBindingStatus;
    @BindView(R.id.tv_face_binding_status)
    TextView tvFaceBindingStatus;
    @BindView(R.id.tv_card_spplement_status)
    TextView tvCardSpplementStatus;

    /**
     * No initTitle call, unlike the BaseActivity variant; bind follows setContentView so the views
     * exist before getData's callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account_security);
        ButterKnife.bind(this);

        activity = this;
        getData();

        KLog.i(TAG, "渠道：" + getString(R.string.scheme));
    }



    /**
     * Both requests run independently; either response can arrive first.
     */
    private void getData(){
        //用户信息
        Call call_user = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call_user, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                // Verified mobile shows the number itself rather than a label.
                verifyMobile = info.getVerifyMobile();
                if (verifyMobile == 0) tvPhoneBindingStatus.setText("未认证");
                else tvPhoneBindingStatus.setText(info.getMobile());

                verifyIdcard = info.getVerifyIdcard();
                if (verifyIdcard == 0) tvCardBindingStatus.setText("未认证");
                else tvCardBindingStatus.setText("已认证");

                userCertify = info.getUserCertify();
                if (userCertify == 0) tvFaceBindingStatus.setText("未认证");
                else tvFaceBindingStatus.setText("已认证");
            }
        });

        //是否上传身份证
        Call call_isUpload = SnsRepository.getInstance().getUserService().isUpload(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call_isUpload, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean b) {
                if (b) {
                    isShowCard = false;
                    tvCardSpplementStatus.setText("已上传");
                }
                else {
                    isShowCard = true;
                    tvCardSpplementStatus.setText("未上传");
                }
            }
        });
    }

    private void AliAuthentication(String str) {
        PayService payService = SnsRepository.getInstance().getPayService();

        KLog.i(TAG, "跳转链接：ttxinpan://usercertify3");
        Call call_alipay = payService.alipay_init(str, "ttyl://usercertify3");
        SnsRepository.getInstance().execute(call_alipay, this, new HttpCallBack<AliPayInfo>() {
            @Override
            public void onSuccess(AliPayInfo aliPayInfo) {
                certifyId = aliPayInfo.getCertifyId();
                certifyUrl = aliPayInfo.getCertifyUrl();
                KLog.i(TAG, "certifyId：" + certifyId);
                KLog.i(TAG, "certifyUrl：" + certifyUrl);
                // Posts on the calling thread's Looper; the dialog opens 3000 ms later regardless
                // of the SDK result, while verify runs immediately.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        isVerifySuccess();
                    }
                }, 3*1000);
                verify();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showLong(errMsg);
            }
        });

    }

    /**
     * Only a resultStatus of "9001" sets waitForResult; other statuses are only logged.
     */
    private void verify() {
        JSONObject param = new JSONObject();
        param.put("url", certifyUrl);
        param.put("certifyId", certifyId);
        param.put("bizCode", bizCode);
        ServiceFactory.build().startService(this, param, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                String responseCode = result.get("resultStatus");
                KLog.i(TAG, "responseCode:" + responseCode);
                if("9001".equals(responseCode)) {
                    //正常结束用户操作流程后，会跳转到指定的意图中
                    waitForResult = true;
                }
            }
        });
    }

    /**
     * Confirming calls alipay_notify; cancelling has no handler here.
     */
    public void isVerifySuccess() {
        //显示是否认证成功
        CommitDialog commitDialog = new CommitDialog(this, "认证状态", "是否显示认证成功");
        commitDialog.show();
        commitDialog.setCommitText("认证成功");
        commitDialog.setCancelText("认证失败");
        commitDialog.setOnClick(new CommitDialog.OnCommitResult(){
            @Override
            public void onClick() {
                alipay_notify();
            }
        });
    }

    /**
     * Opens the SMS screen without checking verifyMobile.
     */
    public void PhoneBinding(View view) {
        startActivity(new Intent(activity, SMSAuthentication.class));
    }

    public void IdCardBinding(View view) {
        if (verifyIdcard == 1) {
            ToastUtils.showLong("身份信息已认证");
        }
        else startActivity(new Intent(activity, MeAuthenticationActivity.class));
    }

    /**
     * The Alipay app is checked first so the SDK is never asked for a bizCode without it.
     */
    public void FaceBinding(View view) {
        if (userCertify == 1)
            ToastUtils.showLong("已完成认证");
        else {
            if (isAliPayInstalled(this)){
                bizCode = ServiceFactory.build().getBizCode(this);
                AliAuthentication(bizCode);
            }
            else ToastUtils.showLong("请先安装支付宝");
        }
    }

    /**
     * Ignored while isShowCard is false.
     */
    public void IdCardSupplement(View view) {
        if (isShowCard) {
            startActivity(new Intent(activity, IdCardAuthenticationOldActivity.class));
        }
    }

    /**
     * Receives the return intent when this instance is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.i(TAG, "回调：");
        queryCertifyResult(intent);
    }

    /**
     * Resets the flag and logs; nothing else reacts to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (waitForResult) {
            KLog.i(TAG, "回调：" + waitForResult);
            waitForResult = false;
        }
    }

    /**
     * Only validates and logs the incoming URI; the result check is left to the dialog path.
     */
    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            KLog.i(TAG, "返回跳转头：intent 为空");
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            KLog.i(TAG, "返回跳转头：data为空");
            return;
        }
        uri.getQueryParameter("data");

        KLog.i(TAG, "返回跳转头：" + uri.toString());
        KLog.i(TAG, "跳转头：main://alpverify");
    }

    /**
     * On true, toasts and reloads status; on false, nothing visible happens.
     */
    private void alipay_notify(){
        Call call = SnsRepository.getInstance().getPayService().alipay_notify(certifyId);
        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<Boolean>(){
            @Override
            public void onSuccess(Boolean b) {
                if (b) {
                    ToastUtils.showLong("认证成功");
                    getData();
                }
            }
        });
    }

    /**
     * Reloads status after returning from any child screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    /**
     * Non-null means an installed app can open the alipays URI.
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * Forwards every touch to Tracker before normal dispatch, so tracking sees events even when a
     * child view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //埋点统计触摸事件
        Tracker.dispatchTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }
}
