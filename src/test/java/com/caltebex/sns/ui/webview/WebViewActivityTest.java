/*
 * Robolectric tests for the web page screen. Given EXTRA_URL and EXTRA_TITLE, it shows the title
 * and loads that url in its WebView. Without EXTRA_URL it shows a toast and finishes.
 */
package com.caltebex.sns.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sns.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsTheUrlUnderTheGivenTitle() {
        // The url points at a page on the test backend, but only the url handed to the WebView is
        // checked, not the page content.
        String url = BackendServer.url() + "h5/service.html";
        Intent intent = new Intent(TestApp.app(), WebViewActivity.class).putExtra("EXTRA_URL", url).putExtra("EXTRA_TITLE", "用户服务协议");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户服务协议", TestApp.text(activity, R.id.tv_Title));
        // Robolectric's WebView shadow records the url given to loadUrl, which is what
        // getLastLoadedUrl returns.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void missingUrlClosesWithAMessage() {
        // Only the title extra is set, so the missing url alone must make the screen close.
        Intent intent = new Intent(TestApp.app(), WebViewActivity.class).putExtra("EXTRA_TITLE", "用户隐私协议");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("链接地址为空", TestApp.latestToast());
        assertTrue(activity.isFinishing());
    }
}
