package com.caltebex.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.LoginToken;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import retrofit2.Call;
import sns.backend.BackendServer;
import sns.backend.Payments;

/** What the tests share: the backend stand-in, signed-in users, and waiting for the app's threads. */
public final class TestApp {
    private static final AtomicInteger USERS = new AtomicInteger();

    static {
        BackendServer.start();
        Payments.register();
    }

    private TestApp() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what StartPageActivity asks for, as a user tapping "allow" would. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper (where Retrofit answers arrive) until the condition holds, up to 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Lets the app's requests in flight come back and be handled. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next Activity the app started, waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A request through the app's own Retrofit service, run at once; fails unless the server says success. */
    public static <T> T call(Call<ApiBean<T>> call) {
        try {
            ApiBean<T> bean = call.execute().body();
            assertEquals(bean == null ? "no body" : bean.getMessage(), ApiBean.CODE_SUCCESS, bean.getCode());
            return bean.getData();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh account name the backend accepts (8-16 letters or digits, a letter first). */
    public static String newAccount() {
        return "user" + Long.toString(System.nanoTime() % 2000000000L, 36) + USERS.incrementAndGet();
    }

    /** Registers an account and signs it in as AccountLoginActivity does, without the screens. */
    public static LoginToken signIn(String account) {
        SnsRepository repo = SnsRepository.getInstance();
        call(repo.getLoginService().accountRegister(account, "password1"));
        LoginToken token = call(repo.getLoginService().loginByUserName(account, "password1",
                "", "", "", "", "", "", "", "", "", "", "", ""));
        repo.loginSuccess(token, app());
        return token;
    }

    /** A signed-in user whose profile is complete (sex and nickname set). */
    public static LoginToken signInComplete(String account, int sex) {
        LoginToken token = signIn(account);
        call(SnsRepository.getInstance().getUserService().userInit(sex, account, null, null, 0));
        return token;
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        v.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
