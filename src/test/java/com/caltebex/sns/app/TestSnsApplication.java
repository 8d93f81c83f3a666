package com.caltebex.sns.app;

import com.caltebex.sns.data.SnsRepository;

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
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ((Map<?, ?>) ReflectionHelpers.getField(io.rong.eventbus.EventBus.getDefault(), "subscribers")).clear();
        ClickDebounce.reset();
        ReflectionHelpers.setStaticField(SnsRepository.class, "INSTANCE", null);
    }
}
