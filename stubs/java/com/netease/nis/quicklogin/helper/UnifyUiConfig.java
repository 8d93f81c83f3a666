// Stand-in for the NetEase quick-login auth-page look; no auth page is shown here.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {
    public static class Builder {
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
