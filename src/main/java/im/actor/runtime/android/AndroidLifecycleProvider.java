/*
 * Android lifecycle hooks that route app update and other-device login notices to the update
 * delegate of the ActorSDK singleton.
 */
package im.actor.runtime.android;

import im.actor.runtime.LifecycleRuntime;
import im.actor.runtime.android.power.AndroidWakeLock;
import im.actor.runtime.power.WakeLock;
import im.actor.sdk.ActorSDK;

public class AndroidLifecycleProvider implements LifecycleRuntime {

    @Override
    public void updateAppStatus(String payload) {
        ActorSDK.sharedActor().getUpdateDelegate().onAppUpdate(payload);
    }

    @Override
    public void otherDeviceLogin(boolean force) {
        ActorSDK.sharedActor().getUpdateDelegate().onOtherDeviceLogin(force);
    }

    @Override
    public void killApp() {
        // Resets the shared messenger rather than ending the process; nothing in this method stops
        // the app itself.
        ActorSDK.sharedActor().resetMessenger();
    }

    @Override
    public WakeLock makeWakeLock() {
        // Returns a new AndroidWakeLock on every call, never a shared instance.
        return new AndroidWakeLock();
    }
}
