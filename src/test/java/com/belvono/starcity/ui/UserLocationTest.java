/*
 * Checks the location flow that runs when the main screen starts. The test grants location and
 * audio permissions, puts a GPS fix on the LocationManager shadow, and starts the main screen. It
 * waits first for the cached location to carry the geocoded city, then for the server's user
 * record to carry the new coordinates. placeDevice is public and MainActivityTest uses it too.
 */
package com.belvono.starcity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.User;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start the main screen takes the device's location, finds its city and tells the server. */
@RunWith(RobolectricTestRunner.class)
public class UserLocationTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Puts a GPS fix on the device (the location stand-in reads Android's LocationManager). */
    public static void placeDevice(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's LocationManager shadow returns this fix as the last known GPS location.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static User me() {
        // Reads the user record from the server and blocks, so each call sees the coordinates as
        // currently stored.
        return ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo;
    }

    @Test
    public void locationIsTakenGeocodedAndSentToTheServer() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        placeDevice(31.2301, 121.4739);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppSession.waitFor(() -> LocationCache.getInstance().getLocation() != null);
        assertEquals("上海市", LocationCache.getInstance().getLocation().getCity());
        // the seeded user lives in Beijing until the app reports Shanghai
        AppSession.waitFor(() -> Math.abs(me().Coordinate.GeoLat - 31.2301) < 1e-4);
        assertEquals(121.4739, me().Coordinate.GeoLon, 1e-4);
    }
}
