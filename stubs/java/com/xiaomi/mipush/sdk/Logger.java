// Stand-in for the Xiaomi push log switch: the given logger gets the SDK's tag.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
        if (logger != null) logger.setTag("MiPush");
    }
}
