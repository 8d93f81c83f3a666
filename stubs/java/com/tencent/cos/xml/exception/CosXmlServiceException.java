// Stand-in for the Tencent COS server-side error (there is no server here to give one).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private String requestId, serviceCode;

    public String getRequestId() {
        return requestId;
    }

    public String getServiceCode() {
        return serviceCode;
    }
}
