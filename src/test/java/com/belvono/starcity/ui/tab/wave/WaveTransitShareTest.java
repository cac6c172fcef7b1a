/*
 * Checks that the wave feed's first row is today's transit card and that its share button hands a
 * rendered picture of the card to LimitShareActivity. The transit is fetched by visiting the home
 * tab first and waiting for HomeCacheManager to hold it. Only then is the wave tab opened.
 * Activities started earlier are drained, so the next started activity checked comes from the
 * share click.
 */
package com.belvono.starcity.ui.tab.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.share.activity.LimitShareActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The wave feed leads with today's transit card; its share button shares a picture of the card. */
@RunWith(RobolectricTestRunner.class)
public class WaveTransitShareTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void transitCardIsSharedAsAPicture() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wave tab is opened only after the cache holds the transit, so the feed can put the
        // card first.
        main.findViewById(R.id.tab_synastry).performClick(); // the home tab fetches today's transit
        AppSession.waitFor(() -> HomeCacheManager.getInstance().getTransit() != null);
        main.findViewById(R.id.tab_wave).performClick();
        ShadowLooper.idleMainLooper();
        // get() throws if no TabWaveFragment is present, which fails the test.
        TabWaveFragment tab = (TabWaveFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabWaveFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // The test waits until the adapter's list exists, has rows and starts with a transit row.
        AppSession.waitFor(() -> {
            BaseListAdapter<?, ?> adapter = (BaseListAdapter<?, ?>) list.getAdapter();
            return adapter.getList() != null && !adapter.getList().isEmpty() && ((Entity) adapter.getList().get(0)).isTransit();
        });
        // Laying out the list creates child views, so getChildAt(0) is the card.
        AppSession.layOut(list, 1280);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens (guides, permissions) are not this job's
        }

        // The card is child 0, because the wait above proved that the first row is the transit.
        list.getChildAt(0).findViewById(R.id.btn_share).performClick();
        Intent[] share = new Intent[1];
        // A one-element array carries the intent out of the lambda, because locals used in a
        // lambda must be effectively final.
        AppSession.waitFor(() -> (share[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LimitShareActivity.class.getName(), share[0].getComponent().getClassName());
        // The share extra is JSON, and it is decoded back into a ShareObject with Gson.
        ShareObject shared = new Gson().fromJson(share[0].getStringExtra("share_object"), ShareObject.class);
        assertEquals(2, shared.getShareType());
        // A non-empty file at the image path shows that the card was really drawn to disk.
        assertTrue(new File(shared.getShareImagePath()).length() > 0);
        // The share button must still be visible after the share.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_share).getVisibility());
    }
}
