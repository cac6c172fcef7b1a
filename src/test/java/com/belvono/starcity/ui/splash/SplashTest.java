/*
 * Covers the launcher and the ways it or the app lead back to the guide. On a first start the test
 * waits until AdvertisementManager has an ad, and advancing the main looper ten seconds sends the
 * splash to the guide. A second start, signed in, shows the ad and skip button and starts nothing
 * until skip is clicked, then goes to the main screen. Other tests cover an ad with phone-state
 * permission denied, a session the server rejects, a login elsewhere reported through the IM
 * update delegate, and a connectivity broadcast with no Wi-Fi. signOut clears the cached user
 * after each test.
 */
package com.belvono.starcity.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.receiver.NetworkChangeReceiver;
import com.belvono.starcity.ui.MainActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import im.actor.sdk.ActorSDK;

/** The launcher: ad, session check, and where it goes next; signing out on an invalid session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Runs after each test, so a user signed in by one test cannot change where the next splash
     * goes.
     */
    @After
    public void signOut() {
        UserCache.getInstance().clearUser();
    }

    @Test
    public void launchShowsTheFetchedAdThenGuideOrMainScreen() throws Exception {
        // The first start fetches the ads and caches their pictures; the next start shows one.
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first start no ad is ready, so the skip button is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.btn_skip).getVisibility());
        // The ad fetch is awaited before the clock moves, so the later start has an ad to show.
        AppSession.waitFor(() -> AdvertisementManager.getInstance().getAdToShow() != null);
        // Ten seconds of main-looper time run the splash's delayed move to the next screen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(GuideActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        AppSession.signIn("13800000001", "starcity1");
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling lets the ad be placed on screen before its views are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, second.get().findViewById(R.id.ad_image).getVisibility());
        assertEquals(View.VISIBLE, second.get().findViewById(R.id.btn_skip).getVisibility());
        // While the ad shows no activity is started; the skip click below is what moves on.
        assertNull("the ad holds the splash", shadowOf(second.get()).getNextStartedActivity());
        second.get().findViewById(R.id.btn_skip).performClick();
        AppSession.waitFor(() -> second.get().isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdShowsWithoutThePhoneStatePermission() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadow TelephonyManager reports READ_PHONE_STATE as not granted for the rest of this
        // test.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // As in the launch test, this first start fetches the ad that the signed-in start below
        // must show.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppSession.waitFor(() -> AdvertisementManager.getInstance().getAdToShow() != null);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        AppSession.signIn("13800000001", "starcity1");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.ad_image).getVisibility());
    }

    @Test
    public void sessionTheServerCallsInvalidGoesToGuide() throws Exception {
        User user = AppSession.signIn("13800000001", "starcity1");
        // The token is replaced and written back to the cache, so the splash's session check sends
        // a token the server rejects.
        user.AccessToken = "expired";
        UserCache.getInstance().setUser(user);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The server's answer is awaited before the splash's clock runs on past the check's time-out.
        AppSession.waitFor(() -> !UserCache.getInstance().hasUser());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginOnAnotherDeviceLogsOutToGuide() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The update delegate is awaited because it is called straight away below and would be
        // null before main's setup reaches the IM.
        AppSession.waitFor(() -> ActorSDK.sharedActor().getUpdateDelegate() != null);
        // The IM tells the app that the account signed in elsewhere.
        ActorSDK.sharedActor().getUpdateDelegate().onOtherDeviceLogin(true);
        // The kick-out screen is started from the application context, so it is read from the
        // application's shadow.
        Intent kick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceKickOutActivity.class.getName(), kick.getComponent().getClassName());
        DeviceKickOutActivity out = Robolectric.buildActivity(DeviceKickOutActivity.class, kick).setup().get();
        // The latest dialog shown is taken as the kick-out notice.
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the user is told first", told);
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work behind the positive button run before the cache and the started
        // activity are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(UserCache.getInstance().hasUser());
        assertEquals(GuideActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertTrue(out.isFinishing());
    }

    @Test
    public void networkChangeOnADeviceWithoutWifiCountsAsMobile() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info for TYPE_WIFI models a device without Wi-Fi; the broadcast below then
        // reaches NetworkChangeReceiver.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(NetworkChangeReceiver.isMobile());
    }
}
