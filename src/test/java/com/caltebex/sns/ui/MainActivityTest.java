/*
 * Covers MainActivity after sign-in. Its bottom bar has four tabs that switch the navigation
 * host's shown fragment. A system HTTP proxy set at launch raises a warning dialog. Logging out
 * from MeSetUpActivity finishes the main screen and starts LoginActivity.
 */
package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.dynamic.DynamicFragment;
import com.caltebex.sns.ui.home.HomeFragment;
import com.caltebex.sns.ui.login.LoginActivity;
import com.caltebex.sns.ui.me.MeFragment2;
import com.caltebex.sns.ui.me.MeSetUpActivity;
import com.caltebex.sns.ui.message.MessageMainNewFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The navigation host keeps its current destination as the primary navigation fragment of
        // its child manager, so this returns the fragment of the selected tab.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void showsFourTabsAndSwitchesBetweenThem() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling lets the start destination's fragment transaction run before the fragment is
        // read.
        TestApp.settle();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertTrue(shown(activity) instanceof HomeFragment);

        nav.setSelectedItemId(R.id.navigation_dynamic);
        // Each tab switch commits a fragment transaction, so the test settles before checking the
        // fragment.
        TestApp.settle();
        assertTrue(shown(activity) instanceof DynamicFragment);
        nav.setSelectedItemId(R.id.navigation_message);
        TestApp.settle();
        assertTrue(shown(activity) instanceof MessageMainNewFragment);
        nav.setSelectedItemId(R.id.navigation_me);
        TestApp.settle();
        assertTrue(shown(activity) instanceof MeFragment2);
    }

    @Test
    public void aSystemProxyIsWarnedOfAtLaunch() {
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // Proxy properties are JVM-wide, so they are set only around setup, where the check runs,
        // and cleared in finally so later tests do not see them.
        System.setProperty("http.proxyHost", "proxy.example");
        System.setProperty("http.proxyPort", "3128");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        TestApp.settle();
        // Other dialogs may also be shown, so every shown dialog is scanned, and the test passes
        // if any showing one carries the warning text in tv_content.
        boolean warned = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView content = dialog.findViewById(R.id.tv_content);
            warned |= dialog.isShowing() && content != null && "请勿使用代理网络登录".contentEquals(content.getText());
        }
        assertTrue(warned);
    }

    @Test
    public void logoutReturnsToLogin() {
        TestApp.signInComplete(TestApp.newAccount(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.settle();
        // The settings screen is built on its own, yet its loginOut must still finish the running
        // main activity.
        MeSetUpActivity setUp = Robolectric.buildActivity(MeSetUpActivity.class).setup().get();
        setUp.findViewById(android.R.id.content).getRootView();
        // Earlier starts are cleared so nextStarted returns the login screen started by the
        // logout.
        org.robolectric.Shadows.shadowOf(TestApp.app()).clearNextStartedActivities();
        // loginOut is called directly with null rather than through its button.
        setUp.loginOut(null);
        // The test waits for main to finish before reading the started intent, so the logout's
        // work has run by then.
        TestApp.idleUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
    }
}
