// Part of the stand-in for the IM SDK: clock and platform services.
package im.actor.runtime;

import im.actor.runtime.android.AndroidLifecycleProvider;
import im.actor.runtime.power.WakeLock;

public class Runtime {
    private static final LifecycleRuntime lifecycleRuntime = new AndroidLifecycleProvider();

    public static long getCurrentTime() { return System.currentTimeMillis(); }

    public static WakeLock makeWakeLock() { return lifecycleRuntime.makeWakeLock(); }

    public static LifecycleRuntime getLifecycleRuntime() { return lifecycleRuntime; }
}
