package com.caltebex.sns.app;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The app under test (Robolectric picks Test + the manifest's application class). The event buses
 * are process-wide, but each test gets a new application and new screens: the buses are emptied
 * after each test so that screens of earlier tests, which Robolectric never destroys, hear nothing.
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
    }
}
