/*
 * Update-check reply with an apk URL, a new version name and a description; needUpdate is a raw
 * int with no meaning fixed here.
 */
package com.caltebex.sns.data.http.model;

public class AppUpdateInfo {
    String apkUrl;
    int needUpdate;
    String newVersionName;
    String updateDesc;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }
}
