/*
 * Builds the settings screen. On create it binds views and shows the version name, then reveals
 * rows by stored sex and ROM check, loads the server guard flag and the local font-size
 * preference, and fetches the user's video and voice prices, which it fetches again on every
 * restart. The public methods that take a View open web pages, lists, system app settings, the
 * update check, account deletion and logout. Log reporting runs in three steps that share the
 * filePath and fileName fields. PostLog creates an empty file and logs a marker line, run() on a
 * background thread copies logcat output into that file until it reaches the marker, and putLog()
 * then fetches a credential and uploads the file to object storage.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AppUpdateInfo;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.UserSetting;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.TestActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.View.dialog.UpdateAppDialog;
import com.caltebex.sns.ui.View.dialog.XiaoMiDialog;
import com.caltebex.sns.ui.social.SocialBlackListActivity;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.utils.MIUIUtils;
import com.caltebex.sns.utils.PackageUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.king.app.dialog.AppDialog;
import com.king.app.updater.AppUpdater;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 设置
 */
public class MeSetUpActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener ,Runnable {
    private final String TAG = "SNS--MeSetUpActivity";

    @BindView(R.id.s_switch)
    Switch sSwitch;
    @BindView(R.id.ll_guardian)
    LinearLayout llGuardian;
    @BindView(R.id.ll_message_help)
    LinearLayout llMessageHelp;
    @BindView(R.id.ll_check_update)
    LinearLayout llCheckUpdate;
    @BindView(R.id.ll_test)
    LinearLayout llTest;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_cancellation)
    LinearLayout llCancellation;
    @BindView(R.id.tv_charges)
    TextView tvCharges;
    @BindView(R.id.ll_charges_setting)
    LinearLayout llChargesSetting;
    @BindView(R.id.s_font_size_switch)
    Switch sFontSizeSwitch;

    /**
     * Stream for the log file, opened and closed only inside run(); its finally block sets it back
     * to null.
     */
    private FileOutputStream out;
    /**
     * Set by PostLog before the capture thread starts and read again by run(), putLog() and the
     * upload callbacks, so all three steps address the same file.
     */
    private String fileName;
    private String filePath;
    private String strCharges;

    private boolean isOpenMessageWarring;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_set_up);
        ButterKnife.bind(this);
        initTitle("设置");
        isOpenMessageWarring = SnsRepository.getInstance().isOpenMessageWarring();

        tvVersion.setText("当前版本:" + PackageUtils.getVersionName(this));
        // isVisibily only ever sets rows to VISIBLE, so any row it does not reveal keeps the
        // visibility the layout gives it.
        isVisibily();
        initData();
        getChargeData();
        // Returning false leaves the long press unconsumed after the build string toast is shown.
        llCheckUpdate.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showLong("BuildTime:" + SnsApplication.versionCode + "_20220331_174021 release");

                return false;
            }
        });
    }

    /**
     * 获取当前用户的收费情况
     */
    private void getChargeData(){
        Call<ApiBean<MyUserInfo>> myUserInfoCall = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        // Prices arrive as whole numbers: with 30 for video and 20 for voice the label reads
        // 视频:30钻/分,语音:20钻/分.
        SnsRepository.getInstance().execute(myUserInfoCall, myUserInfo -> {
            // Any exception from reading the fields or setting the label is logged rather than
            // thrown out of the callback.
            try{
                int priceVideo = myUserInfo.getPriceVideo();
                int priceVoice = myUserInfo.getPriceVoice();
                KLog.i(TAG,"我的收费价格，视频：" + priceVideo + ",语音：" + priceVoice);
                tvCharges.setText("视频:" + priceVideo +"钻/分,语音:" + priceVoice +"钻/分");
            }catch (Exception e){
                KLog.e(TAG,e);
            }
        });
    }

    private void isVisibily() {
        int userSex = SnsRepository.getInstance().getUserSex();
        // Sex code 2 is the only value that reveals the guardian and price-setting rows.
        if (userSex == 2) {
            llGuardian.setVisibility(View.VISIBLE);
            llChargesSetting.setVisibility(View.VISIBLE);
        }
        // The message-help row appears only when MIUIUtils.isMiuiV9orV10orV11() returns true; that
        // row's handler opens XiaoMiDialog.
        if (MIUIUtils.isMiuiV9orV10orV11()) {
            llMessageHelp.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Mirrors the server guard flag on sSwitch: 0 unchecks it and any other value checks it.
        Call<ApiBean<UserSetting>> mySettings = SnsRepository.getInstance().getUserSettingsService().getMySettings(System.currentTimeMillis());
        SnsRepository.getInstance().execute(mySettings, new HttpSuccessCallBack<UserSetting>() {
            @Override
            public void onSuccess(UserSetting response) {
                int guard = response.getGuard();
                if(guard == 0){
                    sSwitch.setChecked(false);
                }else{
                    sSwitch.setChecked(true);
                }
            }
        });
        sSwitch.setOnCheckedChangeListener(this);

        //读取是否跟随系统字体大小
        boolean followSystemFontSize = SnsRepository.getInstance().isFollowSystemFontSize();
        // The saved preference is applied before the listener is attached, so restoring it neither
        // shows the restart toast nor writes the preference again.
        sFontSizeSwitch.setChecked(followSystemFontSize);
        sFontSizeSwitch.setOnCheckedChangeListener(this);
    }

    public void help(View view) {
        String helpPageUrl = SnsApplication.sysOption.getHelpPageUrl();
        // TextUtils.isEmpty treats null and "" alike, so either shows the toast and opens nothing.
        if(TextUtils.isEmpty(helpPageUrl)){
            ToastUtils.showShort("未配置帮助信息");
            return;
        }
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("EXTRA_URL", helpPageUrl);
        intent.putExtra("EXTRA_TITLE","帮助");
        startActivity(intent);
    }

    public void black(View view) {
        startActivity(new Intent(getBaseContext(), SocialBlackListActivity.class));
    }

    public void appSetting(View view) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from getPackageName() makes the system open the details page for
        // this app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public void checkUpdate(View view) {
        int versionCode = PackageUtils.getVersionCode(this);
        // Sends the literal "default" and the installed version code.
        Call<ApiBean<AppUpdateInfo>> updateCheckCall = SnsRepository.getInstance().getSystemService().updateCheck("default", versionCode);
        SnsRepository.getInstance().execute(updateCheckCall, this, new HttpSuccessCallBack<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                int needUpdate = appUpdateInfo.getNeedUpdate();
                // A needUpdate of 0 means current; any other value opens UpdateAppDialog with the
                // name prefixed, so 2.1.0 is shown as V2.1.0.
                if(needUpdate == 0){
                    ToastUtils.showShort("已经是最新版本了");
                }else{
                    final String newVersionName = "V" + appUpdateInfo.getNewVersionName();
                    final String updateDesc = appUpdateInfo.getUpdateDesc();
                    final UpdateAppDialog updateAppDialog = new UpdateAppDialog(MeSetUpActivity.this, newVersionName, updateDesc);
                    updateAppDialog.show();
                    updateAppDialog.setCommitText("升级");
                    updateAppDialog.setOnClick(new UpdateAppDialog.OnCommitResult() {
                        @Override
                        public void onClick() {
                            String apkUrl = appUpdateInfo.getApkUrl();
                            // Confirming starts AppUpdater downloading from apkUrl, shows a toast
                            // and then calls AppDialog.INSTANCE.dismissDialog().
                            AppUpdater.Builder builder = new AppUpdater.Builder().setUrl(apkUrl);
                            builder.build(MeSetUpActivity.this).start();
                            ToastUtils.showShort("下载中...");
                            AppDialog.INSTANCE.dismissDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * The loading indicator shown here is dismissed when the upload completes or fails.
     */
    public void UploadLog(View view) {
        KLog.i(TAG,"正在上报");
        // showLoading() runs before PostLog, so the indicator covers both the capture and the
        // upload.
        showLoading();
        PostLog();	//获取日志
    }

    public void messageHelp(View view) {
        new XiaoMiDialog(this).show();
    }

    public void test(View view) {
        startActivity(new Intent(getBaseContext(), TestActivity.class));
    }

    public void cancellation(View view) {
        String title = "注销账号-请输入“我确定注销账号”";
        final InputDialog inputDialog = new InputDialog(this, title, null);
        inputDialog.show();
        final String confirmMessage = "我确定注销账号";
        inputDialog.setHintText(confirmMessage);
        inputDialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(String inputText) {
                // Deletion proceeds only when the typed text equals the confirmation phrase
                // exactly; a partial phrase or one with extra spaces gets the retry toast.
                if (inputText.equals(confirmMessage)) {
                    Call<ApiBean<Object>> deleteUser = SnsRepository.getInstance().getLoginService().deleteUser();
                    SnsRepository.getInstance().execute(deleteUser, new HttpSuccessCallBack<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            // The local session is logged out only after the server confirms the
                            // deletion.
                            SnsRepository.getInstance().logout();
                            ToastUtils.showLong("账号永久删除");
                        }
                    });
                } else {
                    ToastUtils.showLong("指令错误，请重新输入");
                }
            }
        });
    }

    public void loginOut(View view) {
        SnsRepository.getInstance().logout();
    }

    public void agreementService(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("EXTRA_URL", SnsApplication.sysOption.getFuwuUrl());
        intent.putExtra("EXTRA_TITLE","用户服务协议");
        startActivity(intent);
    }

    public void agreementPrivacy(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("EXTRA_URL", SnsApplication.sysOption.getYinsiUrl());
        intent.putExtra("EXTRA_TITLE","用户隐私协议");
        startActivity(intent);
    }

    /**
     * 开启护航 / 跟随系统字体大小
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reports the toggle to the applog Tracker before dispatching on the view id.
        Tracker.onCheckedChanged(buttonView, isChecked);
        switch (buttonView.getId()){
            case R.id.s_switch:
                Call<ApiBean<Boolean>> onclickGuard;
                // The guard switch maps checked to 1 and unchecked to 0; the server reply is not
                // used.
                if (isChecked) {
                    onclickGuard = SnsRepository.getInstance().getUserSettingsService().onclickGuard(1);
                } else {
                    onclickGuard = SnsRepository.getInstance().getUserSettingsService().onclickGuard(0);
                }
                SnsRepository.getInstance().execute(onclickGuard, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean response) {
                    }
                });
                break;
            case R.id.s_font_size_switch:
                ToastUtils.showLong("修改该项需要重启应用才能生效");
                KLog.i(TAG,"设置字体大小：" + isChecked);
                // The font-size choice is stored only locally and takes effect after a restart, as
                // the toast says.
                SnsRepository.getInstance().setFollowSystemFontSize(isChecked);
                break;
            default:
                break;
        }
    }

    private void PostLog() {

        // Example name: user id 1001 at millis 1700000000000 gives 1001_log_1700000000000.log
        // inside this directory.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JRYY/Logcat/";
        fileName = SnsRepository.getInstance().getId() + "_log_" + System.currentTimeMillis() + ".log";    //日志名
        // This marker is what run() stops at. It is logged before the thread starts, so it is
        // already in the log buffer that logcat reads.
        Log.i(TAG,"Push Logcat");
        makeFilePath(filePath, fileName);	//生成日志
        // The activity itself is the Runnable, so the new thread executes run().
        new Thread(this).start();		//开启线程
    }

    /**
     * Creates the directory and then an empty file if none exists. Failures are only printed, and
     * run() opens the path again for writing anyway.
     */
    private void makeFilePath(String filePath, String fileName) {

        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeRootDirectory(String filePath) {

        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdirs also creates any missing parent directories; its boolean result is not
                // checked.
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
    }

    /**
     * Runs on the capture thread after run() has closed the file. Requests a credential for module
     * applog and type log, then passes the file to CosUploadUtils.upload with progress, result and
     * state listeners; only the state listener touches the UI.
     */
    private void putLog() {
        final String path = filePath + fileName;
        KLog.i(TAG,"开始上传日志：" + path + "," + new File(path).length());
        String modularp = "applog";
        String filetypep = "log";
        Call<ApiBean<CosCredential>> credential = SnsRepository.getInstance().getCosService().getCredential(modularp, filetypep);
        SnsRepository.getInstance().execute(credential, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(final CosCredential cosCredential) {
                KLog.i(TAG,"获取上传文件授权成功" + cosCredential.getUploadFileName());
                try {
                    // Exceptions thrown synchronously by the upload call are caught below, and the
                    // indicator is still dismissed.
                    CosUploadUtils.upload(cosCredential, path, MeSetUpActivity.this, new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            KLog.i(TAG,"CosCredential=" + complete + "," + target);
                        }
                    }, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            KLog.i(TAG,"上传成功:" + request + result);
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            KLog.i(TAG,"上传失败" + request + clientException + serviceException);
                        }
                    }, new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            KLog.i(TAG,"upload:" + path + ",state=" + state);
                            // FAILED, CANCELED and UNKNOWN keep the local file and dismiss the
                            // loading indicator; IN_PROGRESS only logs.
                            if (state == TransferState.FAILED) {
                                KLog.i(TAG,"上传失败");
                                runOnUiThread(MeSetUpActivity.this::dismissLoading);
                                return;
                            }
                            if (state == TransferState.CANCELED) {
                                KLog.i(TAG,"取消上传");
                                runOnUiThread(MeSetUpActivity.this::dismissLoading);
                                return;
                            }
                            if (state == TransferState.UNKNOWN) {
                                KLog.i(TAG,"未知错误");
                                runOnUiThread(MeSetUpActivity.this::dismissLoading);
                                return;
                            }
                            if (state == TransferState.IN_PROGRESS) {
                                KLog.i(TAG,"上传中...");
                                return;
                            }
                            // On COMPLETED the uploaded object name is reported through appLog,
                            // then on the UI thread the local file is deleted and the indicator
                            // hidden.
                            if (state == TransferState.COMPLETED) {
                                KLog.i(TAG,"日志地址：" + cosCredential.getUploadFileName());
                                SnsRepository.getInstance().appLog(cosCredential.getUploadFileName());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showLong("上传成功");
                                        // The path is rebuilt from the fields at the moment this
                                        // runs rather than from the captured path variable.
                                        File file = new File(filePath, fileName);
                                        if (file.isFile() && file.exists()) {
                                            file.delete();
                                        }
                                        dismissLoading();
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    KLog.e(TAG, e);
                    runOnUiThread(MeSetUpActivity.this::dismissLoading);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                KLog.i(TAG,"上传日志错误：" + message);
                runOnUiThread(MeSetUpActivity.this::dismissLoading);
            }
        });
    }

    /**
     * Runs on the thread that PostLog starts. Each line read from logcat's stdout is written to
     * the file with a trailing newline.
     */
    @Override
    public void run() {
        BufferedReader bufferedReader = null;
        Process process = null;
        String[] cmd;

        cmd = new String[] {"logcat","SNS *:V"};
        StringBuffer output = new StringBuffer();
        try {
            process = Runtime.getRuntime().exec(cmd);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = null;

            out = new FileOutputStream(new File(filePath, fileName));

            // Copy logcat output until the "Push Logcat" marker line is reached
            while ((str = bufferedReader.readLine()) != null){
                out.write((str + "\n").getBytes());
                output.append(str);
                // indexOf > 0 rejects a match at column 0. logcat puts its priority and tag prefix
                // before the message, so the marker line still matches.
                if(str.indexOf("Push Logcat") > 0){
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{

            if(process != null){
                // logcat keeps streaming until it is stopped, so the process is destroyed once the
                // loop ends or an error occurs.
                process.destroy();
            }

            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Clearing out means the next run starts with no stream left open.
                out = null;
            }
        }
        // putLog runs even after a copy error, so a partial or empty file can still be uploaded.
        putLog();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Prices are fetched again when the activity comes back from being stopped, such as after
        // MePriceActivity, so the label shows any edits.
        getChargeData();
    }

    public void ChargeSettings(View view) {
        startActivity(new Intent(this, MePriceActivity.class));
    }

    public void CallManager(View view) {
        startActivity(new Intent(this, MeCallManagerActivity.class));
    }
}
