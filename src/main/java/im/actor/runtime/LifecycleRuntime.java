/*
 * Platform hooks that shared code calls for app update notices, sign-in from another device,
 * shutting the app down and creating wake locks; each method has a fixed Objective-C selector.
 */
package im.actor.runtime;

import com.google.j2objc.annotations.ObjectiveCName;

import im.actor.runtime.power.WakeLock;

public interface LifecycleRuntime {
    @ObjectiveCName("updateAppStatusWithPayload:")
    public void updateAppStatus(String payload);

    @ObjectiveCName("OtherDeviceLoginWithForce:")
    public void otherDeviceLogin(boolean force);

    @ObjectiveCName("killApp")
    public void killApp();

    @ObjectiveCName("makeWakeLock")
    public WakeLock makeWakeLock();
}
