/*
 * Wraps one fixed CosCredential as a lifecycle credential provider for the cloud storage SDK,
 * which asks fetchNewCredentials for keys.
 */
package com.caltebex.sns.data.cos;

import com.caltebex.sns.data.http.model.CosCredential;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

/**
 * Hands COS the temporary keys of one CosCredential issued by the backend (cos/getCredential).
 */
public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {
    private final CosCredential credential;

    public MySessionCredentialProvider(CosCredential credential) {
        this.credential = credential;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() {
        // Each call rebuilds the credentials from the one stored CosCredential, so the keys and
        // times never change; getting different keys needs a new provider.
        return new SessionQCloudCredentials(credential.getTmpSecretId(), credential.getTmpSecretKey(),
                credential.getSessionToken(), credential.getStartTime(), credential.getExpiredTime());
    }
}
