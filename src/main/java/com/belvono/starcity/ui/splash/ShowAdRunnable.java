/*
 * A Runnable that calls prepareAdImage with the ad captured by create, so the ad chosen when the
 * task is scheduled is the one prepared when it runs.
 */
package com.belvono.starcity.ui.splash;

import com.belvono.starcity.model.AdvertisementData;

final class ShowAdRunnable implements Runnable {
	private final SplashActivity activity;
	private final AdvertisementData adData;
    private ShowAdRunnable(SplashActivity activity, AdvertisementData adData) {
        this.activity = activity;
        this.adData = adData;
    }

    public static Runnable create(SplashActivity activity, AdvertisementData adData) {
        return new ShowAdRunnable(activity, adData);
    }

    @Override
    public void run() {
        this.activity.prepareAdImage(this.adData);
    }
}
