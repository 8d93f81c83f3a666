/*
 * Shows the new version's name and upgrade notes with "update now" and "later" buttons. Update
 * starts an AppUpdater download of the event's apk url, shows a downloading toast and closes the
 * dialog; later uses the base class's default dismiss.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.event.AppUpgradeEvent;
import com.king.app.updater.AppUpdater;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Offers a new version (AppUpgradeEvent); update downloads its apk with AppUpdater.
 */
public class AppUpgradeDialog extends CommonDialog {

    public AppUpgradeDialog(Context context, AppUpgradeEvent event) {
        super(context, "发现新版本 " + event.getVersionName(), event.getUpgradeDesc());
        okText = "立即更新";
        cancelText = "以后再说";
        showCancel = true;
        // Setting okClick replaces the base default, so this listener must report the click and
        // dismiss the dialog itself.
        okClick = v -> {
            Tracker.onClick(v);
            new AppUpdater.Builder().setUrl(event.getApkUrl()).build(context).start();
            ToastUtils.showShort("下载中...");
            dismiss();
        };
    }
}
