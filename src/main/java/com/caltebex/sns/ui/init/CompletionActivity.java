/*
 * Walks the user through three stacked steps (sex, nickname, avatar). It shows one of three
 * layouts at a time and retitles the screen, then submits the choices with userInit and opens
 * MainActivity. Each step arms the next step's button only once its input exists: a chosen sex
 * arms Next 1, a non-empty nickname arms Next 2, and either a preset avatar URL (male users only)
 * or a finished Tencent COS upload arms Next 3. The click handlers share state through choiceSex,
 * choiceName and imageUrl and read those fields when they fire. The avatar is picked with
 * PictureSelector, cropped square with the Crop library, uploaded with a credential fetched from
 * the server, and also saved through modifyUserInfo.
 */
package com.caltebex.sns.ui.init;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.fm.openinstall.OpenInstall;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CompletionActivity extends BaseActivity {

    public static String TAG = "SNS---CompletionActivity";
    /**
     * Optional extras from the launching Intent; either may be null. A non-null wxNickName
     * prefills the nickname step, and a non-null wxHeadImgUrl becomes the initial imageUrl.
     */
    String wxNickName, wxHeadImgUrl;


    /**
     * Only one step layout is visible at a time; each Next handler hides the current step and
     * shows the following one.
     */
    LinearLayout layoutStep1, layoutStep2, layoutStep3;
    ImageView ivSexM, ivCheckM, ivSexF, ivCheckF;
    TextView tvNext1;
    EditText etNickName;
    TextView tvNext2;
    ImageView ivHead;
    TextView tvNext3;

    /**
     * choiceName tracks the latest non-empty nickname text. imageUrl holds either the wxHeadImgUrl
     * extra or, after an upload, the file name assigned by the COS credential, and it is what
     * next3ClickListener submits.
     */
    String choiceName, imageUrl;
    /**
     * Stays 0 until a sex is picked; it becomes 1 from the male image, or 2 from the female image
     * after the confirm dialog.
     */
    int choiceSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion);
        initTitle("本人性别");
        isNotTitleLeft(true);
        // initView must run before choiceSex, because choiceSex attaches listeners to the views
        // that initView looks up.
        initData();
        initView();
        choiceSex();
    }

    // 获取点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the finger-lift position is checked, and the event is passed on to super in every
        // case afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (hideKeyboard(v, ev)) {
                // v is non-null here, because hideKeyboard returns true only when the focused view
                // is an EditText.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wxNickName = bundle.getString("wxNickName");
            wxHeadImgUrl = bundle.getString("wxHeadImgUrl");

            // Presetting imageUrl lets the avatar step submit this URL without any upload.
            if (wxHeadImgUrl != null) {
                KLog.i(LogTag.COMMON, "微信登录的用户，头像地址是：" + wxHeadImgUrl + "昵称是" + wxNickName);
                imageUrl = wxHeadImgUrl;
            } else {
                KLog.i(LogTag.COMMON, "不是微信登录的用户");
            }

        } else {
            KLog.i(LogTag.COMMON, "没有传递数据");
        }

        // 用来记录到达用户完善信息页面的记录
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().log("user_init");
        // The visit record is fire-and-forget: success and failure are only logged, and the page
        // behaves the same either way.
        SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "success");
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(LogTag.COMMON, code + "," + msg);
            }
        });
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘.
     * 因为当用户点击EditText时则不需要隐藏
     */
    private boolean hideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            // The view's window location is compared with the touch's getX/getY. Example: a field
            // at left 40 and top 200, 600 wide and 100 tall, spans x 40..640 and y 200..300, so a
            // lift at (100, 500) is outside and returns true.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as outside
            // and hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // When focus is not on an EditText, including when nothing has focus, the keyboard is left
        // alone.
        return false;
    }

    private void initView() {
        layoutStep1 = (LinearLayout) findViewById(R.id.layoutStep1);
        layoutStep2 = (LinearLayout) findViewById(R.id.layoutStep2);
        layoutStep3 = (LinearLayout) findViewById(R.id.layoutStep3);

        ivSexM = (ImageView) findViewById(R.id.ivSexM);
        ivCheckM = (ImageView) findViewById(R.id.ivCheckM);
        ivSexF = (ImageView) findViewById(R.id.ivSexF);
        ivCheckF = (ImageView) findViewById(R.id.ivCheckF);
        tvNext1 = (TextView) findViewById(R.id.tvNext1);

        etNickName = (EditText) findViewById(R.id.etNickName);
        tvNext2 = (TextView) findViewById(R.id.tvNext2);

        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvNext3 = (TextView) findViewById(R.id.tvNext3);

    }

    private void choiceSex() {

        // Choosing male needs no confirmation and arms Next 1 immediately; tapping it again just
        // reapplies the same settings.
        ivSexM.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (ivCheckM != null) {
                ivCheckM.setVisibility(View.VISIBLE);
                ivCheckF.setVisibility(View.GONE);
                choiceSex = 1;
                ivSexM.setSelected(true);
                ivSexF.setSelected(false);
                next1ClickListener();
            }
        });
        ivSexF.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The female choice is applied only from the dialog's confirm callback, so closing the
            // dialog any other way leaves the previous selection and choiceSex unchanged.
            CommitDialog dialog = new CommitDialog(CompletionActivity.this, "注意", "一旦选择性别，则无法再次修改，确定选择女性吗？");
            dialog.show();
            dialog.setOnClick(new CommitDialog.OnCommitResult() {
                @Override
                public void onClick() {
                    ivCheckM.setVisibility(View.GONE);
                    ivCheckF.setVisibility(View.VISIBLE);
                    ivSexM.setSelected(false);
                    ivSexF.setSelected(true);
                    choiceSex = 2;
                    next1ClickListener();
                }
            });
        });

    }

    final void next1ClickListener() {
        // Both callers set choiceSex to 1 or 2 first. Each change of sex therefore highlights the
        // button and replaces any earlier click listener with a fresh one.
        tvNext1.setBackgroundResource(R.drawable.bg_submit);

        if (choiceSex == 0) {
            ToastUtils.showLong("请先选择性别！");
        } else {
            tvNext1.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (layoutStep1 != null) {
                    layoutStep1.setVisibility(View.GONE);
                    // The text watcher is attached here, before the setText below, so a prefilled
                    // nickname fires afterTextChanged and arms Next 2 without any typing.
                    choiceName();
                }
                if (layoutStep2 != null) {
                    layoutStep2.setVisibility(View.VISIBLE);
                    initTitle("本人昵称");
                    //取随机的昵称
                    if (wxNickName != null) {
                        etNickName.setText(wxNickName);
                    } else {
                        // The random-nickname request passes the current time in milliseconds as
                        // its argument.
                        Call<ApiBean<String>> call = SnsRepository.getInstance().getLoginService().randomNickName(System.currentTimeMillis());
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // The server's name is applied only while choiceSex is 1, so a
                                // female user starts with an empty field and Next 2 is not armed
                                // until she types.
                                if (data != null && etNickName != null && choiceSex == 1) {
                                    etNickName.setText("" + data);
                                }
                            }
                        });
                    }


                }
            });

        }

    }

    private void choiceName() {
        if (etNickName != null) {
            etNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every non-empty change re-runs next2ClickListener, which re-reads the text
                    // into choiceName, so the submitted name is always the latest one. Emptying
                    // the field disables the button instead.
                    if (editable.toString().length() >= 1) {
                        if (tvNext2 != null) {
                            tvNext2.setBackgroundResource(R.drawable.bg_submit);
                            tvNext2.setEnabled(true);
                            next2ClickListener();
                        }
                    } else {
                        tvNext2.setBackgroundResource(R.drawable.btn_circle_dark_gray);
                        tvNext2.setEnabled(false);
                    }
                }
            });
        }
    }

    private void next2ClickListener() {
        // The name is read when the button is armed, not when it is clicked; afterTextChanged
        // keeps it current by calling this method on each edit.
        choiceName = etNickName.getText().toString();
        if (choiceName.length() >= 1) {
            if (tvNext2 != null) {
                tvNext2.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    etNickName.setClickable(false);
                    if (layoutStep2 != null) {
                        layoutStep2.setVisibility(View.GONE);
                        if (layoutStep3 != null) {
                            layoutStep3.setVisibility(View.VISIBLE);
                            initTitle("本人头像");
                            // Only male users can go on without uploading. With a WeChat avatar,
                            // Next is enabled at once, and the title's skip button submits with no
                            // avatar. A female user reaches next3ClickListener only after the
                            // avatar upload completes.
                            if (choiceSex == 1) {//男性用户：有微信头像时可直接下一步，并可跳过头像设置
                                // Without wxHeadImgUrl, Next 3 stays unarmed until an upload
                                // completes, even for a male user.
                                if(wxHeadImgUrl!=null){
                                    GlideUtils.load(CompletionActivity.this, wxHeadImgUrl, ivHead);
                                    next3ClickListener();
                                }
                                setTitleRight("跳过", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Tracker.onClick(v);
                                        // The skip path submits null for the avatar, whatever
                                        // imageUrl holds. Unlike next3ClickListener, it also
                                        // records the sex on the AppLog profile before opening
                                        // MainActivity.
                                        Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserService().userInit(choiceSex, choiceName, null, null, 0);
                                        SnsRepository.getInstance().execute(call, info -> {
                                            OpenInstall.reportRegister();//向openinstall上报注册
                                            SnsRepository.getInstance().setUserSex(choiceSex);

                                            JSONObject event = new JSONObject();
                                            try {
                                                event.put("sex", choiceSex);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            AppLog.profileSet(event);
                                            Intent intent = new Intent(CompletionActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            // finish removes this screen from the back stack, so
                                            // leaving MainActivity does not return to the setup
                                            // steps.
                                            finish();
                                        });
                                    }
                                });
                            }
                            // The avatar picker is enabled for both sexes, and it is the only way
                            // a female user can arm Next 3.
                            ivHeadOnclickListener();
                        }
                    }
                });
            }
        }
    }

    private void ivHeadOnclickListener() {
        ivHead.setOnClickListener(v -> {
            Tracker.onClick(v);
            try {
                // Inside the lambda, this refers to the activity; request code 21 is the value
                // onActivityResult matches to start cropping.
                PictureSelector.create(this, 21)
                        .selectPicture(false, 400, 400, 1, 1);
            } catch (Exception e) {
                // PictureSelector 出现异常进行记录并提交，没有PictureSelector，就无法更换头像
                Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().log("user_init_pictureSelector_error");
                // If the picker throws, the failure is reported to the server and the response is
                // ignored; the tap otherwise does nothing.
                SnsRepository.getInstance().execute(call, response -> {
                });
            }

        });
    }

    private void next3ClickListener() {
        // Called from the preset-avatar branch and after each completed upload. Each call
        // highlights the button and replaces its listener, and a click sends whatever imageUrl
        // holds at that moment.
        tvNext3.setBackgroundResource(R.drawable.bg_submit);
        tvNext3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserService().userInit(choiceSex, choiceName, imageUrl, null, 0);
                // Only the success result is handled. It reports the registration to OpenInstall
                // and stores the sex in the repository before MainActivity opens.
                SnsRepository.getInstance().execute(call, info -> {
                    OpenInstall.reportRegister();//向openinstall上报注册
                    SnsRepository.getInstance().setUserSex(choiceSex);
                    Intent intent = new Intent(CompletionActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                });
            }
        });
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the Activity's own back-key handling in
        // onKeyDown; every other key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听回退键
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * PictureSelector选图后裁剪，裁剪后上传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked for the picker. Any returned Intent starts a square crop of
        // the chosen image into the same cache file named cropped, which is reused on every crop.
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            Log.i(".....", "图片地址" + pictureBean.getUri());
            Uri net_uri = Uri.fromFile(new File(CompletionActivity.this.getCacheDir(), "cropped"));
            showLoading();
            Crop.of(pictureBean.getUri(), net_uri).asSquare().start(this);
        }
        //图片裁剪的返回结果值
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            KLog.i("图片uri路径", "" + Crop.getOutput(data));
            dismissLoading();
            UploadHead(data);
        }
        // dismissLoading runs at the end of every result, whichever branch ran before it.
        dismissLoading();
    }

    private void UploadHead(Intent data) {
        // The local path of the cropped file is what gets uploaded; the credential request passes
        // headerImg and jpeg.
        String finalSrcFileName = Crop.getOutput(data).getPath();
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential cosCredential) {
                ToastUtils.showShort("上传头像中");

                // The preview is set from the local cropped file before the upload starts, so the
                // image shows even if the upload later fails.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivHead.setImageURI(Crop.getOutput(data));
                    }
                });
                // The name assigned by the credential becomes the avatar sent by userInit, and
                // Next is enabled once the transfer reports COMPLETED.
                try {
                    CosUploadUtils.upload(cosCredential, finalSrcFileName, CompletionActivity.this, new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            KLog.i(TAG, "CosCredential=" + complete + "," + target);
                        }
                    }, new CosXmlResultListener() {
                        // These callbacks are left empty; the upload outcome is acted on only in
                        // the TransferStateListener below.
                        @Override
                        public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {

                        }
                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {

                        }
                    }, new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            KLog.i(TAG, "upload:" + finalSrcFileName + ",state=" + state);
                            // Every state except COMPLETED only shows a toast, and any
                            // TransferState value not listed here has no effect.
                            if (state == TransferState.FAILED) {
                                ToastUtils.showShort("上传失败");
                                return;
                            } else if (state == TransferState.CANCELED) {
                                ToastUtils.showShort("取消上传");
                                return;
                            } else if (state == TransferState.UNKNOWN) {
                                ToastUtils.showShort("未知错误");
                                return;
                            } else if (state == TransferState.IN_PROGRESS) {
                                ToastUtils.showShort("头像上传中...");
                                return;
                            } else if (state == TransferState.COMPLETED) {
                                // The field write and the button arming are posted to the main
                                // thread, while the modifyUserInfo request below starts directly
                                // from this callback. The avatar is therefore saved to the profile
                                // separately from the later userInit call.
                                runOnUiThread(() -> {
                                    imageUrl = cosCredential.getUploadFileName();
                                    next3ClickListener();
                                });
                                Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifyUserInfo("header_img", cosCredential.getUploadFileName());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastUtils.showShort("上传成功");
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        ToastUtils.showShort("上传失败");
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text null for the
                    // log.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    ToastUtils.showShort("上传失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed credential request stops here: no upload is attempted and Next 3 is
                // left as it was.
                ToastUtils.showShort("上传失败");
            }
        });

    }
}
