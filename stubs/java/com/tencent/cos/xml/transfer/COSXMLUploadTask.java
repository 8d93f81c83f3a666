// Stand-in for the Tencent COS upload task: copies the local file to the service's folder for bucket/key, reporting bytes, states and the result.
package com.tencent.cos.xml.transfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask {
    private static final int INVALID_ARGUMENT = 10000, IO_ERROR = 10004;
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        // The copy is posted to the main looper, so it and every progress, state and result
        // callback run on the main thread. The real task transfers on background threads.
        new Handler(Looper.getMainLooper()).post(this::run);
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    private void run() {
        File src = srcPath == null ? null : new File(srcPath);
        if (src == null || !src.isFile() || TextUtils.isEmpty(request.bucket) || TextUtils.isEmpty(request.cosPath)) {
            fail(new CosXmlClientException(INVALID_ARGUMENT, "no file to upload at " + srcPath + " for " + request));
            return;
        }
        state(TransferState.IN_PROGRESS);
        File dest = service.localObject(request.bucket, request.cosPath);
        try {
            service.checkCredentials();
            dest.getParentFile().mkdirs();
            long total = src.length(), done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (progressListener != null) progressListener.onProgress(done, total);
                }
            }
        } catch (Exception e) {
            fail(new CosXmlClientException(IO_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        state(TransferState.COMPLETED);
        if (resultListener != null) {
            CosXmlResult result = new CosXmlResult();
            result.httpCode = 200;
            result.httpMessage = "OK";
            result.accessUrl = Uri.fromFile(dest).toString();
            resultListener.onSuccess(request, result);
        }
    }

    private void fail(CosXmlClientException e) {
        state(TransferState.FAILED);
        if (resultListener != null) resultListener.onFail(request, e, null);
    }

    private void state(TransferState state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }
}
