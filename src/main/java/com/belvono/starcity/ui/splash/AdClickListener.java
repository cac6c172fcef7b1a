/*
 * Wraps a click on a view into a call to SplashActivity.onAdClicked, passing the ad captured at
 * creation and the clicked view; create is the only factory, since the constructor is private.
 */
package com.belvono.starcity.ui.splash;

import android.view.View;

import com.belvono.starcity.model.AdvertisementData;

final class AdClickListener implements View.OnClickListener {
	private final SplashActivity activity;
	private final AdvertisementData adData;
    private AdClickListener(SplashActivity activity, AdvertisementData adData) {
        this.activity = activity;
        this.adData = adData;
    }

    public static View.OnClickListener create(SplashActivity activity, AdvertisementData adData) {
        return new AdClickListener(activity, adData);
    }

    @Override
    public void onClick(View view) {
        this.activity.onAdClicked(this.adData, view);
    }
}
