/*
 * A Runnable that calls onAuthCheckTimeout on the SplashActivity captured by create, which is the
 * only factory because the constructor is private.
 */
package com.belvono.starcity.ui.splash;

final class AuthCheckTimeoutRunnable implements Runnable {
	private final SplashActivity activity;
    private AuthCheckTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new AuthCheckTimeoutRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.onAuthCheckTimeout();
    }
}
