// Part of the stand-in for the IM SDK: wake lock on Android's PowerManager.
package im.actor.runtime.android.power;

import android.content.Context;
import android.os.PowerManager;

import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.power.WakeLock;

public class AndroidWakeLock implements WakeLock {
    private PowerManager.WakeLock wakeLock;

    public AndroidWakeLock() {
        Context context = AndroidContext.getContext();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "im:wakelock");
            wakeLock.acquire();
        }
    }

    @Override
    public void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }
}
