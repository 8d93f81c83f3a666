/*
 * Bundles what an upload needs: a bucket, a region, a target file name, a temporary secret id and
 * key, a session token, and start and expiry times.
 */
package com.caltebex.sns.data.http.model;

public class CosCredential {
    String bucket;
    String region;
    String uploadFileName;
    String tmpSecretId;
    String tmpSecretKey;
    String sessionToken;
    /**
     * The times are longs with no unit fixed here, and nothing in this class checks expiry against
     * the clock.
     */
    long startTime;
    long expiredTime;

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
