package com.caltebex.sns.app;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.utils.RetrofitClient;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

import butterknife.internal.ClickDebounce;

/**
 * The app under test (Robolectric picks Test + the manifest's application class). Each test gets a
 * new application and new screens, but statics live on; after each test what a new process starts
 * without is cleared: the event buses are emptied, so that screens of earlier tests, which
 * Robolectric never destroys, hear nothing; ButterKnife's clicks are enabled again (the runnable
 * that would do it goes with the test's main looper); and the repository is dropped, so that
 * answers to an earlier test's requests land in its repository, not in the next test's profile.
 */
public class TestSnsApplication extends SnsApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // A request still in flight would answer on the next test's main looper: let it come back first (up to 5 s).
        if (RetrofitClient.getInstance() != null) {
            okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) RetrofitClient.getInstance().callFactory()).dispatcher();
            for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ((Map<?, ?>) ReflectionHelpers.getField(io.rong.eventbus.EventBus.getDefault(), "subscribers")).clear();
        ClickDebounce.reset();
        ReflectionHelpers.setStaticField(SnsRepository.class, "INSTANCE", null);
    }
}
