// Stand-in for the QiYu notification settings.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public String contentTitle;
    public Class<? extends Activity> notificationEntrance;
}
