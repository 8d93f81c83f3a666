/*
 * Lets a newly signed-in user set an avatar, nickname, birthday and sex, then submits them and
 * opens the main screen. Intent extras from a WeChat sign-in prefill the nickname and avatar and
 * seed imageUrl, so such a user can submit without uploading a picture. Picking an avatar fetches
 * a COS credential from the server, uploads the file with it and then stores the upload file name
 * in imageUrl. The birthday picker and the sex dialogs fill initBirthday and initSex, which
 * submission reads. Leaving by the title button, the back-to-login link or the back key logs out
 * and returns to the login screen.
 */
package com.caltebex.sns.ui.init;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.login.LoginActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.GlideEngine;
import com.caltebex.sns.data.http.model.ApiBean;
import com.fm.openinstall.OpenInstall;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

//完善用户信息页
public class InitUserInfoActivity extends BaseActivity {

    @BindView(R.id.rel_btn)
    RelativeLayout relBtn;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.imIcon)
    QMUIRadiusImageView imIcon;
    @BindView(R.id.layout_sex)
    RelativeLayout layoutSex;
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.tv_sex2)
    TextView tvSex2;
    private int initSex = 0;//初始默认是没有性别的，0代表没选择，1代表选择的男，2代表选择的是女
    /**
     * initNickName is read from the nickname box only on submit; initBirthday stays null until a
     * date is picked, which keeps submission blocked.
     */
    private String initNickName, initBirthday;
    /**
     * Avatar reference sent on submit: the WeChat avatar URL from the extras, or the COS upload
     * file name after a successful upload; while it is null or empty, submission is refused.
     */
    private String imageUrl = null;
    /**
     * Style passed to the sex menu dialog when it is created.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @BindView(R.id.tv_back_login)
    TextView tv_back_login;
    /**
     * Earliest birthday the picker allows; yyyy-MM-dd parsing also accepts the single-digit month
     * written here.
     */
    private String initStr = "1940-5-27";
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * nowCalendar is the same object as mCalendar, not a copy; the birthday picker later
     * overwrites its time with the upper bound, but the year, month and day strings below are
     * computed once, when the activity is constructed.
     */
    private Calendar nowCalendar = mCalendar;
    private String year = String.valueOf(nowCalendar.get(Calendar.YEAR));//截取出年
    private int intYear = Integer.parseInt(year) - 18;//当前年份减18年，作为可选的最大年份
    private String month = String.valueOf(mCalendar.get(Calendar.MONTH));//截取出月
    /**
     * Calendar.MONTH counts from 0, so adding 1 gives the month number the date string needs:
     * January reads 0 and becomes 1.
     */
    private int intMonth = Integer.parseInt(month) + 1;
    private String day = String.valueOf(mCalendar.get(Calendar.DATE));//截取出日

    private String wxHeadImgUrl;//头像地址
    private String wxNickName;//用户昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_user_info);
        initTitle("完善用户信息");
        setTitleLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(InitUserInfoActivity.this, LoginActivity.class);
                startActivity(intent);
                SnsRepository.getInstance().logout2();
                finish();
            }
        });
        // Binding has to happen before imIcon is touched and before initView writes into the bound
        // views; the title listener set above only runs on a later click, so it can be registered
        // first.
        ButterKnife.bind(this);
        imIcon.setCornerRadius(24);
        // initData must run before initView, because initView reads the WeChat fields that
        // initData copies from the extras.
        initData();
        initView();
    }

    //初始化页面数据
    private void initView() {
        if (wxNickName != null) {
            etNickname.setText(wxNickName);//姓名
        }
        if (wxHeadImgUrl != null) {
            GlideUtils.load(this, wxHeadImgUrl, imIcon);//头像
        }
    }

    /**
     * Copies the WeChat nickname and avatar URL from the intent extras, if any, then sends a
     * user_init log event; the event's result is only logged and never blocks the page.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if (mBundle != null) {
            this.wxNickName = mBundle.getString("wxNickName");
            this.wxHeadImgUrl = mBundle.getString("wxHeadImgUrl");
            if (wxHeadImgUrl != null) {
                KLog.i(LogTag.COMMON, "微信登录的用户，头像地址是：" + wxHeadImgUrl + "昵称是" + wxNickName);
                // Seeding imageUrl with the WeChat avatar lets the avatar check in
                // submitInitUserInfo pass without a new upload.
                imageUrl = wxHeadImgUrl;
            }
            KLog.i(LogTag.COMMON, "不是微信登录的用户");
        } else {
            KLog.i(LogTag.COMMON, "没有传递数据");
        }
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().log("user_init");
        SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "success");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                KLog.i(LogTag.COMMON, errorCode + "," + errorMsg);
            }
        });
    }

    //点击选择头像，跳转到照片选择器
    @OnClick(R.id.imIcon)
    public void onViewClicked() {
        // Opens the gallery for one image, cropped to a square and compressed; the picked file is
        // then uploaded with a COS credential fetched for each pick.
        PictureSelector.create(InitUserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .circleDimmedLayer(false)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> data) {
                        String srcFileName;
                        // An empty result does nothing; with maxSelectNum(1) only the first entry
                        // is ever used.
                        if (data.size() > 0) {
                            if (data.get(0).isCompressed()) {
                                // A compressed pick is read from the compressed file, which is
                                // made from the crop; on Android Q the Q-specific path names that
                                // file. An uncompressed pick uses getPath.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                    srcFileName = data.get(0).getAndroidQToPath();
                                } else {
                                    srcFileName = data.get(0).getCompressPath();
                                }
                            } else {
                                srcFileName = data.get(0).getPath();
                            }
                            // Requests a fresh credential for a JPEG header image on every pick;
                            // if this request fails, the server message is shown and imageUrl
                            // keeps its previous value.
                            Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
                            SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
                                @Override
                                public void onSuccess(CosCredential credential) {
                                    KLog.i(LogTag.COMMON, "CosCredential=" + credential.getUploadFileName());
                                    // The preview is set as soon as the credential arrives.
                                    // imageUrl takes the upload file name, and the toast shows,
                                    // only once the upload succeeds, so a failed upload leaves
                                    // imageUrl as it was.
                                    Uri uri = Uri.parse(srcFileName);
                                    imIcon.setImageURI(uri);
                                    try {
                                        CosUploadUtils.upload(credential, srcFileName, InitUserInfoActivity.this, new CosXmlProgressListener() {
                                            @Override
                                            public void onProgress(long progress, long max) {
                                                KLog.i(LogTag.COMMON, "CosCredential=" + progress + "," + max);
                                            }
                                        }, new CosXmlResultListener() {
                                            @Override
                                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                                KLog.i(LogTag.COMMON, "CosCredential=onSuccess," + result.httpMessage);
                                                // The assignment is posted to the UI thread, where
                                                // submitInitUserInfo reads imageUrl.
                                                runOnUiThread(() -> imageUrl = credential.getUploadFileName());
                                                ToastUtils.showLong("头像上传成功");
                                            }

                                            @Override
                                            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                                // A client-side failure carries a
                                                // CosXmlClientException; otherwise the service
                                                // exception is logged by request id and service
                                                // code. Either way no toast shows and imageUrl is
                                                // unchanged.
                                                if (exception != null) {
                                                    KLog.i(LogTag.COMMON, "CosCredential=onFail:" + exception.errorCode + "," + exception.getMessage());
                                                } else {
                                                    KLog.i(LogTag.COMMON, "CosCredential=onFail:" + serviceException.getRequestId() + "，" + serviceException.getServiceCode());
                                                }
                                            }
                                        }, new TransferStateListener() {
                                            @Override
                                            public void onStateChanged(TransferState state) {
                                                KLog.i(LogTag.COMMON, "CosCredential=onStateChanged=" + state.name());
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Exceptions thrown while starting the upload are only
                                        // logged, so imageUrl keeps its previous value.
                                        Log.e("test--", e.getMessage());
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    ToastUtils.showLong(errorMsg);
                                    KLog.e(LogTag.COMMON, errorCode + "," + errorMsg);
                                }
                            });
                        }
                    }

                    // Cancelling the picker leaves the avatar and imageUrl as they were.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    //点击提交按钮
    @OnClick(R.id.rel_btn)
    public void submitInitUserInfo() {
        // Checks run in a fixed order and only the first missing item is reported: a WeChat user
        // with a prefilled nickname and avatar but no birthday gets the birthday prompt, even if
        // sex is also unset.
        initNickName = etNickname.getText().toString();
        //判断头像，名字，性别，生日是否填写
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showShort("请选择您的头像");
        } else if (TextUtils.isEmpty(initNickName)) {
            ToastUtils.showShort("请填写您的昵称");
        } else if (TextUtils.isEmpty(initBirthday)) {
            ToastUtils.showShort("请选择您的出生日期");
        } else if (initSex == 0) {
            ToastUtils.showShort("请确认您的性别");
        } else {
            // initSex is 1 or 2 here, because 0 is rejected above; the other arguments are the
            // nickname, imageUrl and the yyyy-MM-dd birthday string.
            Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserService().userInit(initSex, initNickName, imageUrl, initBirthday, 0);
            SnsRepository.getInstance().execute(call, new HttpCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    KLog.i(LogTag.COMMON, "success");
                    // On success the registration is reported to OpenInstall and the chosen sex is
                    // saved in the repository. The page is then finished after MainActivity
                    // starts, so back does not return here.
                    OpenInstall.reportRegister();
                    ToastUtils.showShort("创建角色成功");
                    //以下将用户信息存到本地
                    SnsRepository.getInstance().setUserSex(initSex);
                    Intent intent = new Intent(InitUserInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // On failure the server message is shown and the page stays open with the
                    // entered values.
                    KLog.i(LogTag.COMMON, errorCode + "," + errorMsg);
                    ToastUtils.showLong(errorMsg);
                }
            });
        }
    }

    //生日的选择
    @OnClick(R.id.layout_birthday)
    public void editBirthdayInitUserInfo() {
        // Builds a date picker limited to the range from initStr to the date 18 years before
        // today, with 1999-5-27 preselected; a parse failure is only printed and leaves that
        // calendar at the current time.
        Calendar startCalendar = Calendar.getInstance();
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            startCalendar.setTime(mSdf.parse(initStr));
            // Overwrites the shared mCalendar with the upper bound. SimpleDateFormat is lenient by
            // default, so a day missing from that year, such as the 29th of February, rolls into
            // the next month.
            mCalendar.setTime(mSdf.parse(intYear + "-" + intMonth + "-" + day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar selectedDate = Calendar.getInstance();
        try {
            selectedDate.setTime(mSdf.parse("1999-5-27"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            SnsRepository.getInstance().getUserService();
            // The label and initBirthday use the same pattern, so the submitted value matches what
            // is shown.
            etBirthday.setText(mSdf.format(date));//编辑框赋值
            initBirthday = mSdf.format(date);
        }).setRangDate(startCalendar, mCalendar).setDate(selectedDate).build();
        pvTime.show();

    }

    //编辑性别选择
    @OnClick(R.id.layout_sex)
    public void editSexInitUserInfo() {
        // Each choice opens a confirm dialog warning that the sex cannot be changed later.
        final String[] items = new String[]{"男", "女"};
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.setSkinManager(QMUISkinManager.defaultInstance(this))
                .addItems(items, (dialog, which) -> {
                    Tracker.onClick(dialog, which);
                    String text = items[which];
                    switch (text) {
                        case "男":
                            // initSex and the visible label are set only when the confirm dialog
                            // is confirmed; cancelling it leaves the earlier choice.
                            CommitDialog dialog1 = new CommitDialog(this,"注意","一旦选择性别，则无法再次修改，确定选择男性吗？");
                            dialog1.show();
                            dialog1.setOnClick(() -> {
                                this.initSex = 1;
                                tvSex2.setText("男");
                            });
                            break;
                        case "女":
                            CommitDialog dialog2 = new CommitDialog(this,"注意","一旦选择性别，则无法再次修改，确定选择女性吗？");
                            dialog2.show();
                            dialog2.setOnClick(() -> {
                                this.initSex = 2;
                                tvSex2.setText("女");
                            });
                            break;
                    }
                    // The menu closes as soon as an item is picked while the confirm dialog stays
                    // open; a later click on the sex row reopens the menu.
                    dialog.dismiss();
                })
                .create(mCurrentDialogStyle).show();
    }

    @OnClick(R.id.tv_back_login)
    public void getBackLogin() {
        // Same exit as the title's back button: open the login screen, log out and close this
        // page.
        Intent intent = new Intent(InitUserInfoActivity.this, LoginActivity.class);
        startActivity(intent);
        SnsRepository.getInstance().logout2();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key logs out before opening the login screen; other keys skip this
        // branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SnsRepository.getInstance().logout2();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        return false;
    }
}
