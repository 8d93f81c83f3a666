// Stand-in for the Alipay identity-verify SDK: no Alipay verify service here, so startService answers "not available".
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ServiceFactory {

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public String getBizCode(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void startService(Activity activity, JSONObject params, ICallback callback) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝认证不可用");
        callback.onResponse(result);
    }
}
