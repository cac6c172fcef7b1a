/*
 * Signs in through AppSession, opens the user search, types a keyword and taps search. It then
 * expects the stub server's answer to fill the list with exactly one user.
 */
package com.belvono.starcity.ui.tab.explore;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Explore: search users by keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void keywordFindsMatchingUsers() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("veg");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView rows = search.findViewById(R.id.search_recycler_view);
        // The count turns non-zero only once the search answer reaches the adapter. The exact
        // count of one is checked after that, so a second matching row would fail the test.
        AppSession.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
