/*
 * A Runnable that calls goToNextPage on the SplashActivity passed to create, which is the only
 * factory because the constructor is private.
 */
package com.belvono.starcity.ui.splash;

final class NextPageRunnable implements Runnable {
	private final SplashActivity activity;
    private NextPageRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new NextPageRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.goToNextPage();
    }
}
