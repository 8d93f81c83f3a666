/*
 * Transit screen for notification taps: when the launching intent has the customer-service extra
 * key, it opens that service with the source label, clears the intent and closes.
 */
package com.caltebex.sns.ui;

import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

/**
 * QYIntentActivity
 * <p>
 *     处理通知栏消息跳转到七鱼页面时的中转页面。intent中携带
 * “com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN”
 * 这个key的extra，表明是七鱼通知栏消息跳转
 */

public class QYIntentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
			//携带七鱼extra时打开七鱼客服
			OpenQYServiceUtils.getInstance().OpenQY("通知栏");
			// Replacing the intent removes the extra, so a later getIntent no longer sees the key.
			setIntent(new Intent());
			finish();
		}
	}
}
