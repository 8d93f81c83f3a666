/*
 * Drives the app screen by screen without a device, printing each screen's texts and writing a
 * picture of it to a file. run takes one of two paths. Either it signs in and opens a named
 * screen, or it takes the launcher path: follow opens the splash and the one screen that starts,
 * the account is typed into the account login, and the screen the button starts is shown. show
 * lays out, records and draws each screen, and collect gathers its texts depth-first.
 */
package com.caltebex.sns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.StartPageActivity;
import com.caltebex.sns.ui.login.AccountLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): runs the app in Robolectric against the backend stand-in, follows
 * the screens it opens from the launcher, and prints each screen's class and visible texts, with a
 * PNG of it under target/screens/. With -Dscreen=<Activity class> (extras as -Dextra.KEY=VALUE) it
 * signs in first and opens that screen. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        TestApp.grantPermissions();
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            TestApp.signInComplete(TestApp.newAccount(), 1);
            Intent intent = new Intent(TestApp.app(), Class.forName(screen));
            // Each property extra.KEY becomes a string extra KEY. substring(6) drops the six
            // characters of "extra.", so extra.userId=5 gives the extra userId with the value "5".
            System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("extra."))
                    .forEach(k -> intent.putExtra(k.substring(6), System.getProperty(k)));
            follow(intent, 0);
            return;
        }
        // The 1 lets follow open the splash and then the single screen it starts by itself. That
        // last screen becomes the parent of the account login intent.
        Activity login = follow(new Intent(TestApp.app(), StartPageActivity.class), 1);
        // Sign in as a user would: an account made on the stand-in, typed into the account login.
        String account = TestApp.newAccount();
        TestApp.signInComplete(account, 1);
        // Clearing the stored token leaves the account registered and profiled but signed out, so
        // the typed login below does the real sign-in.
        SnsRepository.getInstance().setUserToken("");
        Activity accountLogin = show(Robolectric.buildActivity(AccountLoginActivity.class,
                new Intent(login, AccountLoginActivity.class)).setup().get());
        ((EditText) accountLogin.findViewById(R.id.et_account)).setText(account);
        ((EditText) accountLogin.findViewById(R.id.et_password)).setText("password1");
        accountLogin.findViewById(R.id.bt_enter).performClick();
        follow(TestApp.nextStarted(), 0);
    }

    /** Opens the screen and then up to `more` screens it starts by itself. */
    private static Activity follow(Intent intent, int more) throws Exception {
        Activity activity = null;
        // The loop ends early when a screen starts nothing within the wait, because intent then
        // becomes null.
        for (int i = 0; i <= more && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = show(Robolectric.buildActivity(type, intent).setup().get());
            if (i < more) {
                Intent[] next = new Intent[1];
                // Each settle idles ten times with 50 ms sleeps, so the wait for a next screen
                // lasts up to about 50 s.
                for (int t = 0; t < 100 && next[0] == null; t++) {
                    TestApp.settle();
                    next[0] = shadowOf(TestApp.app()).getNextStartedActivity();
                }
                intent = next[0];
            }
        }
        return activity;
    }

    private static Activity show(Activity activity) throws Exception {
        TestApp.settle();
        View root = activity.getWindow().getDecorView();
        // The 720 by 1280 layout matches the bitmap below, so the drawing covers exactly the
        // laid-out screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName());
        texts.forEach(t -> System.out.println("   " + t));
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // A later screen of the same class overwrites the earlier PNG, because the file name uses
        // only the simple class name.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + png.getPath() + "]");
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText reports its hint instead, so empty input fields still show what
            // they ask for.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            // A null hint or text that is only spaces is skipped, and kept texts are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
