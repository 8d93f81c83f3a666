/*
 * Robolectric tests for the launch screen: with no token it registers the device and opens login;
 * with a deep link it forwards the link's parameters to the home screen; and it reacts to the
 * server's startup answer. The backend's responses are steered with JVM system properties, which
 * each test sets before building the activity and clears in finally so the next test sees the
 * default answers. Dialogs appear asynchronously, so each test polls for them with idleUntil
 * before clicking.
 */
package com.caltebex.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.TestApp;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    public void probesServerRegistersDeviceAndOpensLoginWithoutToken() {
        // Granting permissions first keeps the launch from stopping at a permission request.
        TestApp.grantPermissions();
        Robolectric.buildActivity(StartPageActivity.class).setup();

        Intent next = TestApp.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A non-empty device id shows the device was registered during startup.
        assertFalse(TextUtils.isEmpty(SnsRepository.getInstance().getDevId()));
    }

    @Test
    public void aLinkHandsItsQueryParametersToTheMainScreen() {
        TestApp.grantPermissions();
        TestApp.signInComplete(TestApp.newAccount(), 1);
        // Three query parameters: intent becomes the "action" extra, param is URL-encoded JSON
        // passed on decoded, and wp goes to a static field.
        Uri link = Uri.parse("sns://start?intent=lucky&param=" + Uri.encode("{\"toUid\":7,\"grade\":2}") + "&wp=w1");
        Robolectric.buildActivity(StartPageActivity.class,
                new Intent(TestApp.app(), StartPageActivity.class).setData(link)).setup();

        Intent main = TestApp.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("lucky", main.getStringExtra("action"));
        assertEquals("{\"toUid\":7,\"grade\":2}", main.getStringExtra("param"));
        assertEquals("w1", SnsApplication.webParam);
        // webParam is static and outlives the test, so it is reset to keep it from leaking into
        // later tests.
        SnsApplication.webParam = null;
    }

    @Test
    public void refusedSystemOptionsShowTheServersErrorWhoseOkClosesTheApp() {
        TestApp.grantPermissions();
        // This property makes the startup request come back with the given text as its error
        // message, which the dialog below must show.
        System.setProperty("sns.backend.maintenance", "系统维护中");
        try {
            StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
            TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog error = ShadowDialog.getLatestDialog();
            assertEquals("系统维护中", ((TextView) error.findViewById(R.id.tv_content)).getText().toString());
            // Confirming the error dialog finishes the launch screen, closing the app.
            error.findViewById(R.id.tv_ok).performClick();
            assertTrue(start.isFinishing());
        } finally {
            System.clearProperty("sns.backend.maintenance");
        }
    }

    @Test
    public void aForcedUpdateOpensTheUpdaterDialogWhoseOkOpensTheDownload() {
        TestApp.grantPermissions();
        // These three properties announce version 2, named 1.1.0, as a forced update.
        System.setProperty("sns.backend.latestVersion", "2");
        System.setProperty("sns.backend.latestVersionName", "1.1.0");
        System.setProperty("sns.backend.forceUpdate", "true");
        try {
            Robolectric.buildActivity(StartPageActivity.class).setup();
            TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            // The first dialog's commit button hands over to the updater library's dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
            // The updater dialog appears asynchronously, so the test waits for its title view
            // before reading it.
            TestApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(com.king.app.dialog.R.id.tvDialogTitle) != null);
            Dialog updater = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本V1.1.0", ((TextView) updater.findViewById(com.king.app.dialog.R.id.tvDialogTitle)).getText().toString());
            // Confirming in the updater opens the download page in a viewer instead of downloading
            // in-app.
            updater.findViewById(com.king.app.dialog.R.id.btnDialogConfirm).performClick();

            Intent download = TestApp.nextStarted();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("/h5/download.html", download.getData().getPath());
        } finally {
            System.clearProperty("sns.backend.latestVersion");
            System.clearProperty("sns.backend.latestVersionName");
            System.clearProperty("sns.backend.forceUpdate");
        }
    }
}
