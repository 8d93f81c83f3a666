package com.caltebex.sns.utils;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 * The look of the one-key login page.
 */
public class QuickLoginUiConfig {

    public static UnifyUiConfig getUiConfig(Context context) {
        return new UnifyUiConfig.Builder().build(context);
    }
}
