/*
 * Opens the collections behind the home tab's buttons and checks what they show. openFromHome
 * signs in, switches to the synastry tab and lays the list out until the button with the given id
 * is bound. It then discards intents that are already queued, clicks the button and builds the
 * CollectionActivity from the intent that click starts. shown waits for the collection's adapter
 * to fill and returns its entity list. The tests then check the items, the action bar title and
 * the layout manager: a grid for matches, a plain linear list for votes.
 */
package com.belvono.starcity.ui.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.BaseListAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The collections the home tab's "more" buttons open: today's star matches, the votes. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * One stub server is shared by both tests, and both sign in as the same user.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** Opens the home tab as Lyra, clicks the view with this id in its list, and opens the collection it starts. */
    static CollectionActivity openFromHome(int moreId) throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons live in the synastry tab's list, so that tab must be showing before the
        // search.
        main.findViewById(R.id.tab_synastry).performClick();
        RecyclerView home = main.findViewById(R.id.recycler_view);
        View[] more = new View[1];
        // The home list loads asynchronously. Each poll lays it out 6000 px tall so that rows far
        // down get bound, then looks for the button again.
        AppSession.waitFor(() -> {
            AppSession.layOut(home, 6000);
            more[0] = home.findViewById(moreId);
            return more[0] != null;
        });
        // Empties the queue of started intents, so the next one read belongs to the click below.
        for (Intent skipped; (skipped = shadowOf(main).getNextStartedActivity()) != null; ) {
            // the first-run transit guide
        }
        more[0].performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after this frame
        // Only this intent is read. If the click started nothing, it is null and the next line
        // throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    }

    /**
     * Waits until at least one item is loaded, then returns the adapter's own list rather than
     * reading views.
     */
    static List<Entity> shown(CollectionActivity collection) throws Exception {
        RecyclerView list = collection.findViewById(R.id.collection_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The adapter's element type is not known at compile time; the cast assumes it holds
        // Entity items.
        @SuppressWarnings("unchecked")
        List<Entity> entities = ((BaseListAdapter<Entity, ?>) list.getAdapter()).getList();
        return entities;
    }

    @Test
    public void moreMatchesShowsTodaysStarMatchesInAGrid() throws Exception {
        CollectionActivity collection = openFromHome(R.id.more_match_layout);
        List<Entity> matches = shown(collection);
        assertEquals(2, matches.size()); // Orion and Vega: fire signs like Lyra
        // Every match must be flagged as a fate user, not only the first two.
        assertTrue(matches.stream().allMatch(Entity::isFateUser));
        assertEquals("星缘", collection.getSupportActionBar().getTitle().toString());
        RecyclerView list = collection.findViewById(R.id.collection_list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void moreVotesListsTheVotes() throws Exception {
        CollectionActivity collection = openFromHome(R.id.btn_more);
        List<Entity> votes = shown(collection);
        // The votes arrive from the stub server, and 501 is the id of its first vote.
        assertEquals(501, votes.get(0).Vote.getId());
        assertEquals("投票", collection.getSupportActionBar().getTitle().toString());
        RecyclerView list = collection.findViewById(R.id.collection_list);
        // The exact class is compared because GridLayoutManager extends LinearLayoutManager, so an
        // instanceof check would also pass for a grid.
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
    }
}
