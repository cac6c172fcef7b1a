/*
 * A Runnable that makes the captured DeviceKickOutActivity call forceLogout with the
 * AndroidMessenger given to create; both references are held for as long as the runnable exists.
 */
package com.belvono.starcity.ui.splash;

import im.actor.core.AndroidMessenger;

final class KickOutRunnable  implements Runnable {
	private final DeviceKickOutActivity activity;
	private final AndroidMessenger messenger;
    private KickOutRunnable(DeviceKickOutActivity activity, AndroidMessenger messenger) {
        this.activity = activity;
        this.messenger = messenger;
    }

    public static Runnable create(DeviceKickOutActivity activity, AndroidMessenger messenger) {
        return new KickOutRunnable(activity, messenger);
    }

    @Override
    public void run() {
        this.activity.forceLogout(this.messenger);
    }
}
