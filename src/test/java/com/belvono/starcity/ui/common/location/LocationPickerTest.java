/*
 * Robolectric tests drive LocationActivity and MomentLocationActivity against the StubServerRule
 * server, with the device placed at fixed coordinates before each test. rows lays a RecyclerView
 * out and reads each row's visible label. tapRow calls rows first so the row exists, then sends a
 * down/up touch pair. Loading is asynchronous, so tests wait on adapter counts with
 * AppSession.waitFor before asserting. Most tests call grant before opening a picker. The last
 * test feeds denied and then granted results through onRequestPermissionsResult.
 */
package com.belvono.starcity.ui.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.UserLocationTest;
import com.belvono.starcity.ui.publish.PublishPicsActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.StarRouter;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.network.ImServer;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The location pickers: the map picker (address of the centre and nearby places, keyword search,
 * done: the chat sends the place) and the moment-location list; places and addresses come from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {

    /**
     * As a JUnit ClassRule, the server is set up once for the whole class rather than once per
     * test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * IM user id of the peer who writes first in the chat test; the messenger must know this user
     * before the chat screen is built for it.
     */
    private static final int ORION = 100002;

    /**
     * Granted by grant and passed back in the permission test, where its length also sizes the
     * result arrays.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Runs before each test, so every expected row list below assumes this centre.
     */
    @Before
    public void atPeoplesSquare() {
        UserLocationTest.placeDevice(31.2304, 121.4737);
    }

    private static void grant() {
        // Granting on the application's shadow makes the activities' permission checks succeed
        // without a request dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** The titles of the list's rows, or the descriptions where a row has no title shown. */
    static List<String> rows(RecyclerView list) {
        // A tall layout height attaches every row as a child, because getChildCount only counts
        // laid-out rows; a short height would cut the returned list.
        AppSession.layOut(list, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows whose address view is hidden fall back to address_desc, so each row yields
            // exactly one string.
            TextView title = list.getChildAt(i).findViewById(R.id.address);
            titles.add(title.getVisibility() == View.VISIBLE ? title.getText().toString()
                    : ((TextView) list.getChildAt(i).findViewById(R.id.address_desc)).getText().toString());
        }
        return titles;
    }

    /**
     * Taps the given row; rows is called first so the child at that index exists and has a
     * position to aim at.
     */
    static void tapRow(RecyclerView list, int row) {
        rows(list);
        long now = SystemClock.uptimeMillis();
        // tap at the row's left edge
        float x = list.getChildAt(row).getLeft();
        // Five units below the row's top keeps the touch inside the row rather than on its edge.
        float y = list.getChildAt(row).getTop() + 5;
        // A down and an up at the same point 50 ms apart form a tap that the list passes to the
        // row as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void mapPickerListsNearbyPlacesAndSearchesInTheUsersCity() throws Exception {
        grant();
        AppSession.signIn("13800000001", "starcity1");
        // as the main screen leaves it at start
        LocationCache.getInstance().saveLocation(new LatLngInfo(31.2304f, 121.4737f, "上海市"));
        // setup runs create, start and resume, so the picker starts locating at once.
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class,
                ActivityRouter.getLocationIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = picker.findViewById(R.id.location_recycler_view);
        // The nearby list fills asynchronously, so the assertion waits until the adapter has
        // items.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // the address of the centre, then the places within 2 km of the kinds asked, nearest first
        assertEquals(Arrays.asList("上海市黄浦区人民广场", "人民广场", "上海博物馆", "南京东路步行街", "豫园"), rows(list));

        picker.findViewById(R.id.btn_search).performClick();
        // The search fragment is added through a transaction; idling the main looper commits it
        // before findFragmentByTag looks it up.
        ShadowLooper.idleMainLooper();
        View search = picker.getSupportFragmentManager().findFragmentByTag(LocationActivity.TAG_FRAGMENT_SEARCH).getView();
        ((EditText) search.findViewById(R.id.edit_search)).setText("博物馆");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        AppSession.waitFor(() -> results.getAdapter().getItemCount() > 0);
        // The whole window is laid out at phone height so PhoneScreen.shows can judge whether the
        // first result is on screen.
        AppSession.layOut(picker.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue("the results show", results.getChildCount() > 0 && PhoneScreen.shows(results.getChildAt(0)));
        // the Beijing museum is not in the user's city
        assertEquals(Arrays.asList("上海博物馆"), rows(results));

        // picking a result moves the map there and lists round it
        tapRow(results, 0);
        // The extra 800 ms of looper time lets delayed work from moving the map run before the
        // list is checked.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        // After the move, the first row becomes the address of the new centre.
        AppSession.waitFor(() -> "上海市黄浦区上海博物馆".equals(rows(list).get(0)));
    }

    @Test
    public void chatSendsThePickedLocation() throws Exception {
        grant();
        User me = AppSession.signIn("13800000001", "starcity1");
        Robolectric.buildActivity(MainActivity.class).setup(); // signs in to the IM
        // Orion writes to the signed-in user first so the messenger learns of Orion, which the
        // next line waits for.
        ImServer.get().sendMessage(ORION, Peer.user(me.Id), 5L, new ApiTextMessage("where are you?", new ArrayList<>(), null));
        AppSession.waitFor(() -> ActorSDKMessenger.users().get(ORION) != null);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.build(Peer.user(ORION), RuntimeEnvironment.getApplication())).setup();
        // The location button starts the picker; the started intent is taken from the shadow and
        // used to build it.
        chat.get().findViewById(R.id.input_layout).findViewById(R.id.btn_location).performClick();
        Intent open = shadowOf(chat.get()).getNextStartedActivity();
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        RecyclerView list = picker.findViewById(R.id.location_recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);

        // Done starts an activity back toward the chat; handing that intent to the existing chat
        // controller through newIntent delivers the picked place.
        picker.findViewById(R.id.btn_done).performClick();
        chat.newIntent(shadowOf(picker).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // Item 0 of the display list is the newest message, the one just sent.
        Message last = ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(ORION)).getItem(0);
        LocationContent sent = (LocationContent) last.getContent();
        assertEquals("上海市黄浦区人民广场", sent.getPlace());
        // The 1e-5 tolerance covers the coordinates passing through float, where 31.2304f differs
        // from the double by about a millionth.
        assertEquals(31.2304, sent.getLatitude(), 1e-5);
        assertEquals(121.4737, sent.getLongitude(), 1e-5); // a float fix
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    public void momentPickerReturnsThePickedPlaceToTheScreenThatAsked() throws Exception {
        grant();
        // The intent names PublishPicsActivity as the caller, so the picked place is sent back
        // there.
        MomentLocationActivity picker = Robolectric.buildActivity(MomentLocationActivity.class,
                StarRouter.openMoment(RuntimeEnvironment.getApplication(), PublishPicsActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.location_recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The moment list starts with the no-location row and the city, then the nearby places.
        assertEquals(Arrays.asList("不显示位置", "上海市", "人民广场", "上海博物馆", "南京东路步行街", "豫园"), rows(list));
        AppSession.layOut(picker.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertEquals("the rows are as wide as the screen", PhoneScreen.WIDTH, list.getChildAt(3).getWidth());

        // Row 3 is the museum, as counted in the list above.
        tapRow(list, 3);
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(PublishPicsActivity.class.getName(), back.getComponent().getClassName());
        // The place comes back as JSON in the moment_location extra, read with Gson.
        MomentLocation picked = new Gson().fromJson(back.getStringExtra("moment_location"), MomentLocation.class);
        assertEquals("上海博物馆", picked.Name);
        assertEquals("上海市", picked.City);
        assertEquals("上海市黄浦区人民大道201号", picked.Address);
    }

    @Test
    public void locatingWaitsForThePermissionAndADenialLocatesNothing() throws Exception {
        // Without grant, setup makes the activity request the permissions, which the shadow
        // records.
        MomentLocationActivity picker = Robolectric.buildActivity(MomentLocationActivity.class,
                StarRouter.openMoment(RuntimeEnvironment.getApplication(), PublishPicsActivity.class)).setup().get();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The result reuses the code the activity asked with, so the activity takes it as the
        // answer to its own request.
        int code = shadowOf(picker).getLastRequestedPermission().requestCode;
        picker.onRequestPermissionsResult(code, PERMISSIONS, denied);
        RecyclerView list = picker.findViewById(R.id.location_recycler_view);
        // After the denial, the looper is idled so any pending work runs; the list must still be
        // empty.
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());

        grant();
        // A fresh int array holds zeros, which equal PackageManager.PERMISSION_GRANTED, so every
        // permission reads as granted.
        int[] granted = new int[PERMISSIONS.length];
        picker.onRequestPermissionsResult(code, PERMISSIONS, granted);
        // Locating starts only now, after the grant.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(rows(list).contains("上海博物馆"));
    }
}
