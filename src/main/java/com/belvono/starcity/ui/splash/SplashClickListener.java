/*
 * A click listener that forwards the clicked view to onSkipClicked on the SplashActivity captured
 * by create, which is the only factory because the constructor is private.
 */
package com.belvono.starcity.ui.splash;

import android.view.View;

final class SplashClickListener implements View.OnClickListener {
	private final SplashActivity activity;
    private SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SplashActivity activity) {
        return new SplashClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSkipClicked(view);
    }
}
