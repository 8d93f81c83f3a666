// Stand-in for a Tencent COS request.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket, cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    @Override
    public String toString() {
        return bucket + "/" + cosPath;
    }
}
