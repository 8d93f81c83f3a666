/*
 * Concrete face-detection screen: tapping the confirm button with a non-empty userId extra
 * requests a frame capture from the base class, records the detection time, starts the face-image
 * upload and, if the IM client is connected, opens a one-to-one video call to that user. The
 * upload is a chain of callbacks: fetch storage credentials, upload the JPEG at a fixed
 * external-storage path, then send the uploaded file name to the call-review endpoint. The
 * credential error, the upload failure, an exception during upload set-up and the review request's
 * success each close the activity. The renderer built here reads mFrontCameraOrientation, which
 * the base onCreate assigns just before calling initFURenderer.
 */
package com.caltebex.sns.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.faceunity.nama.NewFURenderer;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import io.rong.callkit.RongCallKit;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class BaseFaceDetectionActivity extends FaceDetectionActivity {
    public static final String TAG = "SNS--BaseFaceDetectionActivity";

    /**
     * Target user taken from the launching intent; the tap handler stops when it is null or empty,
     * and it is also the callee passed to the video call.
     */
    private String userId;

    @Override
    protected void onCreate() {
        // Runs at the end of the base onCreate(Bundle), after tvOk and the other views have been
        // bound, so the listener below can be attached here.
        userId = getIntent().getStringExtra("userId");
        KLog.i(TAG, "用户ID：" + userId);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);

                if (TextUtils.isEmpty(userId)) {
                    KLog.i(TAG, "获取UserId失败");
                    ToastUtils.showLong("获取UserId失败");
                    return;
                }

                // Only raises the capture flags; the frame itself is read back later on the render
                // thread, when the next frame passes through onDrawFrame.
                takePic();
                SnsRepository.getInstance().setFaceDetectTime(System.currentTimeMillis());
                //上传人脸照片
                uploadImg();

                //判断IM是否已经连接
                RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
                // The call is placed only when the status equals CONNECTED; in any other state the
                // call is skipped, while the upload started above still proceeds.
                if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                    RongCallKit.startSingleCall(BaseFaceDetectionActivity.this, userId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                }
            }
        });
    }

    @Override
    protected NewFURenderer initFURenderer() {
        // Allows up to four tracked faces and uses the front-camera orientation. Both listeners
        // are this activity, so tracking-status changes reach the base class handler and debug FPS
        // values reach onFpsChange below.
        return new NewFURenderer.Builder(this)
                .maxFaces(4)
                .inputImageOrientation(mFrontCameraOrientation)
                .inputTextureType(1)
                .setOnFUDebugListener(this)
                .setOnTrackingStatusChangedListener(this)
                .build();
    }

    /**
     * 上传人脸照片
     */
    private void uploadImg() {
        upload();
    }


    /**
     * 截图
     *
     * @param activity:指定的activity
     * @return bitmap:返回bitmap
     */
    public Bitmap shotActivityNoStatusBar(Activity activity) {
        // The snapshot comes from the GL surface view, and null is returned if it has not been
        // bound yet.
        View view = mGlSurfaceView;
        if (view == null) return null;

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Re-measures with EXACTLY specs at the current size and lays the view out at its
            // current position, so the measured width and height used for the crop below match
            // what is on screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                    view.getHeight(), View.MeasureSpec.EXACTLY));

            view.layout((int) view.getX(), (int) view.getY(),
                    (int) view.getX() + view.getMeasuredWidth(), (int) view.getY() + view.getMeasuredHeight());

        } else {
            // Older platforms: UNSPECIFIED specs let the view pick its own size, and it is laid
            // out from the origin.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            //4. 显示到指定位置
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        //5. 获取位图 --> 把控件上的内容绘制到位图上
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //6. 释放绘图缓存
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();

        return bitmap;
    }


    /**
     * 保存bitmap到本地
     *
     * @param bitmap
     * @return void
     */
    public static void saveImage(Bitmap bitmap) {
        // Writes to the same directory and file name that upload reads, replacing any earlier
        // face_img.jpg, at JPEG quality 100.
        String mSaveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JRYY/ScreenShot/";

        File fileDir = new File(mSaveFilePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, "face_img.jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream here when it was opened but compress or flush threw; on the normal
            // path it was already closed inside the try.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 上传人脸检测照片
     *
     * @return void
     */
    private void upload() {
        // Built the same way as the saveImage path; the upload uses whatever file is at this path
        // when the credential response arrives.
        String mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JRYY/ScreenShot/" + "face_img" + ".jpg";

        //获取桶信息
        Call call = SnsRepository.getInstance().getCosService().getCredential("call_out_review",
                "jpeg");
        // Credentials are requested for the call_out_review scene with type jpeg; the result comes
        // back through this HttpCallBack.
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {

            @Override
            public void onSuccess(CosCredential data) {
                try {
                    // The credential object supplies the upload target and later the object name
                    // sent for review; upload progress is only logged.
                    CosUploadUtils.upload(data, mPath, BaseFaceDetectionActivity.this,
                            (progress, max) -> KLog.i(LogTag.COMMON, "CosCredential=" + progress + "," + max),
                            new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result) {
                                    KLog.i(TAG, "人脸截图地址：" + data.getUploadFileName());
                                    //上传截图地址
                                    Call call = SnsRepository.getInstance().getCallService().call_out_review(data.getUploadFileName());
                                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    finish();
                                }
                            }, null);
                } catch (Exception e) {
                    // Catches exceptions thrown while setting up the upload and closes the screen
                    // just as the failure callbacks do.
                    finish();
                    KLog.e(TAG, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                finish();
                KLog.i(TAG, "获取桶信息失败：" + errorMsg);
            }
        });
    }

    public void takePic() {
        // Guards against overlapping captures: mIsTakingPic stays true until the base class bitmap
        // listener clears it, so taps before then do not queue a second capture.
        if (mIsTakingPic) {
            return;
        }
        mIsNeedTakePic = true;
        mIsTakingPic = true;
    }

    /**
     * Debug FPS and render-time values are ignored.
     */
    @Override
    public void onFpsChange(double fps, double renderTime) {

    }
}
