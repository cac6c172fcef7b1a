/*
 * Leaves the splash only when two flags are both set: authChecked (the session check is over) and
 * adFinished (the ad or the plain delay is over). Each path sets its own flag and then reaches
 * goToNextPage, directly or through NextPageRunnable. goToNextPage returns early until both flags
 * hold, and the leaving flag makes it act only once. All delayed work goes through one Handler, so
 * a single removeCallbacksAndMessages(null) cancels every pending timeout.
 */
package com.belvono.starcity.ui.splash;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AdvertisementData;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.response.AuthInvalidResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.AdReporter;
import com.belvono.starcity.util.router.ActivityRouter;

import java.io.File;

/**
 * The launcher: shows the cached ad (if one is due) while the session is checked with the server,
 * then opens the main screen for a signed-in user, else the guide screen.
 */
public class SplashActivity extends MyBaseActivity {

    /** How long the splash stays when there is no ad. */
    private static final long SPLASH_DELAY = 1000;
    /** The longest wait for the session check. */
    private static final long AUTH_CHECK_TIMEOUT = 3000;
    /**
     * Used when the ad gives no positive Duration; ad.Duration is in seconds.
     */
    private static final long DEFAULT_AD_DURATION = 3000;

    /**
     * Created while the activity is built on the main thread, so every posted runnable runs on the
     * main looper.
     */
    private final Handler handler = new Handler();
    private ImageView adImage;
    private View skipButton;

    /**
     * Set by the session check, its timeout, or an ad click.
     */
    private boolean authChecked;
    private boolean adFinished;
    /**
     * Set on the first real departure, so any later call to goToNextPage does nothing.
     */
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adImage = (ImageView) findViewById(R.id.ad_image);
        skipButton = findViewById(R.id.btn_skip);

        // Runs before the ad is chosen, so with no cached user authChecked is already true and
        // only the ad timing remains.
        checkAuth();

        AdvertisementData ad = AdvertisementManager.getInstance().getAdToShow();
        if (ad != null) {
            handler.post(ShowAdRunnable.create(this, ad));
        } else {
            handler.postDelayed(AdTimeoutRunnable.create(this), SPLASH_DELAY);
        }
    }

    private void checkAuth() {
        // Without a cached user there is no session to check, so no timeout and no request are
        // needed.
        if (!UserCache.getInstance().hasUser()) {
            authChecked = true;
            return;
        }
        // The timeout is posted before the request, so a slow or silent server still lets the
        // splash leave after 3 s; whichever answer comes first leads on.
        handler.postDelayed(AuthCheckTimeoutRunnable.create(this), AUTH_CHECK_TIMEOUT);
        ApiClient.getService()
                .checkAuthInvalid()
                .compose(RxSchedulers.<AuthInvalidResponse>ioMainTransformer())
                .subscribe(AuthInvalidAction.create(this), new SafeErrorAction(SplashErrorAction.create(this)));
    }

    final void prepareAdImage(AdvertisementData ad) {
        String path = AdvertisementManager.getInstance().getCachedPicPath(ad);
        // A missing cached picture, or an activity already closing, counts as an ad that has
        // ended, so the splash moves on without one.
        if (path == null || isFinishing()) {
            onAdTimeout();
            return;
        }
        adImage.setImageURI(Uri.fromFile(new File(path)));
        adImage.setVisibility(View.VISIBLE);
        adImage.setOnClickListener(AdClickListener.create(this, ad));
        if (ad.SkipEnabled) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(SplashClickListener.create(this));
        }
        // The ad is marked shown and its impression reported only after the image is actually set.
        AdvertisementManager.getInstance().markShown(ad.Id);
        new AdReporter(this).reportAdImpression(ad.MonitorPVURL, ad.Id);
        // For example, Duration 5 gives 5 × 1000 = 5000 ms; Duration 0 or less falls back to 3000
        // ms.
        long duration = ad.Duration > 0 ? ad.Duration * 1000L : DEFAULT_AD_DURATION;
        handler.postDelayed(AdTimeoutRunnable.create(this), duration);
    }

    final void onAdClicked(AdvertisementData ad, View view) {
        new AdReporter(this).reportAdClick(ad.MonitorClickURL, ad.Id);
        if (!TextUtils.isEmpty(ad.LinkURL)) {
            // The main screen comes first, so the link opens above it.
            authChecked = true;
            adFinished = true;
            goToNextPage();
            ActivityRouter.openLink(this, ad.LinkURL);
        }
    }

    final void onSkipClicked(View view) {
        onAdTimeout();
    }

    /**
     * Shared by the ad timer, the plain splash delay, the skip button and a failed image load.
     */
    final void onAdTimeout() {
        adFinished = true;
        goToNextPage();
    }

    final void onAuthCheckTimeout() {
        onAuthChecked();
    }

    private void onAuthChecked() {
        authChecked = true;
        // Posted rather than called, so goToNextPage runs on a later turn of the main loop.
        handler.post(NextPageRunnable.create(this));
    }

    /**
     * An invalid session is dropped, so the next page is the guide; a renewed token replaces the
     * stored one.
     */
    final void onAuthResponse(AuthInvalidResponse response) {
        // Only an answer with ErrorCode 0 changes the cache; a null answer or any other code
        // leaves the stored user as it is.
        if (response != null && response.ErrorCode == 0) {
            if (response.isInvalid()) {
                UserCache.getInstance().clearUser();
            } else if (response.getFormerTokenBuildRet() != null) {
                User user = UserCache.getInstance().getUser();
                if (user != null) {
                    // The renewed token is written into the cached user and stored again.
                    user.AccessToken = response.getFormerTokenBuildRet().getAccessToken();
                    UserCache.getInstance().setUser(user);
                }
            }
        }
        onAuthChecked();
    }

    final void onAuthError(Throwable t) {
        // An error still counts as a finished check, so the splash never waits on a failed
        // request.
        t.printStackTrace();
        onAuthChecked();
    }

    /**
     * Leaves once the splash time or the ad is over and the session check is done.
     */
    final void goToNextPage() {
        if (leaving || !authChecked || !adFinished || isFinishing()) {
            return;
        }
        leaving = true;
        // Clears the pending auth and ad timeouts so none of them fires after leaving.
        handler.removeCallbacksAndMessages(null);
        if (UserCache.getInstance().hasUser()) {
            startActivity(ActivityRouter.getMainIntent(this));
        } else {
            startActivity(ActivityRouter.getGuideIntent(this));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels anything still queued when the activity dies before leaving.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
