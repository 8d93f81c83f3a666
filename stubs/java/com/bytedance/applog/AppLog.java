// Stand-in for ByteDance AppLog analytics: does nothing.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public class AppLog {
    public static void init(Context context, InitConfig config) {
    }

    public static void onEventV3(String event) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static void profileSet(JSONObject properties) {
    }

    public static void setUserUniqueID(String id) {
    }
}
