/*
 * Tests the main screen after sign-in, against the stub server and the IM server. While tab clicks
 * run, the test instance itself is subscribed to the EventBus, so onEvent counts the
 * ScrollTopEvents they post. It then checks the unread badge and the two presses of back. Other
 * tests check that only the picked tab's fragment is visible and that an IM level-up update starts
 * the level-up screen. The last checks that a location is still taken when the microphone is
 * denied in the permission answer.
 */
package com.belvono.starcity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.ScrollTopEvent;
import com.belvono.starcity.ui.level.LevelUpActivity;
import com.belvono.starcity.ui.tab.message.MessageFragment;
import com.belvono.starcity.ui.tab.wave.TabWaveFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiTextMessage;
import im.actor.core.api.updates.UpdateLevelUp;
import im.actor.core.entity.Peer;
import im.actor.core.network.ImServer;
import im.actor.sdk.util.ActorSDKMessenger;

/** The main screen: its tabs, tap-again to top, back twice to leave, the message badge, level-ups. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty list.
     */
    private final List<ScrollTopEvent> scrolls = new ArrayList<>();

    @Subscribe
    public void onEvent(ScrollTopEvent event) {
        scrolls.add(event);
    }

    @Test
    public void tabsSwitchScrollToTopBadgeFollowsImAndBackTwiceLeaves() throws Exception {
        User me = AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge follows the app's dialog counter and the IM session, and both appear
        // asynchronously after start.
        AppSession.waitFor(() -> MyApplication.getInstance().getDialogCounter() != null
                && ActorSDKMessenger.messenger().isLoggedIn());
        // the planet tab's open-planet tip is for high levels: Lyra (level 3) is not shown it
        assertEquals(View.GONE, main.findViewById(R.id.open_planet_tip).getVisibility());
        // Registered only around the tab clicks, so events posted elsewhere are not counted.
        EventBus.getDefault().register(this);

        View wave = main.findViewById(R.id.tab_wave);
        wave.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof TabWaveFragment && f.isVisible()));
        // The first tap only switches tabs and posts no scroll event.
        assertTrue(scrolls.isEmpty());
        wave.performClick();
        // Tapping the tab already shown posts one scroll-to-top event.
        assertEquals(1, scrolls.size());
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageFragment && f.isVisible()));
        EventBus.getDefault().unregister(this);

        // Another user writes: the unread counter of the IM shows on the message tab.
        ImServer.get().sendMessage(100002, Peer.user(me.Id), 1L, new ApiTextMessage("hi", new ArrayList<>(), null));
        // One message from user 100002 should raise the unread count to 1.
        TextView badge = (TextView) main.findViewById(R.id.message_count);
        AppSession.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // The first back press does not leave the screen; a second press right after it does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlyThePickedTabShows() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks three tabs in turn, so the last one, wave, should be the one visible.
        for (int tab : new int[]{R.id.tab_message, R.id.tab_synastry, R.id.tab_wave}) {
            main.findViewById(tab).performClick();
        }
        ShadowLooper.idleMainLooper();
        // the four tabs share tab_content: only the wave tab's view shows there
        List<Fragment> tabs = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        // Keeps only the fragments whose view sits directly in tab_content and drops any other
        // fragment the manager holds.
        tabs.removeIf(f -> f.getView() == null || f.getView().getParent() != main.findViewById(R.id.tab_content));
        assertEquals(4, tabs.size());
        for (Fragment f : tabs) {
            // Each tab fragment must be visible exactly when it is the wave tab; the message names
            // the failing fragment.
            assertEquals(f.toString(), f instanceof TabWaveFragment, f.isVisible());
        }
    }

    @Test
    public void levelUpFromTheImOpensTheLevelUpScreen() throws Exception {
        User me = AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppSession.waitFor(() -> ActorSDKMessenger.messenger().isLoggedIn());
        // Drops activities started during startup, so the wait sees only what the update starts.
        shadowOf(main).clearNextStartedActivities();
        ImServer.get().pushUpdate(me.Id, new UpdateLevelUp(4, "等级提升", "恭喜"));
        // peek leaves the intent queued, so the get below can still take it.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && LevelUpActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aDeniedMicrophoneStillLetsTheLocationBeTaken() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // Only location is granted at the system level before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UserLocationTest.placeDevice(31.2301, 121.4739);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request the screen made on start; its code and permission list are answered directly
        // below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // location granted, microphone denied
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The city comes from geocoding the placed fix asynchronously, so the test polls until a
        // location is cached.
        AppSession.waitFor(() -> LocationCache.getInstance().getLocation() != null);
        assertEquals("上海市", LocationCache.getInstance().getLocation().getCity());
    }
}
