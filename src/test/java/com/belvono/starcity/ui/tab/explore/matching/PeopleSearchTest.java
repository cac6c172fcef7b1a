/*
 * Runs the matching search against the stub server's users, with location permission granted and a
 * last known GPS fix set so the grid can load. Each test opens the search as one user, applies
 * filters through the filter panel, then checks the grid's row count and the stardust balance read
 * back from the server. A city filter passes through the "stardust" bill dialog before it applies.
 * The last test holds the IO scheduler with RxJavaHooks so it can answer two filter requests out
 * of order.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.ui.tab.message.search.MatchSearchActivity;
import com.belvono.starcity.ui.view.ToastText;

import org.greenrobot.eventbus.EventBus;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Find people by filters: the city filter costs stardust, other filters are free; too little stardust is refused. */
@RunWith(RobolectricTestRunner.class)
public class PeopleSearchTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Set by open(), which every test calls first, and read by the helpers after that.
     */
    private MatchSearchActivity search;
    private RecyclerView list;
    private MatchingFragment matching;

    /** Opens the search as the given user; the grid shows the header and everyone else. */
    private void open(String phone, String password) throws Exception {
        AppSession.signIn(phone, password);
        // Both location permissions are granted and a GPS fix is set before the activity starts,
        // so the search has a position when it first loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER); // a fix in 北京
        fix.setLatitude(39.92);
        fix.setLongitude(116.44);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        search = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        list = search.findViewById(R.id.matching_recycler);
        // Three rows means the header plus the two other users. The fragment is looked up only
        // after this.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 3);
        matching = (MatchingFragment) search.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Opens the filter panel, picks 北京市 as the city picker does, and confirms. */
    private void filterByCity() {
        search.findViewById(R.id.btn_social_right).performClick();
        // The chosen city is delivered as an OnCitySelectEvent on the default EventBus, after the
        // panel opens and before confirm is tapped.
        EventBus.getDefault().post(new OnCitySelectEvent("北京市"));
        matching.getView().findViewById(R.id.btn_confirm).performClick();
    }

    private View billDialog() throws Exception {
        // The bill is a child fragment of the matching fragment, tagged "stardust". The looper is
        // idled after it is found, so its view exists before a button in it is tapped.
        AppSession.waitFor(() -> matching.getChildFragmentManager().findFragmentByTag("stardust") != null);
        Fragment bill = matching.getChildFragmentManager().findFragmentByTag("stardust");
        ShadowLooper.idleMainLooper();
        return bill.getView();
    }

    private static int myStardust() {
        // Read from the server with a blocking call, so the value reflects any charge the server
        // made rather than a cached balance.
        return ApiClient.getService().getPersonalInfo().toBlocking().first().UserInfo.SCBalance;
    }

    @Test
    public void cityFilterIsPaidWithStardust() throws Exception {
        open("13800000001", "starcity1");
        filterByCity();
        billDialog().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2); // Vega lives in 北京市, Orion does not
        // The balance starts at 50, as the free-filter tests show, and the city filter takes 5,
        // leaving 45.
        assertEquals(45, myStardust());
    }

    @Test
    public void tooLittleStardustIsRefused() throws Exception {
        open("13800000003", "starcity3");
        filterByCity();
        billDialog().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(() -> "星尘余额不足".equals(ToastText.latest()));
        // The refused filter leaves the grid as it was (the header plus both users) and the
        // balance at 0.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, myStardust());
    }

    @Test
    public void otherFiltersAreFree() throws Exception {
        open("13800000001", "starcity1");
        search.findViewById(R.id.btn_social_right).performClick();
        matching.getView().findViewById(R.id.radio_sex_boy).performClick();
        matching.getView().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2); // Orion only
        // No bill fragment was added, and the balance stays at 50.
        assertEquals(null, matching.getChildFragmentManager().findFragmentByTag("stardust"));
        assertEquals(50, myStardust());
    }

    @Test
    public void theStardustBillClosesWithItsCloseButton() throws Exception {
        open("13800000001", "starcity1");
        filterByCity();
        billDialog().findViewById(R.id.close_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, matching.getChildFragmentManager().findFragmentByTag("stardust"));
        // Closing the bill neither applies the filter nor charges for it.
        assertEquals(50, myStardust());
    }

    @Test
    public void aFilterAppliedWhileAnotherLoadsShowsOnlyItsOwnPeople() throws Exception {
        open("13800000001", "starcity1");
        List<Runnable> held = new ArrayList<>(); // the server calls, run in the order the test picks
        // Each IO task is kept in held instead of running. Index 0 is the boys' request and index
        // 1 is the girls'.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        try {
            search.findViewById(R.id.btn_social_right).performClick();
            matching.getView().findViewById(R.id.radio_sex_boy).performClick();
            matching.getView().findViewById(R.id.btn_confirm).performClick();
            // Waiting for the first task before applying the second filter keeps the two requests
            // in this order in held.
            AppSession.waitFor(() -> held.size() == 1);
            search.findViewById(R.id.btn_social_right).performClick();
            matching.getView().findViewById(R.id.radio_sex_girl).performClick();
            matching.getView().findViewById(R.id.btn_confirm).performClick();
            AppSession.waitFor(() -> held.size() == 2);
            held.get(1).run(); // the girls' answer comes first, the boys' after it
            ShadowLooper.idleMainLooper();
            held.get(0).run();
            ShadowLooper.idleMainLooper();
            // Tasks queued while the first two ran are run as well, so none is left pending when
            // the hook is reset.
            for (int i = 2; i < held.size(); i++) {
                held.get(i).run();
            }
            ShadowLooper.idleMainLooper();
        } finally {
            RxJavaHooks.reset();
        }
        // Two rows means the header plus the girls' result. The boys' answer, which arrived last,
        // was not shown.
        assertEquals(2, list.getAdapter().getItemCount()); // Vega only
    }
}
