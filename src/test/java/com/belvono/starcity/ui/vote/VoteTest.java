/*
 * Checks a vote's moments in its hot and recent lists. Two accounts each vote on option 5011 with
 * a note through the API. The list activity is then opened with deep-link extras for vote 501, and
 * the test waits until both pages show two moments, one for each vote.
 */
package com.belvono.starcity.ui.vote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.web.VoteContent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A vote's moments (the notes left with votes), hot and recent, as its deep link opens them. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    /**
     * One stub server per class holds the two votes cast below.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Returns the moment list of the first fragment that is an instance of the given class. If no
     * such fragment is attached, it throws an AssertionError.
     */
    static RecyclerView page(VoteMomentListActivity votes, Class<? extends Fragment> kind) {
        for (Fragment f : votes.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView().findViewById(R.id.moment_list);
            }
        }
        throw new AssertionError(kind + " missing");
    }

    @Test
    public void voteMomentsShowHotAndRecent() throws Exception {
        // Each account signs in and casts one vote with a note, and a successful vote must return
        // ErrorCode 0.
        for (String[] user : new String[][]{{"13800000001", "starcity1"}, {"13800000002", "starcity2"}}) {
            AppSession.signIn(user[0], user[1]);
            VoteContent vote = new VoteContent();
            vote.setVoteOptionId(5011);
            vote.setContent("投票给：星座。准");
            vote.setOpenLevel(1);
            assertEquals(0, ApiClient.getService().voteInWave(vote).toBlocking().first().ErrorCode);
        }

        // The activity is opened with a bare intent carrying the deep-link flag and the vote id as
        // a string.
        VoteMomentListActivity votes = Robolectric.buildActivity(VoteMomentListActivity.class, new Intent()
                .putExtra("is_deep_link_flag", true).putExtra("voteId", "501")).setup().get();
        RecyclerView hot = page(votes, VoteHotMomentFragment.class);
        RecyclerView recent = page(votes, VoteRecentMomentFragment.class);
        // Each page must show both moments, one from each vote cast above.
        AppSession.waitFor(() -> hot.getAdapter().getItemCount() == 2 && recent.getAdapter().getItemCount() == 2);
    }
}
