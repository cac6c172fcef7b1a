/*
 * Tests the home tab of MainActivity against the stub server. Its static helpers open the tab,
 * read the list adapter's modules, drain the queue of started activities and find the transit
 * card's row, and RetrogradeElfTest reuses them. Tests click views, read the intent the activity
 * started and often build that next screen from the intent. Tests run in name order because the
 * transit guide opens only on the first home-tab open of a run, and the header test expects it.
 */
package com.belvono.starcity.ui.tab.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.share.activity.LimitShareActivity;
import com.belvono.starcity.ui.share.object.TransitShareInfoContext;
import com.belvono.starcity.ui.tab.home.adapter.HomeModuleAdapter;
import com.belvono.starcity.ui.transit.TransitDetailActivity;

import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The home tab of the main screen: the daily brief, pull to refresh, the cache when offline, the header. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the header test opens the home tab first: the guide shows once a run
public class HomeTabTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    static MainActivity openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen is set up, then the home tab is tapped and the looper idled, so the
        // tab's fragment is in place before the caller looks for it.
        main.findViewById(R.id.tab_synastry).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static List<HomeModule> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Can be null before the first load; every caller in these tests checks for null before
        // using it.
        return ((HomeModuleAdapter) list.getAdapter()).getList();
    }

    static HomeModule waitForTransit(MainActivity main) throws Exception {
        // After the wait has seen a transit module, the same filter returns the first one, so
        // get() finds a value.
        AppSession.waitFor(() -> rows(main) != null && rows(main).stream().anyMatch(m -> m.getTransitModule() != null));
        return rows(main).stream().filter(m -> m.getTransitModule() != null).findFirst().get();
    }

    /** The class of the last screen the activity started (permission requests aside). */
    static String started(MainActivity main) {
        String last = "";
        // Each started intent is taken off the queue; the last one with a component is returned,
        // those without one are skipped, and "" comes back when none had one. Calling this before
        // a click empties the queue, so the next getNextStartedActivity belongs to that click.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                last = next.getComponent().getClassName();
            }
        }
        return last;
    }

    /** The list's row holding today's transit card, laid out afresh. */
    static View transitCard(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // A 6000 px tall layout turns the rows into children, so the row holding
        // transit_share_layout can be found. The method returns null when no row holds it.
        AppSession.layOut(list, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.transit_share_layout) != null) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void homeTabShowsTheBriefRefreshesAndFallsBackToTheCacheOffline() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = openHome();
        assertNotNull(waitForTransit(main).getTransitModule().getMainAspect());
        assertTrue(rows(main).stream().anyMatch(m -> m.getMatchModule() != null));
        TabHomeFragment home = (TabHomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabHomeFragment).findFirst().get();

        // The port is kept so the server can listen on it again in finally, because the other
        // tests in the class share this server.
        int port = SERVER.server().getPort();
        SERVER.server().stop();
        try {
            // With the server stopped the refresh cannot reach it. A freshly opened home tab must
            // still reach a transit module, which can then come only from the cache.
            home.onRefresh();
            ShadowLooper.idleMainLooper();
            MainActivity offline = openHome();
            waitForTransit(offline);
        } finally {
            SERVER.server().listen(port);
        }
    }

    @Test
    public void headerOpensProfileSynastryGuideAndBirthPrompt() throws Exception {
        // The signed-in user is marked as having incomplete info, which makes the birthday hint
        // the first row.
        AppSession.signIn("13800000002", "starcity2").InfoCompleted = false;
        MainActivity main = openHome();
        assertTrue("first open shows the transit guide", started(main).endsWith("TransitGuideActivity"));
        AppSession.waitFor(() -> rows(main) != null && !rows(main).isEmpty());
        assertTrue(rows(main).get(0).isBirthdayHint());

        main.findViewById(R.id.user_avatar).performClick();
        assertTrue(started(main).endsWith("PersonalActivity"));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        main.findViewById(R.id.btn_synastry).performClick();
        assertTrue(started(main).endsWith("TemplateWebActivity"));
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 720 by 4000 px, so its first child exists
        // to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        list.getChildAt(0).performClick();
        assertTrue(started(main).endsWith("EditBirthTimeActivity"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the card fits its drawing cache
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareTodaysTransitSharesAPictureOfTheCard() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = openHome();
        waitForTransit(main);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        AppSession.layOut(main.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        // At 360dp and xhdpi the screen is 720 px wide. The list must show on screen and be taller
        // than half the phone's height.
        assertTrue("the cards get the page's height", PhoneScreen.shows(list) && list.getHeight() > PhoneScreen.HEIGHT / 2);
        View share = transitCard(main).findViewById(R.id.transit_share_layout);
        // Drains earlier starts, so the next started activity is the one the share opens.
        started(main);
        share.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("LimitShareActivity"));

        // The day's transit, then today's fortune: each picture is its part of the card, scaled to
        // 600 px wide, over the 200 px footer.
        View card = (View) share.getParent();
        LimitShareActivity screen = Robolectric.buildActivity(LimitShareActivity.class, next).setup().get();
        for (boolean fortune : new boolean[]{false, true}) {
            ((CheckBox) screen.findViewById(R.id.home_transit_option)).setChecked(fortune);
            screen.findViewById(R.id.btn_wechat_circle).performClick();
            AppSession.waitFor(() -> TransitShareInfoContext.getInstance().getFromCache(fortune) != null);
            Bitmap picture = BitmapFactory.decodeFile(TransitShareInfoContext.getInstance().getFromCache(fortune).getShareImagePath());
            View part = card.findViewById(fortune ? R.id.fortune_share_layout : R.id.share_frame);
            // The expected height is the part's height scaled from 720 to 600 px wide, plus the
            // footer. For example, a 360 px part gives 360 * 600 / 720 + 200 = 500; the
            // multiplication comes before the integer division.
            assertEquals(part.getHeight() * 600 / 720 + 200, picture.getHeight());
        }
    }

    @Test
    public void tappingTheTransitCardOpensItsMainAspect() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = openHome();
        waitForTransit(main);
        View card = transitCard(main);
        // Clears earlier starts, so the detail screen is built from the card tap's intent.
        started(main);
        card.performClick();
        TransitDetailActivity detail = Robolectric.buildActivity(TransitDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the detail shows what the card shows: title, days, people; and offers publishing
        for (int id : new int[]{R.id.planet_title, R.id.planet_progress_text, R.id.share_text}) {
            // For each of the three texts, the card and the detail screen must show the same
            // string.
            TextView onCard = card.findViewById(id);
            assertEquals(onCard.getText().toString(), ((TextView) detail.findViewById(id)).getText().toString());
        }
        // The detail screen must show its publish button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_publish_bottom).getVisibility());
    }
}
