/*
 * Keeps one process-wide monitor, created and registered by get(Application), that counts
 * activities between their start and stop callbacks. isForeground reads that count, and listeners
 * are called only when it moves from 0 to 1 or from 1 to 0. getInstance() without an argument
 * returns null until some caller has run get.
 */
package com.belvono.starcity.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app is in the foreground, by counting started activities, and notifies
 * listeners when it moves to or from the foreground.
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Set once by the first get call; later calls return it whatever application they pass.
     */
    private static AppLifecycleMonitor instance;

    /**
     * A copy-on-write list, so a listener may add or remove listeners while being notified; the
     * loop keeps iterating over the list as it was when the loop began.
     */
    private final List<AppForegroundListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    /**
     * Creates the monitor on first use and registers it with the application.
     */
    public static AppLifecycleMonitor get(Application application) {
        if (instance == null) {
            instance = new AppLifecycleMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static AppLifecycleMonitor getInstance(Application application) {
        return get(application);
    }

    /**
     * Null until get(Application) has run.
     */
    public static AppLifecycleMonitor getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public void addListener(AppForegroundListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count: 0 to 1 fires onBecameForeground, while 1 to 2, as
        // when a second activity starts, fires nothing.
        if (startedCount++ == 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop arrives without a counted start, as for an
        // activity started before the monitor was registered; otherwise only the step from 1 to 0
        // notifies.
        if (startedCount > 0 && --startedCount == 0) {
            for (AppForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
