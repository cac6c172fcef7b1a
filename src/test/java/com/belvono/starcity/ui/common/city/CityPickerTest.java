/*
 * Walks SelectCityActivity through its bundled area list by tapping rows in its page fragments.
 * Each tap idles the main looper, so the next page fragment is in place before its tag is looked
 * up. The birth-place route hands the chosen province and county back to EditUserInfoActivity as
 * JSON and finishes. The explore route instead posts an OnCitySelectEvent on the default EventBus,
 * which this test object collects in matchAreas.
 */
package com.belvono.starcity.ui.common.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.ui.tab.user.activity.EditUserInfoActivity;
import com.belvono.starcity.util.router.StarRouter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The area picker: province, then city or county, from the bundled list. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    /**
     * Area names from the events, in arrival order; only the second test registers to receive
     * them.
     */
    private final List<String> matchAreas = new ArrayList<>();

    @Subscribe
    public void onEvent(OnCitySelectEvent event) {
        matchAreas.add(event.areaName);
    }

    /**
     * Taps a row in the area_list of the fragment with the given tag. It throws if that page is
     * not showing.
     */
    private static void tap(SelectCityActivity picker, String page, int row) {
        ListView list = picker.getSupportFragmentManager().findFragmentByTag(page).getView().findViewById(R.id.area_list);
        shadowOf(list).performItemClick(row);
        // The tap swaps pages through a fragment transaction, and idling commits it before the
        // next lookup.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void birthPlaceIsPickedByProvinceAndCountyAndGoesBack() {
        // The second argument names the screen that the result is sent back to.
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class,
                StarRouter.openBirthSelectCity(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)).setup().get();
        tap(picker, "province", 1); // 上海市: one city, so its counties come next
        tap(picker, "county", 1);   // 徐汇区
        // The choice comes back as a newly started activity, not as an activity result.
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), back.getComponent().getClassName());
        LocalCoordinate area = new Gson().fromJson(back.getStringExtra("birth_area"), LocalCoordinate.class);
        assertEquals("上海市", area.areaName);
        assertEquals("徐汇区", area.subAreaName);
        // geoLat is a float, so it is compared with a small tolerance.
        assertEquals(31.19f, area.geoLat, 1e-4);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void matchFilterTakesACityNameAndASingleCityProvinceAtOnce() {
        // Registered before either picker opens, so no event is missed.
        EventBus.getDefault().register(this);
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class,
                StarRouter.openExploreSelectCity(RuntimeEnvironment.getApplication())).setup().get();
        tap(picker, "province", 4); // 河北省: its cities are listed
        tap(picker, "city", 1);     // 唐山市
        // A second picker is opened because the first one finished after its choice.
        SelectCityActivity again = Robolectric.buildActivity(SelectCityActivity.class,
                StarRouter.openExploreSelectCity(RuntimeEnvironment.getApplication())).setup().get();
        tap(again, "province", 0);  // 北京市: chosen without a city page
        // Unregistered before the asserts, so a failing assert does not leave this object
        // subscribed to the shared bus.
        EventBus.getDefault().unregister(this);
        // One event per picker, in tap order: a city from a province's list, then a single-city
        // province taken directly.
        assertEquals(java.util.Arrays.asList("唐山市", "北京市"), matchAreas);
        assertTrue(picker.isFinishing() && again.isFinishing());
    }
}
