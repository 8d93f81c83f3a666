// Stand-in for the Tencent COS service: no COS server here; a bucket is a folder of the app's files dir (cos/<bucket>/<key>).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Signing needs the credentials: a provider that can't give them fails the request. */
    public void checkCredentials() throws QCloudClientException {
        if (credentialProvider.getCredentials() == null) throw new QCloudClientException("no credentials");
    }

    public File localObject(String bucket, String cosPath) {
        return new File(context.getFilesDir(), "cos/" + bucket + "/" + cosPath);
    }
}
