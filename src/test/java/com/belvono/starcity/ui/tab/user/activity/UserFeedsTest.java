/*
 * Has a second account publish a moment and cast a vote through the API. It then opens that
 * account's moment list and vote list as another user, through the router intents. It checks that
 * both lists fill, that the single vote row is visible on a phone-sized screen with its title, and
 * that tapping the row starts TemplateWebActivity.
 */
package com.belvono.starcity.ui.tab.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.model.web.VoteContent;
import com.belvono.starcity.ui.web.template.TemplateWebActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A user's moments and a user's votes, as their profile opens them. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedsTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aUsersMomentsAndVotesAreListed() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        PublishMomentRequest moment = new PublishMomentRequest();
        moment.setContent("今晚看流星");
        ApiClient.getService().createMoment(moment).toBlocking().first();
        VoteContent vote = new VoteContent();
        vote.setContent("星座更准");
        vote.setVoteOptionId(5011);
        vote.setOpenLevel(1);
        // Casting this vote gives the second account's vote list the one row checked below.
        ApiClient.getService().updateVoteResult(vote).toBlocking().first();
        // The lists are then viewed as a different user from their owner.
        AppSession.signIn("13800000001", "starcity1");

        PersonalFeedActivity moments = Robolectric.buildActivity(PersonalFeedActivity.class,
                ActivityRouter.getPersonalFeedIntent(RuntimeEnvironment.getApplication(), 100002)).setup().get();
        RecyclerView momentRows = moments.findViewById(R.id.moment_list);
        // Only checks that the moment list is not empty.
        AppSession.waitFor(() -> momentRows.getAdapter().getItemCount() > 0);

        VoteFeedListActivity votes = Robolectric.buildActivity(VoteFeedListActivity.class,
                ActivityRouter.getVoteFeedIntent(RuntimeEnvironment.getApplication(), 100002, "他")).setup().get();
        RecyclerView voteRows = votes.findViewById(R.id.moment_list);
        AppSession.waitFor(() -> voteRows.getAdapter().getItemCount() > 0);
        assertEquals(1, voteRows.getAdapter().getItemCount());
        // the row's vote, tapped to open it, shows on the phone's screen and opens the vote page
        ShadowLooper.idleMainLooper();
        AppSession.layOut(votes.getWindow().getDecorView(), PhoneScreen.HEIGHT);
        View voteArticle = voteRows.getChildAt(0).findViewById(R.id.vote_article);
        assertTrue(PhoneScreen.shows(voteArticle));
        // The expected title differs from the content sent above, so the row's title does not come
        // from that field.
        assertEquals("你更相信星座还是血型？", ((TextView) voteRows.getChildAt(0).findViewById(R.id.vote_title)).getText().toString());
        voteArticle.performClick();
        assertEquals(TemplateWebActivity.class.getName(),
                shadowOf(votes).getNextStartedActivity().getComponent().getClassName());
    }
}
