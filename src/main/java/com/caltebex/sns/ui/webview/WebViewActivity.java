/*
 * Shows a web page inside the app. onCreate reads the title and url extras, enables JavaScript and
 * DOM storage, and installs two clients. The WebViewClient keeps http and https links in the view
 * and hands any other scheme to the system through ACTION_VIEW. The WebChromeClient copies the
 * page title into the header only when no title was passed. An empty url shows a toast and
 * finishes before anything loads.
 */
package com.caltebex.sns.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * In-app browser: opens EXTRA_URL under the title EXTRA_TITLE (the page's own title when that is
 * empty). Links stay in the view; Back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "SNS--WebViewActivity";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_web_view);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null extra becomes "", so the header starts blank and the page title can fill it
        // later.
        initTitle(title == null ? "" : title);
        KLog.i(TAG, "url=" + url);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // The "http" prefix matches both http and https; returning false lets the WebView
                // load the link itself.
                if (link.startsWith("http")) return false;
                try {
                    // Any other scheme, such as a mailto: link, is handed to whatever app handles
                    // ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    KLog.e(TAG, e);
                }
                // true is returned even when startActivity fails, so the WebView never tries to
                // load a non-http link.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured in onCreate, so a title passed by the caller is
                // never replaced by the page's title.
                if (TextUtils.isEmpty(title)) setTitleText(pageTitle);
            }
        });
        if (TextUtils.isEmpty(url)) {
            // The toast text means "link address is empty".
            ToastUtils.showShort("链接地址为空");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history first; the activity closes only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
