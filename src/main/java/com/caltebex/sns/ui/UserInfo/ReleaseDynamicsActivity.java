/*
 * Screen for writing and publishing a post with up to nine images and the device's last known
 * coordinates. Each picked image is uploaded to COS as soon as it is chosen, using a credential
 * fetched for it from the repository, and on success three lists are appended together on the main
 * thread: uploaded names, local paths and bitmaps. These lists stay index-aligned so that the
 * adapter's long-press delete can remove the same slot from all three. A location client, started
 * in onCreate and stopped in onDestroy, keeps latitude and longitude updated. The title button
 * checks that there is text or at least one uploaded image, then ReleaseDynamics sends the text,
 * the uploaded names and the coordinates once.
 */
package com.caltebex.sns.ui.UserInfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 动态发布页面
 */
public class ReleaseDynamicsActivity extends BaseActivity {

    private final String TAG = "SNS--ReleaseDynamicsActivity";
    @BindView(R.id.et_dynamics)
    EditText etDynamics;
    @BindView(R.id.tv_text_num)
    TextView tv_text_num;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    //图片资源类型
    private List<Bitmap> imgBitmapsList;
    //上传后的图片名集合
    private List<String> uploadImgList;
    private List<String> imgList;
    //RecyclerView适配器
    private ReleaseDynamicsAdapter adapter;
    /**
     * Starts at 9, which sizes uploadImg, since field initializers run in order. It is later
     * reused as the number of images still allowed, and the array keeps its length of 9.
     */
    private int intMaxPhoto = 9;
    private String strContent;
    /**
     * True while a publish request is in flight, so repeated taps do not send it again. It is
     * cleared only on error.
     */
    private boolean isRelease;
    /**
     * Uploaded file names are copied to the front of this array before publishing. Slots past the
     * current count are cleared to null.
     */
    private String[] uploadImg = new String[intMaxPhoto];
    private String strUploadImg;
    private int position;
    //定位的经纬度
    private Double longitude;
    /**
     * Both coordinates stay null until the listener gets a usable fix, and are passed to save as
     * they are.
     */
    private Double latitude;

    private boolean isEnd = false;

    private LocationClient locationClient;
    private MyLocationListener myLocationListener;



    /**
     * Built during construction on the main thread, so posted runnables and messages run there.
     * Any message just refreshes the photo grid. Returning false means no further handling is
     * claimed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            adapter.notifyDataSetChanged();
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_dynamics);
        ButterKnife.bind(this);
        initTitle("发布动态");
        initLocationOption();
        //添加标题右侧按钮
        setTitleRight("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                strContent = etDynamics.getText().toString();
                //判断输入的是否为空
                if (TextUtils.isEmpty(strContent) && (uploadImgList == null || uploadImgList.size() <= 0)) {
                    ToastUtils.showLong("动态不能为空");
                    return;
                }
                ReleaseDynamics();
            }
        });
        initReyclerView();
        TextChangedListener();
    }

    private void initReyclerView() {
        //图片资源类型
        imgBitmapsList = new ArrayList<>();
        uploadImgList = new ArrayList<>();
        imgList = new ArrayList<>();

        adapter = new ReleaseDynamicsAdapter(this, imgBitmapsList, new ReleaseDynamicsAdapter.OnAddOnclickListener() {
            @Override
            public void onClick() {
                // The picker limit is the remaining slots. For example, with 4 images already
                // present, up to 5 can be picked.
                intMaxPhoto = 9 - imgBitmapsList.size();
                PictureSelector.create(ReleaseDynamicsActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(intMaxPhoto)
                        .isCompress(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                KLog.i("选中图片数量" + result.size());
                                if (result.size() > 0) {
                                    for (LocalMedia localMedia : result) {
                                        String strSrcFileName;
                                        // The compression flag of the first result decides the
                                        // source path for every result. On API 29 and above,
                                        // compressed files are read from getAndroidQToPath.
                                        if (result.get(0).isCompressed()) {
                                            strSrcFileName = Build.VERSION.SDK_INT >= 29 ? localMedia.getAndroidQToPath() : localMedia.getPath();
                                        } else {
                                            strSrcFileName = localMedia.getPath();
                                        }

                                        // Each picked image gets its own credential and upload.
                                        // The uploads run independently, so images are appended in
                                        // the order their uploads succeed, not the order they were
                                        // picked.
                                        Call CosUpload = SnsRepository.getInstance().getCosService().getCredential("dynamicImg", "jpeg");
                                        String finalSrcFileName = strSrcFileName;
                                        SnsRepository.getInstance().execute(CosUpload, new HttpCallBack<CosCredential>() {
                                            @Override
                                            public void onSuccess(CosCredential data) {
                                                KLog.i(LogTag.COMMON, "CosCredential=" + data.getUploadFileName());
                                                try {
                                                    CosUploadUtils.upload(
                                                            data,
                                                            finalSrcFileName,
                                                            getApplicationContext(),
                                                            null,
                                                            new CosXmlResultListener() {
                                                                @Override
                                                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                                                    // The bitmap is decoded before posting. All three
                                                                    // lists are then appended in a single runnable on
                                                                    // the main thread, so they never differ in length
                                                                    // when the grid is refreshed by the message that
                                                                    // follows.
                                                                    Bitmap bitmap = BitmapFactory.decodeFile(finalSrcFileName);
                                                                    handler.post(() -> {
                                                                        uploadImgList.add(data.getUploadFileName());
                                                                        imgList.add(finalSrcFileName);
                                                                        imgBitmapsList.add(bitmap);
                                                                        handler.sendMessage(new Message());
                                                                    });
                                                                }

                                                                @Override
                                                                public void onFail(CosXmlRequest request, CosXmlClientException
                                                                        exception, CosXmlServiceException serviceException) {
                                                                    // Nothing is appended on failure, so the image does
                                                                    // not appear and its name is not published.
                                                                    handler.post(() -> ToastUtils.showLong("图片上传失败，请重试"));
                                                                }
                                                            },
                                                            state -> KLog.i(LogTag.COMMON, "CosCredential=onStateChanged=" + state.name()));
                                                } catch (Exception e) {
                                                    // If starting the upload throws, the error is only
                                                    // logged and the image is not added.
                                                    Log.e("test--", String.valueOf(e.getMessage()), e);
                                                }
                                            }

                                            @Override
                                            public void onError(int code, String errorMessage) {
                                                KLog.e(LogTag.COMMON, code + "," + errorMessage);
                                                ToastUtils.showLong("图片上传失败，请重试");
                                            }
                                        });
                                    }


                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }, new ReleaseDynamicsAdapter.OnLongDeleteOnclickListener() {
            @Override
            public void onClick(int position) {
                // The same index is removed from all three lists to keep them aligned. For
                // example, deleting slot 1 of three images leaves slots 0 and 2 shifted to 0 and 1
                // in every list.
                imgBitmapsList.remove(position);
                imgList.remove(position);
                uploadImgList.remove(position);
                adapter.notifyDataSetChanged();
                ToastUtils.showLong("删除照片");
            }
        });
        // Three columns, so nine images fill three rows.
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhoto.setAdapter(adapter);
    }


    private void TextChangedListener() {
        //监听输入
        etDynamics.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //重新计算字数
                tv_text_num.setText(s.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发布动态时上传图片
     */
    private void UploadImg() {
        for (int i = 0; i < imgList.size(); i++) {
            String finalSrcFileName = imgList.get(i);
            Call call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
            SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
                @Override
                public void onSuccess(CosCredential data) {
                    uploadImg[position] = data.getUploadFileName();
                    KLog.i(LogTag.COMMON, "CosCredential=" + data.getUploadFileName());
                    try {
                        CosUploadUtils.upload(
                                data,
                                finalSrcFileName,
                                getApplicationContext(),
                                null,
                                new CosXmlResultListener() {
                                    @Override
                                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                        if (position >= imgList.size()) {
                                            KLog.i(TAG, "发布动态" + uploadImg.toString());
                                            ReleaseDynamics();
                                        }
                                        position++;

                                    }

                                    @Override
                                    public void onFail(CosXmlRequest request, CosXmlClientException
                                            exception, CosXmlServiceException serviceException) {
                                        position++;
                                    }
                                },
                                state -> KLog.i(LogTag.COMMON, "CosCredential=onStateChanged=" + state.name()));
                    } catch (Exception e) {
                        Log.e("test--", Objects.requireNonNull(e.getMessage()));
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {
                    KLog.e(LogTag.COMMON, code + "," + errorMessage);
                }
            });
        }
    }

    /**
     * Copies the uploaded names into the fixed nine-slot array. For example, two names fill slots
     * 0 and 1 and set slots 2 to 8 to null, which clears names left over from an earlier call.
     */
    private void ReleaseDynamics() {
        //将已上传的图片名复制到数组
        if (uploadImgList != null) {
            for (int i = 0; i < uploadImg.length; i++) {
                uploadImg[i] = i < uploadImgList.size() ? uploadImgList.get(i) : null;
            }
        }
        //防止一次点击重复执行

        if (!isRelease) {
            Log.i("发布动态", "longitude:" + longitude + ",latitude" + latitude);
            // Sends the text, the name array and the current coordinates, which may still be null
            // if no fix has arrived.
            Call loginCall = SnsRepository.getInstance().getUserListService().save(strContent, uploadImg, longitude, latitude);
            SnsRepository.getInstance().execute(loginCall, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    ToastUtils.showLong("发布成功");
                    // On success the screen closes, so isRelease is not reset.
                    finish();
                }

                @Override
                public void onError(int code, String errorMessage) {
                    ToastUtils.showLong("发布失败，请重试");
                    // Clearing the flag lets the user tap publish again after a failure.
                    isRelease = false;
                }
            });
            // The flag is set right after the request is queued, which blocks further taps until
            // the error callback clears it.
            isRelease = true;
        }

    }

    private void initLocationOption() {
        //定位服务的客户端，只支持在主线程中启动
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        // The listener is registered before start so that it receives the first result.
        myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //设置定位模式为高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型，gcj02：国测局坐标
        locationOption.setCoorType("gcj02");

        //设置发起定位请求的间隔，单位ms
        locationOption.setScanSpan(1000);

        //需要地址信息
        locationOption.setIsNeedAddress(true);

        //需要位置描述信息
        locationOption.setIsNeedLocationDescribe(true);

        //不需要设备方向结果
        locationOption.setNeedDeviceDirect(false);

        //GPS有效时按照1S/1次频率输出GPS结果
        locationOption.setLocationNotify(true);

        //stop的时候不杀死定位进程
        locationOption.setIgnoreKillProcess(true);

        locationOption.setIsNeedLocationDescribe(true);

        //需要周边POI信息
        locationOption.setIsNeedLocationPoiList(true);

        locationOption.SetIgnoreCacheException(false);

        //使用gps
        locationOption.setOpenGps(true);

        //不需要高度信息
        locationOption.setIsNeedAltitude(false);

        //打开自动回调位置模式，位置发生变化就会主动回调
        locationOption.setOpenAutoNotifyMode();
        locationOption.setOpenAutoNotifyMode(3000, 1, 1);

        //为定位客户端设置定位参数
        locationClient.setLocOption(locationOption);

        //启动定位，定位结果在注册的监听回调中返回
        locationClient.start();

    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped, so no further location callbacks
        // write into this finished activity.
        if (locationClient != null) {
            locationClient.unregisterLocationListener(myLocationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }


    /**
     * An inner, non-static class, so it writes straight into the activity's latitude and longitude
     * fields.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i("发布动态", "longitude:" + location.getLongitude() + ",latitude:" + location.getLatitude());
            // A reading where either coordinate equals Double.MIN_VALUE, the smallest positive
            // double, is skipped and the previous coordinates are kept.
            if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                //设置经纬度
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                Log.i("发布动态", "longitude:" + longitude + ",latitude" + latitude);
            }

        }
    }

}
