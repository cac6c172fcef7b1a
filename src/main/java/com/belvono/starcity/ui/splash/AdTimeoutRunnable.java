/*
 * A Runnable that calls onAdTimeout on the SplashActivity captured by create, which is the only
 * factory because the constructor is private.
 */
package com.belvono.starcity.ui.splash;

final class AdTimeoutRunnable implements Runnable {
	private final SplashActivity activity;
    private AdTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new AdTimeoutRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.onAdTimeout();
    }
}
