/*
 * Opens today's transit report the way the home card does, passing the home brief's transit to the
 * activity as JSON through the router's intent. The first test counts the report's rows and
 * follows the share button to a started activity. The second test edits the JSON before launch so
 * that a planet's card uses the mean node, then finds that card and checks its image. The third
 * test checks that opening the report sets the home cache's read flag.
 */
package com.belvono.starcity.ui.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.ui.transit.view.SquarePlanetView;
import com.belvono.starcity.util.router.ActivityRouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Today's transit report, opened with the home brief's transit as the home card opens it. */
@RunWith(RobolectricTestRunner.class)
public class TransitReportTest {

    /**
     * One stub server serves the whole class, and each test reads the same home brief from it.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void todaysReportListsItsModulesAndShares() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // The transit goes through Gson, so the report receives the same JSON that the home card
        // would pass.
        String transit = new Gson().toJson(ApiClient.getService().getHomeBrief().toBlocking().first().getTransit());
        TransitReportActivity report = Robolectric.buildActivity(TransitReportActivity.class,
                ActivityRouter.getTransitReportIntent(RuntimeEnvironment.getApplication(), transit, 2)).setup().get();
        RecyclerView list = report.findViewById(R.id.recycler_view);
        // header, main aspect, love, wealth, the titled aspect and the four titled planets
        assertTrue("" + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() >= 9);
        report.findViewById(R.id.btn_share).performClick();
        // Idling 300 ms lets delayed work from the share tap run before the test polls for the
        // started activity.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppSession.waitFor(() -> shadowOf(report).peekNextStartedActivity() != null);
        assertTrue(shadowOf(report).getNextStartedActivity().getComponent().getClassName().contains("Share"));
    }

    @Test
    public void meanNodeCardHasNoAscendantIcon() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        JsonObject transit = new Gson().toJsonTree(ApiClient.getService().getHomeBrief().toBlocking().first().getTransit())
                .getAsJsonObject();
        // Only the launch JSON changes. The stub server's brief is left as it was.
        transit.getAsJsonArray("PlanetList").get(0).getAsJsonObject().addProperty("PID", 10); // the mean node
        TransitReportActivity report = Robolectric.buildActivity(TransitReportActivity.class,
                ActivityRouter.getTransitReportIntent(RuntimeEnvironment.getApplication(), transit.toString(), 0)).setup().get();
        RecyclerView list = report.findViewById(R.id.recycler_view);
        // Scrolling to the last position and idling binds the final rows, where the planet cards
        // appear.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        SquarePlanetView card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The card is matched by its name text among the bound children. If none matches, card
            // stays null and the lookup below fails the test.
            if (list.getChildAt(i) instanceof SquarePlanetView && ((TextView) list.getChildAt(i)
                    .findViewById(R.id.planet_name)).getText().toString().contains("平均交点")) {
                card = (SquarePlanetView) list.getChildAt(i);
            }
        }
        ImageView image = card.findViewById(R.id.planet_image);
        // The image must come from the placeholder shape resource.
        assertEquals(R.drawable.shape_placeholder_planet, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openingTheReportMarksTodaysTransitRead() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        Transit today = ApiClient.getService().getHomeBrief().toBlocking().first().getTransit();
        // The read flag is cleared after caching, so a true value afterwards can come only from
        // opening the report.
        HomeCacheManager.getInstance().saveTransit(today); // as the home tab caches it
        HomeCacheManager.getInstance().clearReadFlag();
        // Lifecycle setup alone is enough to set the flag, with no scrolling or tapping.
        Robolectric.buildActivity(TransitReportActivity.class, ActivityRouter.getTransitReportIntent(
                RuntimeEnvironment.getApplication(), new Gson().toJson(today), 1)).setup();
        assertTrue(HomeCacheManager.getInstance().isTransitRead());
    }
}
