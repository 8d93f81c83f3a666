/*
 * Runs the two-sided ID card capture and upload screen, then submits both uploaded images for
 * verification. Each image button opens the camera activity with an output file in the cache
 * directory. When the capture returns, onActivityResult routes on request code 10 or 11 to the
 * matching upload method. That method checks the file, shows it as a preview, requests a COS
 * credential and uploads the file with it. On success it records the credential's upload file name
 * and sets that side's flag. The commit button is restyled once both flags are set, and commit
 * sends the two recorded names to verifyIdcard3.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.gamerole.orcameralib.CameraActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class IdCardAuthenticationOldActivity extends BaseActivity {

    private String TAG = "--IdCardAuthenticationActivity";
    /**
     * path and fileName are shared by both sides. Each click overwrites them, and each upload
     * reads the pair once, when its capture returns.
     */
    private String fileName;
    /**
     * Both names stay empty until their upload succeeds, and updateIDCard refuses to submit while
     * either is still empty.
     */
    private String strUploadBackPath = "";//返回之后的图片在云上地址
    private String strUploadPositivePath = "";//正面图片地址

    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_id_card_positive)
    ImageView ivIdCardPositive;
    @BindView(R.id.qmuirb_commit)
    QMUIRoundButton qmuirbCommit;
    private String path;
    private boolean isPhotoBack;
    /**
     * These flags are set only in the COS success callbacks, and setCommitEnable acts only once
     * both are true; neither flag is ever cleared.
     */
    private boolean isOverCardBack;//上传头像面
    private boolean isOverCardPositive;//上传国徽面
    private Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_authentication);
        ButterKnife.bind(this);
        initTitle("上传身份证");
        qmuirbCommit.setText("提交");
    }

    /**
     * Request codes 10 and 11 must match the cases in onActivityResult; the back image asks the
     * camera for content type "IDCardFront", and the positive image asks for "IDCardBack".
     */
    @OnClick({R.id.iv_id_card_back, R.id.iv_id_card_positive, R.id.qmuirb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card_back:
                // The output name is fixed for each side, so retaking a side overwrites its
                // previous photo in the cache directory.
                path = getCacheDir().getAbsolutePath();
                fileName = "idCardBack.jpg";
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath", path);
                intent.putExtra("outputFileName", fileName);
                intent.putExtra("contentType", "IDCardFront");
                startActivityForResult(intent, 10);
                break;
            case R.id.iv_id_card_positive:
                path = getCacheDir().getAbsolutePath();
                fileName = "idCardPositive.jpg";
                Intent intent1 = new Intent(this, CameraActivity.class);
                intent1.putExtra("outputFilePath", path);
                intent1.putExtra("outputFileName", fileName);
                intent1.putExtra("contentType", "IDCardBack");
                startActivityForResult(intent1, 11);
                break;
            case R.id.qmuirb_commit:
                // Every exit from updateIDCard calls dismissLoading: the empty check, onSuccess
                // and onError.
                showLoading();
                updateIDCard();
                break;
        }
    }

    private void updateIDCard() {
        KLog.i(TAG,"身份证上传回调："+strUploadBackPath+","+strUploadPositivePath);
        // Submission can start only after both sides have uploaded, since each path is set only in
        // its upload success callback.
        if (TextUtils.isEmpty(strUploadBackPath) || TextUtils.isEmpty(strUploadPositivePath)) {
            ToastUtils.showLong("身份证上传失败，请重试");
            dismissLoading();
            return;
        }
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService()
                .verifyIdcard3(strUploadBackPath, strUploadPositivePath);
        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                dismissLoading();
                // When the server answers false, the loading state is cleared but the screen stays
                // open and no message is shown.
                if (isSuccess) {
                    ToastUtils.showLong("验证成功");
                    finish();
                }
            }

            @Override
            public void onError(int errCode, String message) {
                ToastUtils.showLong(message);
                KLog.i(TAG, "验证失败：" + errCode + "," + message);
                dismissLoading();
            }
        });
    }

    //上传头像面
    private void upLoadBack() {
        // path is null until one of the image buttons has been clicked, so a result that arrives
        // before any click ends here.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showLong("获取图片保存路径失败，请重新上传");
            return;
        }
        File file = new File(path, fileName);
        KLog.i(TAG, "图片大小：" + file.length());
        // File.length() returns 0 for a file that does not exist, so a capture that wrote nothing
        // is rejected here; resultCode is never checked upstream.
        if (file.length() <= 0) {
            ToastUtils.showLong("文件小于0：" + file.getAbsolutePath());
            return;
        } else if (file.length() > 5 * 1024 * 1024) {
            ToastUtils.showLong("请上传5M以下图片");
            return;
        }
        // The preview is shown before any network call, so it stays visible even if the credential
        // request or the upload fails afterwards.
        ivIdCardBack.setImageURI(Uri.fromFile(file));
        KLog.i(TAG, "开始上传背面:" + file.length() + "路径:" + file.getAbsolutePath());
        // The upload takes two steps: first a credential for an "idCard" jpeg object is fetched,
        // then the local file is uploaded to COS with that credential.
        Call<ApiBean<CosCredential>> credential = SnsRepository.getInstance().getCosService()
                .getCredential("idCard", "jpeg");
        SnsRepository.getInstance().execute(credential, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential data) {
                KLog.i(TAG, "CosCredential=" + data.getUploadFileName());
                try {
                    // UI work inside the result listener is posted with runOnUiThread, and any
                    // exception thrown while starting the upload is caught and shown as a toast.
                    CosUploadUtils.upload(data, file.getAbsolutePath(), getApplicationContext(), null,
                            new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The value stored is the credential's upload file
                                            // name, not the local path, and that name is what
                                            // verifyIdcard3 later receives.
                                            strUploadBackPath = data.getUploadFileName();
                                            isOverCardBack = true;
                                            ToastUtils.showLong("头像面上传成功");
                                            KLog.i(TAG, "反面上传回调：" + strUploadBackPath);
                                            setCommitEnable();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showLong("上传失败");
                                        }
                                    });
                                }
                            }, state -> KLog.i(LogTag.COMMON, "CosCredential=onStateChanged=" + state.name()));


                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong("上传身份证失败：" + e.getMessage());
                        }
                    });
                    KLog.e(TAG, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int errCode, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("获取上传权限失败，请重试：" + errCode + "," + message);
                        KLog.e(TAG, errCode + "," + message);

                    }
                });
            }
        });

    }

    /**
     * This follows the same checks and two-step upload as upLoadBack for the positive image, but
     * it writes its flag and path before posting to the UI thread.
     */
    private void uploadPositive() {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showLong("获取图片保存路径失败，请重新上传");
            return;
        }
        File file = new File(path, fileName);
        if (file.length() <= 0) {
            ToastUtils.showLong("文件小于0：" + file.getAbsolutePath());
            return;
        } else if (file.length() > 5 * 1024 * 1024) {
            ToastUtils.showLong("请上传5M以下图片");
            return;
        }
        ivIdCardPositive.setImageURI(Uri.fromFile(file));
        KLog.i(TAG, "开始上传正面:" + file.length() + "路径:" + file.getAbsolutePath());

        Call<ApiBean<CosCredential>> credential = SnsRepository.getInstance().getCosService()
                .getCredential("idCard", "jpeg");
        SnsRepository.getInstance().execute(credential, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential data) {
                KLog.i(TAG, "CosCredential=" + data.getUploadFileName());
                try {
                    CosUploadUtils.upload(data, file.getAbsolutePath(),
                            getApplicationContext(), null, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            // Here the field writes happen in the listener itself, and only the
                            // toast and setCommitEnable are posted to the UI thread.
                            isOverCardPositive = true;
                            strUploadPositivePath = data.getUploadFileName();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLong("国徽面上传成功");
                                    KLog.i(TAG, "正面上传回调：" + strUploadPositivePath);
                                    setCommitEnable();
                                }
                            });
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showLong("上传失败");
                                }
                            });
                        }
                    }, state -> KLog.i(TAG, "CosCredential=onStateChanged="
                            + state.name()));


                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong("上传身份证失败：" + e.getMessage());
                        }
                    });
                    Log.e("test--", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int errCode, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("获取上传权限失败，请重试：" + errCode + "," + message);
                        KLog.e(TAG, errCode + "," + message);
                    }
                });
            }
        });


    }

    @Override
    protected void onDestroy() {
        // The files are deleted under the last path set by a click; the fixed names match the ones
        // that onViewClicked hands to the camera.
        File file = new File(path, "idCardBack.jpg");
        KLog.i(TAG, "删除成功：" + file.getPath());
        file.delete();

        file = new File(path, "idCardPositive.jpg");
        KLog.i(TAG, "删除成功：" + file.getPath());
        file.delete();
        super.onDestroy();
    }

    /**
     * The button is enabled only on the call that finds both flags true; whichever side finishes
     * second triggers the change.
     */
    public void setCommitEnable() {
        if (isOverCardBack && isOverCardPositive) {
            qmuirbCommit.setEnabled(true);
            qmuirbCommit.setBackgroundColor(getResources().getColor(R.color.color_f8f484));
        }
    }

    /**
     * resultCode and data are ignored, so the upload is attempted even after a cancelled capture,
     * and then depends on the size checks; other request codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                upLoadBack();
                break;
            case 11:
                uploadPositive();
                break;
        }
    }
}
