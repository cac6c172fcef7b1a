/*
 * Drives the settings screen, which is rebuilt before each test by a fresh sign-in with the live
 * flag cleared. Clicks go through a helper that idles the main looper afterwards, so posted work
 * and started intents are in place before the checks. Toggle tests wait for the cached user to
 * change and then sign in again to read the server's copy. Navigation tests inspect the recorded
 * intents, including the app-store entry before and after a store is registered. The logout tests
 * cover the live-hosting guard and push registration across a logout and a new sign-in.
 */
package com.belvono.starcity.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.ui.splash.DeviceKickOutActivity;
import com.belvono.starcity.ui.splash.login.LoginActivity;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.ui.view.ToggleButton;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen, opened from the profile (ActivityRouter.getSettingIntent). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A class rule, so one server holds the user's settings across the tests here.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Rebuilt by open() before every test, so no test sees another's screen.
     */
    private SettingActivity activity;

    @Before
    public void open() {
        AppSession.signIn("13800000001", "starcity1");
        // The live flag is global to the application, so it is reset here; the logout test sets it
        // and would otherwise block logout elsewhere.
        MyApplication.getInstance().mIsLiving = false;
        activity = Robolectric.buildActivity(SettingActivity.class,
                ActivityRouter.getSettingIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Idling after the click runs whatever the handler posted, so the checks see its effects.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Phone-sized qualifiers, so the layout check below matches a typical phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void chatModeAndNotificationPreviewToggleOnServerAndCache() throws Exception {
        ToggleButton chat = (ToggleButton) activity.findViewById(R.id.toggle_chat_mode);
        // The decor view is laid out to the phone height, so shows() can tell whether each toggle
        // lies inside the screen.
        AppSession.layOut(activity.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue("both toggles show on a phone", PhoneScreen.shows(chat)
                && PhoneScreen.shows(activity.findViewById(R.id.toggle_notify_mode)));
        assertTrue(chat.isToggleOn());
        chat.performClick();
        // The toggle round-trips through the server, so the test waits for the cached user before
        // checking the button.
        AppSession.waitFor(() -> !UserCache.getInstance().getUser().chatEveryone());
        assertFalse(chat.isToggleOn());

        ToggleButton notify = (ToggleButton) activity.findViewById(R.id.toggle_notify_mode);
        assertTrue(notify.isToggleOn());
        notify.performClick();
        AppSession.waitFor(() -> UserCache.getInstance().getUser().HideNoticePreview);
        // a fresh sign-in reads what the server holds
        assertTrue(AppSession.signIn("13800000001", "starcity1").HideNoticePreview);
    }

    @Test
    public void clearCacheDeletesCachedFiles() throws Exception {
        // An empty file in the app's cache directory must be gone once the clear has run.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        new FileOutputStream(cached).close();
        click(R.id.clear_cache);
        assertFalse(cached.exists());
        AppSession.waitFor(() -> "缓存已清除".equals(ToastText.latest()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void recommendAboutConductAndRateOpenTheirScreens() {
        AppSession.layOut(activity.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue("用户守则 shows on a phone", PhoneScreen.shows(activity.findViewById(R.id.user_conduct)));
        click(R.id.recommend_friend);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.belvono.starcity.ui.share.activity.MyShareActivity", share.getComponent().getClassName());
        // The share screen gets a share_object extra naming share_app.
        assertTrue(share.getStringExtra("share_object").contains("share_app"));

        click(R.id.about_app);
        // About and the conduct rules both open the web screen, each with its own URL in
        // extra_web_url.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_web_url").contains("/about/"));
        click(R.id.user_conduct);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_web_url").contains("article/100258"));

        // no store app: a toast; with one, the store page of this package
        click(R.id.market_like);
        assertEquals("没有可用的应用市场", ToastText.latest());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belvono.starcity"));
        android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Details";
        store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "store.example";
        // Registering a resolver for the market intent makes a store available, so the second tap
        // starts it instead of showing the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        click(R.id.market_like);
        // The started intent must carry the same market URI for this package.
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void checkForUpdatesFindsTheVersionCurrent() throws Exception {
        click(R.id.check_version);
        // A dialog also ends the wait, so an update prompt fails on the assertion below rather
        // than on a timeout.
        AppSession.waitFor(() -> ToastText.latest() != null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals("已经是最新版本了", ToastText.latest());
    }

    @Test
    public void logoutIsRefusedWhileHostingALive() {
        MyApplication.getInstance().mIsLiving = true;
        click(R.id.btn_logout);
        // While hosting a live, logout starts nothing; once the flag is cleared, it starts the
        // kick-out screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        MyApplication.getInstance().mIsLiving = false;
        click(R.id.btn_logout);
        assertEquals("com.belvono.starcity.ui.splash.DeviceKickOutActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutUnregistersPushAndTheNextSignInRegistersAgain() throws Exception {
        PushRegistrar.getInstance().register(MyApplication.getInstance()); // as the app's start does for a signed-in user
        // Registration must yield an id before logout, or the null check after it would prove
        // nothing.
        assertNotNull(MiPushClient.getRegId(activity));
        click(R.id.btn_logout);
        // The kick-out screen is built from the intent logout started; idling lets it finish
        // unregistering.
        Robolectric.buildActivity(DeviceKickOutActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        assertNull(MiPushClient.getRegId(activity));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("starcity1");
        login.findViewById(R.id.btn_login).performClick();
        AppSession.waitFor(login::isFinishing);
        // Signing in through the form registers push again, so an id is back.
        assertNotNull(MiPushClient.getRegId(activity));
    }
}
