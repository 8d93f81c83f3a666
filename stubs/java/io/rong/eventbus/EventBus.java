// Stand-in for RongCloud's io.rong.eventbus.EventBus (EventBus 2 style): a registered object receives every posted
// event whose type fits the parameter of one of its public onEvent, onEventMainThread, onEventBackgroundThread or
// onEventAsync methods, on the thread the name asks for.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * EventBus throws when a subscriber has no onEvent methods or is registered twice; this stub
     * keeps it with an empty list or replaces its entry.
     */
    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method m : subscriber.getClass().getMethods()) {
            if (m.getName().startsWith("onEvent") && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers())) {
                m.setAccessible(true);
                methods.add(m);
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    if (m.getParameterTypes()[0].isInstance(event)) targets.add(new Object[]{e.getKey(), m});
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Object[] t : targets) {
            Method m = (Method) t[1];
            Runnable r = () -> invoke(t[0], m, event);
            // BackgroundThread and Async handlers share a cached pool here, so background handlers
            // may overlap, unlike EventBus, which runs them one at a time.
            String mode = m.getName().substring(7);
            if (mode.isEmpty()) r.run();
            else if (mode.equals("MainThread")) {
                if (onMain) r.run();
                else new Handler(Looper.getMainLooper()).post(r);
            } else if (mode.equals("BackgroundThread") && !onMain) r.run();
            else if (mode.equals("BackgroundThread") || mode.equals("Async")) background.execute(r);
        }
    }

    private void invoke(Object subscriber, Method m, Object event) {
        if (!isRegistered(subscriber)) return;
        try {
            m.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event " + event.getClass() + " to " + subscriber, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("EventBus", "Could not dispatch event", e);
        }
    }
}
