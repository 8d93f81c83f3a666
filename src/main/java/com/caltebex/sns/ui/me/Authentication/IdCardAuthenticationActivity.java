/*
 * Collects both sides of an ID card, uploads each to Tencent COS and sends the two stored keys for
 * verification. Tapping a card image opens PictureSelector with request code 21 and records the
 * side in isPhotoBack. onActivityResult then fetches a COS credential and uploads the chosen file;
 * the upload's success callback stores the key and sets that side's done flag. Photos confirmed in
 * CardPreviewActivity arrive instead as an IdCardResuleEvent and set the flag directly. The commit
 * button is enabled once both flags are true, and commit calls verifyIdcard2 and opens
 * IdCardInfoActivity with the result.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.caltebex.sns.data.http.model.IdCardBean;
import com.caltebex.sns.event.IdCardResuleEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.data.http.model.ApiBean;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class IdCardAuthenticationActivity extends BaseActivity {

    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_id_card_positive)
    ImageView ivIdCardPositive;
    @BindView(R.id.qmuirb_commit)
    QMUIRoundButton qmuirbCommit;
    private String TAG = "--IdCardAuthenticationActivity";
    /**
     * Holds the last activity that ran onCreate, or an instance made by getInstance before any
     * did.
     */
    private static volatile IdCardAuthenticationActivity INSTANCE;
    /**
     * COS key of the back image, set by upLoadBack's success callback and sent by updateIDCard; it
     * is an empty string until then. strUploadPositivePath plays the same role for the front.
     */
    private String strUploadBackPath = "";//照片地址
    private String strUploadPositivePath = "";//照片地址
    private Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    /**
     * isPhotoBack tells onActivityResult which side a picker result belongs to, because both taps
     * use request code 21. The two isOver flags mark each side as done and together gate the
     * commit button.
     */
    private boolean isPhotoBack, isOverCardBack, isOverCardPositive;
    private String strBackPath = "";
    /**
     * Set only by onEventMainThread, to the cached file it shows.
     */
    private String path;

    /**
     * Double-checked creation: the second null test inside the lock stops two threads from both
     * creating an instance, and volatile makes the stored reference visible to other threads. Once
     * onCreate has run, this returns that activity.
     */
    public static IdCardAuthenticationActivity getInstance() {
        if (INSTANCE == null) {
            synchronized (IdCardAuthenticationActivity.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IdCardAuthenticationActivity();
                }
            }
        }
        return INSTANCE;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_authentication);
        ButterKnife.bind(this);
        initTitle("上传身份证");

        // Overwrites whatever getInstance created, so later getInstance calls see this screen.
        INSTANCE = this;

    }

    @OnClick({R.id.iv_id_card_back, R.id.iv_id_card_positive, R.id.qmuirb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_card_back:
                isPhotoBack = true;
                // The 900 by 600 size and the 3 to 2 values share one ratio (900 / 600 = 1.5). The
                // result comes back through onActivityResult with code 21.
                PictureSelector.create(IdCardAuthenticationActivity.this, 21)
                        .selectPicture(true, 900, 600, 3, 2);//剪辑模式

                break;
            case R.id.iv_id_card_positive:
                isPhotoBack = false;
                PictureSelector.create(IdCardAuthenticationActivity.this, 21)
                        .selectPicture(true, 900, 600, 3, 2);//剪辑模式
                break;
            case R.id.qmuirb_commit:
                // The loading indicator shown here is dismissed in both of updateIDCard's
                // callbacks.
                showLoading();
                updateIDCard();
                break;
        }
    }

    /**
     * Sends the two COS keys for verification. On success it opens IdCardInfoActivity with the
     * keys plus the card number and name from the response; on failure it shows the server
     * message.
     */
    private void updateIDCard() {
        Call<ApiBean<IdCardBean>> call = SnsRepository.getInstance().getUserService().verifyIdcard2(strUploadBackPath, strUploadPositivePath);

        SnsRepository.getInstance().
                execute(call, new HttpCallBack<IdCardBean>() {
                    @Override
                    public void onSuccess(IdCardBean idCardBean) {
                        dismissLoading();
                        //前往信息确认页
                        Intent intent = new Intent(IdCardAuthenticationActivity.this, IdCardInfoActivity.class);
                        intent.putExtra("strUploadBackPath", strUploadBackPath);
                        intent.putExtra("strUploadPositivePath", strUploadPositivePath);
                        intent.putExtra("IDCard", idCardBean.getCard());
                        intent.putExtra("IDCardName", idCardBean.getName());

                        KLog.i(TAG, "姓名：" + idCardBean.getName() + "身份证号：" + idCardBean.getCard());
                        startActivity(intent);

                    }

                    @Override
                    public void onError(int state, String msg) {
                        dismissLoading();
                        ToastUtils.showLong(msg);
                    }
                });
    }

    /**
     * Gets a fresh COS credential for a jpeg under idCard, shows the picked image in ivIdCardBack,
     * then uploads finalSrcFileName with that credential. The image is shown when the credential
     * arrives, before the upload starts. If the credential request fails, the error is only logged
     * and nothing is shown.
     */
    private void upLoadBack(String finalSrcFileName, PictureBean finalPictureBean) {
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance()
                .getCosService()
                .getCredential("idCard", "jpeg");
        SnsRepository.getInstance()
                .execute(call, new HttpCallBack<CosCredential>() {
                    @Override
                    public void onSuccess(CosCredential data) {
                        KLog.i(LogTag.COMMON, "CosCredential=" + data.getUploadFileName());

                        // A cropped picture is loaded from its file path and an uncropped one from
                        // its Uri, matching how onActivityResult chose finalSrcFileName.
                        if (finalPictureBean.isCut()) {
                            GlideUtils.loadDefault(IdCardAuthenticationActivity.this, finalPictureBean.getPath(), ivIdCardBack);
                        } else {
                            GlideUtils.loadDefault(IdCardAuthenticationActivity.this, finalPictureBean.getUri(), ivIdCardBack);
                        }
                        try {
                            // Exceptions while starting the upload are logged and swallowed.
                            // isOverCardBack then stays as it was.
                            CosUploadUtils.upload(data, finalSrcFileName, getApplicationContext(), null,
                                    new CosXmlResultListener() {
                                        @Override
                                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                            // The stored key comes from the credential, not from
                                            // the upload result. The side counts as done only now.
                                            strUploadBackPath = data.getUploadFileName();
                                            // runOnUiThread moves the flag and button changes onto
                                            // the main thread, where views must be touched,
                                            // whichever thread delivers the upload result.
                                            runOnUiThread(() -> {
                                                isOverCardBack = true;
                                                // Both sides must be done. If the back finishes
                                                // first, isOverCardPositive is still false, and the
                                                // button is left as it is until the front's callback
                                                // or event sets its flag.
                                                if (isOverCardBack && isOverCardPositive) {
                                                    qmuirbCommit.setEnabled(true);
                                                    qmuirbCommit.setBackgroundColor(getResources().getColor(R.color.color_f8f484));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                                        }
                                    },
                                    state -> KLog.i(LogTag.COMMON, "CosCredential=onStateChanged=" + state.name()));

                        } catch (Exception e) {
                            Log.e("test--", String.valueOf(e.getMessage()));
                        }

                    }

                    @Override
                    public void onError(int state, String msg) {
                        KLog.e(LogTag.COMMON, state + "," + msg);
                    }
                });
    }

    /**
     * Same flow as upLoadBack for the front side, writing ivIdCardPositive, strUploadPositivePath
     * and isOverCardPositive instead.
     */
    private void uploadPositive(String finalSrcFileName, PictureBean finalPictureBean) {
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance()
                .getCosService()
                .getCredential("idCard", "jpeg");
        SnsRepository.getInstance()
                .execute(call, new HttpCallBack<CosCredential>() {
                    @Override
                    public void onSuccess(CosCredential data) {
                        KLog.i(LogTag.COMMON, "CosCredential=" + data.getUploadFileName());


                        if (finalPictureBean.isCut()) {
                            GlideUtils.loadDefault(IdCardAuthenticationActivity.this, finalPictureBean.getPath(), ivIdCardPositive);
                        } else {
                            GlideUtils.loadDefault(IdCardAuthenticationActivity.this, finalPictureBean.getUri(), ivIdCardPositive);
                        }
                        try {
                            CosUploadUtils.upload(data, finalSrcFileName, getApplicationContext(), null,
                                    new CosXmlResultListener() {
                                        @Override
                                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                            // Written on the callback's thread before the UI
                                            // update is posted, so it is already set when the flag
                                            // turns true.
                                            strUploadPositivePath = data.getUploadFileName();
                                            runOnUiThread(() -> {
                                                isOverCardPositive = true;
                                                if (isOverCardBack && isOverCardPositive) {
                                                    qmuirbCommit.setEnabled(true);
                                                    qmuirbCommit.setBackgroundColor(getResources().getColor(R.color.color_f8f484));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                                        }
                                    },
                                    state -> KLog.i(LogTag.COMMON, "CosCredential=onStateChanged=" + state.name()));
                        } catch (Exception e) {
                            Log.e("test--", String.valueOf(e.getMessage()));
                        }


                    }

                    @Override
                    public void onError(int state, String msg) {
                        KLog.e(LogTag.COMMON, state + "," + msg);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param idCardResuleEvent 相机拍摄后图片传递处理
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdCardResuleEvent idCardResuleEvent) {
        // MAIN thread mode runs this on the UI thread, so views are set directly. Type 0 is the
        // back image and any other value is the front, the same files CardPreviewActivity showed.
        if (idCardResuleEvent.getIntType() == 0) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/CardCache/back.jpeg";
            ivIdCardBack.setImageURI(Uri.fromFile(new File(path)));
            // Set without a COS upload, so the side's upload key is not changed here.
            isOverCardBack = true;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/CardCache/positive.jpeg";
            ivIdCardPositive.setImageURI(Uri.fromFile(new File(path)));
            isOverCardPositive = true;
        }

        // Same two-flag check as in the upload callbacks; whichever side arrives second enables
        // the button.
        if (isOverCardBack && isOverCardPositive) {
            qmuirbCommit.setEnabled(true);
            qmuirbCommit.setBackgroundColor(getResources().getColor(R.color.color_f8f484));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code that both card taps pass to PictureSelector.
        if (requestCode == 21) {
            // A null result Intent is ignored, leaving flags and images unchanged.
            if (data != null) {
                PictureBean pictureBean = (PictureBean) data.getParcelableExtra("picture_result");
                String pciUri;
                // Cropped results carry a file path; otherwise the Uri's path component is used as
                // the upload file name.
                if (pictureBean.isCut()) {
                    pciUri = pictureBean.getPath();
                    Log.i(".....", "图片地址裁剪" + pictureBean.getUri());
                } else {
                    Log.i(".....", "图片地址" + pictureBean.getUri());
                    pciUri = pictureBean.getUri().getPath();
                }
                // The side's flag is set only when its upload succeeds, with the key it sends.
                if (isPhotoBack) {
                    upLoadBack(pciUri, pictureBean);


                } else {

                    uploadPositive(pciUri, pictureBean);
                }

                // Repeats the check for flags that are already true, for example from events. A
                // side picked just now counts only once its upload callback sets the flag.
                if (isOverCardBack && isOverCardPositive) {
                    qmuirbCommit.setEnabled(true);
                    qmuirbCommit.setBackgroundColor(getResources().getColor(R.color.color_f8f484));
                }

            }
        }
    }
}
