/*
 * Follows today's main aspect from its deep link to its detail screen against the stub server. A
 * second account first publishes one moment on aspect 1 so that each list has exactly one item.
 * The viewer then caches today's transit and routes the link. The test builds the detail activity
 * from the intent the router starts, waits for both pages and their rows, and then checks that the
 * publish button is on screen and opens the "publish" fragment.
 */
package com.belvono.starcity.ui.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.ui.topic.TopicTest;
import com.belvono.starcity.ui.transit.fragment.TransitHotListFragment;
import com.belvono.starcity.ui.transit.fragment.TransitRecentListFragment;
import com.belvono.starcity.util.router.DeepLinkActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Today's main aspect through its deep link: its hot and recent moments, and publishing on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransitDetailTest {

    /**
     * One stub server serves the whole class, so the moment created below is what the detail's
     * lists load.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void deepLinkedAspectListsItsMomentsAndOffersPublishing() throws Exception {
        // The moment is published by a different account from the one that later views the aspect.
        AppSession.signIn("13800000002", "starcity2");
        PublishMomentRequest moment = new PublishMomentRequest();
        moment.setContent("这个相位好准");
        moment.setTransitId(1);
        moment.setOpenLevel(1);
        // ErrorCode 0 is treated as a successful create.
        assertEquals(0, ApiClient.getService().createMoment(moment).toBlocking().first().ErrorCode);

        AppSession.signIn("13800000001", "starcity1");
        // The brief is fetched with the viewer's session and stored in the home cache before the
        // link is routed.
        HomeCacheManager.getInstance().saveTransit(ApiClient.getService().getHomeBrief().toBlocking().first().getTransit());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("starcity://appsite.example/transit/1"));
        // The deep link goes through the router activity, and the detail is built from the intent
        // that the router starts.
        DeepLinkActivity router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        TransitDetailActivity detail = Robolectric.buildActivity(TransitDetailActivity.class,
                shadowOf(router).getNextStartedActivity()).setup().get();
        // the aspect has come when its two pages (hot, recent) are there; the button shows from the start
        AppSession.waitFor(() -> detail.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_publish_bottom).getVisibility());
        RecyclerView hot = TopicTest.page(detail, TransitHotListFragment.class);
        RecyclerView recent = TopicTest.page(detail, TransitRecentListFragment.class);
        // One row in each list, hot and recent, is the single moment published above.
        AppSession.waitFor(() -> hot.getAdapter().getItemCount() == 1 && recent.getAdapter().getItemCount() == 1);

        // The whole window is laid out at phone height so that PhoneScreen.shows can judge whether
        // the button lies on screen.
        AppSession.layOut(detail.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        assertTrue(PhoneScreen.shows(detail.findViewById(R.id.btn_publish_bottom)));
        detail.findViewById(R.id.btn_publish_bottom).performClick();
        // Runs the pending fragment transaction so that the "publish" tag can be found.
        ShadowLooper.idleMainLooper();
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("publish"));
    }
}
