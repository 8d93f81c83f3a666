/*
 * Lets a user pick a family emblem image, crop it square, upload it to COS storage and then submit
 * a new family with that image. SelectHead opens the picker with request code 21. onActivityResult
 * starts a square crop of the picked image, and when the crop returns, UploadHead fetches an
 * upload credential, previews the image and starts the upload. When the transfer completes, imgURL
 * and isCreate are set; CreateFamily refuses to submit until that has happened and the name is
 * non-empty. A notice dialog with the creation requirements appears on open.
 */
package com.caltebex.sns.ui.Family;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.data.http.model.ApiBean;
import com.soundcloud.android.crop.Crop;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class CreateFamilyActivity extends BaseActivity {
    private final String TAG = "SNS--CreateFamilyActivity";
    @BindView(R.id.iv_family_head)
    ImageView ivFamilyHead;
    @BindView(R.id.et_family_name)
    EditText etFamilyName;
    /**
     * Set to true only by the transfer-state listener when an upload reaches COMPLETED.
     * CreateFamily checks it before submitting.
     */
    private  boolean isCreate=false;//图章已上传
    /**
     * Stays empty until an upload completes, then holds cosCredential.getUploadFileName().
     */
    private  String imgURL="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_family);
        ButterKnife.bind(this);
        initTitle("创建家族");
        showDialog();
    }

    private void StartCreateFamily(String familyName){
        // Sends whatever imgURL holds at call time, which CreateFamily guarantees comes from a
        // completed upload.
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getFamilyService().applyFamily(familyName,imgURL);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.showLong("创建成功，请等待系统审核");
                finish();
            }
        });

    }

    private void showDialog() {
        CommitDialog commitDialog = new CommitDialog(this, "温馨提示", "土豪等级,魅力等级,嘉宾等级任一一项达到五级以上次才可创建家族");
        commitDialog.show();
        commitDialog.isNotShowCancel(true);
    }


    public void SelectHead(View view) {
        // The request code 21 must match the check in onActivityResult.
        PictureSelector.create(this, 21)
                .selectPicture(false, 400, 400, 1, 1);
    }



    //创建
    public void CreateFamily(View view) {
        if (!isCreate){
            ToastUtils.showLong("请上传家族图章");
            return;
        }
        String familyName = etFamilyName.getText().toString();
        if (TextUtils.isEmpty(familyName)){
            ToastUtils.showLong("家族名不能为空");
            return;
        }
        //开始创建
        StartCreateFamily(familyName);
        // Shown right after the asynchronous request is queued, before any response arrives.
        ToastUtils.showLong("正在提交，请稍候");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is identified only by code 21 and non-null data; resultCode is not
        // checked on this branch.
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            Log.i(".....", "图片地址" + pictureBean.getUri());
            Log.i(".....", "图片地址" + pictureBean.getPath());
            // Every crop writes to the same "cropped" file in the cache directory, overwriting the
            // previous one.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(pictureBean.getUri(), destination).asSquare().start(this);
        } else if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            KLog.i("图片uri路径", Crop.getOutput(data) + "");
            dismissLoading();
            UploadHead(data);
        } else {
            dismissLoading();
        }
    }



    private void UploadHead(Intent data){
        KLog.i(TAG, "开始上传图片");
        // The path is read before the network call so that the upload callback can use it after
        // the credential arrives.
        String finalSrcFileName = Crop.getOutput(data).getPath();
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("family", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {

            @Override
            public void onSuccess(CosCredential cosCredential) {
                ToastUtils.showShort("上传图章中");
                if (data!=null){
                    ivFamilyHead.setImageURI(Crop.getOutput(data));
                }
                try {
                    // Three listeners are passed: the progress lambda only logs, the result
                    // listener only reports failure, and the state lambda records success.
                    CosUploadUtils.upload(cosCredential, finalSrcFileName, CreateFamilyActivity.this, (complete, target) -> {
                                KLog.i(LogTag.COMMON, "CosCredential=" + complete + "," + target);
                            }, new CosXmlResultListener() {

                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                                }

                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                    ToastUtils.showLong("图章上传失败，请重试");
                                }
                            }, transferState -> {
                                // Any state other than COMPLETED is ignored, so a failed or
                                // partial transfer leaves isCreate false.
                                if (transferState != TransferState.COMPLETED) {
                                    return;
                                }
                                imgURL = cosCredential.getUploadFileName();
                                KLog.i(TAG,"图章地址："+imgURL);
                                isCreate = true;
                            }
                    );
                } catch (Exception e) {
                    // If starting the upload throws, the error is only logged and isCreate stays
                    // false, so CreateFamily keeps asking for an emblem.
                    Log.e("test--", String.valueOf(e.getMessage()), e);
                }

            }

            @Override
            public void onError(int status, String code) {
                // Shows the code string from the error to the user as is.
                ToastUtils.showLong(code);
            }
        });

    }
}
