// Stand-in for the Alipay identity-verify SDK. Without the Alipay app (nothing on the device opens alipays: links)
// startService answers "not available". With it, the stand-in plays Alipay and a user who passes the face check: it
// passes the check on the certify page the app's server issued (params "url"), reports 9001 and opens the return link
// that page sends back to, as Alipay returns to the app.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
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
        String url = params.getString("url");
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        if (url == null || alipay.resolveActivity(activity.getPackageManager()) == null) {
            callback.onResponse(result("4000", "支付宝认证不可用"));
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String back = passCheck(url);
            main.post(() -> {
                if (back == null) {
                    callback.onResponse(result("4000", "认证失败"));
                    return;
                }
                callback.onResponse(result("9001", "等待支付宝端完成认证"));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(back)));
            });
        }, "alipay-verify").start();
    }

    /** The user passes the face check on the certify page; the link the page sends back to, or null. */
    private static String passCheck(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "passed=1").openConnection();
            c.setInstanceFollowRedirects(false);
            String back = c.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ? c.getHeaderField("Location") : null;
            c.disconnect();
            return back;
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> result(String status, String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        return result;
    }
}
