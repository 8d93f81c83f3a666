// Stand-in for the Huawei HMS instance id: the token is a UUID made on this machine.
package com.huawei.hms.aaid;

import java.util.UUID;

public class HmsInstanceId {
    private final String token = UUID.randomUUID().toString();

    public String getToken(String appId, String scope) {
        return token;
    }
}
