/*
 * Starts an upload of a local file to COS object storage using the temporary credential the caller
 * passes in. That credential supplies the region, the bucket and the destination object key, and
 * MySessionCredentialProvider wraps it for signing. Every call builds a fresh service and
 * TransferManager. The method returns once the upload task is created. Progress, result and state
 * are reported through the listeners, and any of them may be null.
 */
package com.caltebex.sns.data.cos;

import android.content.Context;

import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.http.model.CosCredential;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.File;

import me.goldze.mvvmhabit.utils.KLog;

public class CosUploadUtils {

    private final static String TAG = "SNS---CosUploadUtils";

    public static void upload(CosCredential credential, String filePath, Context context,
                              CosXmlProgressListener progressListener, CosXmlResultListener resultListener, TransferStateListener stateListener) {

        // Logs the source path and its size in bytes. File.length gives 0 for a file that does not
        // exist.
        KLog.i(TAG, "开始上传：" + filePath + "," + new File(filePath).length());

        //初始化临时密钥类
        MySessionCredentialProvider cosStsCredentialProvider = new MySessionCredentialProvider(credential);
        String region = credential.getRegion();
        // All requests use HTTPS in the region named by the credential.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .builder();
        CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, cosStsCredentialProvider);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // Default transfer settings, so the SDK chooses on its own between a simple upload and a
        // multipart one.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        String bucket = credential.getBucket(); //存储桶
        // The object key comes from the credential, not from filePath, so the local file name has
        // no effect on where the object is stored.
        String cosPath = credential.getUploadFileName();
        KLog.i(LogTag.COMMON, "upload,bucket=" + bucket + ",region=" + region + ",cosPath=" + cosPath);
        //文件来源
        String srcPath = filePath;

        // 上传文件
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, null);
        // 监听进度
        if (progressListener != null) {
            cosxmlUploadTask.setCosXmlProgressListener(progressListener);
        }
        // 监听回调
        if (resultListener != null) {
            cosxmlUploadTask.setCosXmlResultListener(resultListener);
        }
        //监听状态
        if (stateListener != null) {
            cosxmlUploadTask.setTransferStateListener(stateListener);
        }

    }
}
