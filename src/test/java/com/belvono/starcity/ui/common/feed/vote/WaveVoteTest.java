/*
 * Tests the two-option vote card in MainActivity's wave tab against the stub server. openVoteCard
 * switches to the tab, waits for a wave vote entity in the feed and returns the laid-out VoteView.
 * Tapping an option opens the "vote_in_wave" dialog, and sending from it opens "vote_result". The
 * first test checks the result's labels, the horoscope breakdown, that the result fits a phone
 * screen, the card's bars, the moment made from the note and the height of the shared image. The
 * second test votes through the API behind a loaded card and expects a refusal toast.
 */
package com.belvono.starcity.ui.common.feed.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.PhoneScreen;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.web.VoteContent;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.view.ToastText;
import com.google.gson.Gson;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A two-option vote in the wave feed: vote with a note, see the results. */
@RunWith(RobolectricTestRunner.class)
public class WaveVoteTest {

    /**
     * One stub server is shared by both tests. A vote cast in one test stays recorded for the user
     * who cast it.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The wave tab with its vote card laid out. */
    static VoteView openVoteCard(MainActivity main) throws Exception {
        // Selecting the tab starts the feed load, and idling lets the tab switch settle.
        main.findViewById(R.id.tab_wave).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // getList is null until the feed first loads, so it is checked before being streamed.
        AppSession.waitFor(() -> ((BaseListAdapter<?, ?>) list.getAdapter()).getList() != null
                && ((BaseListAdapter<?, ?>) list.getAdapter()).getList().stream().anyMatch(e -> ((Entity) e).isWaveVote()));
        // Lays the list out 2000 px tall so the card's view exists as a child. A card placed lower
        // than that would not be found and would fail below.
        AppSession.layOut(list, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof VoteView) return (VoteView) list.getChildAt(i);
        }
        throw new AssertionError("no vote card");
    }

    /**
     * The content view of the dialog fragment with the given tag. It throws if that dialog is not
     * showing.
     */
    static View dialog(MainActivity main, String tag) {
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voteWithANoteThenSeeTheResult() throws Exception {
        AppSession.signIn("13800000002", "starcity2"); // Orion (Leo) votes B
        VoteContent orion = new VoteContent();
        orion.setVoteOptionId(5012);
        // Error code 0 means the server took Orion's vote, which the 50/50 bars below depend on.
        assertEquals(0, ApiClient.getService().voteInWave(orion).toBlocking().first().ErrorCode);
        // The UI part of the test runs as user 1, who has not voted yet.
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoteView card = openVoteCard(main);
        assertEquals("你更相信星座还是血型？", ((TextView) card.findViewById(R.id.vote_title)).getText().toString());

        // Choosing option A opens the note dialog rather than voting straight away.
        card.findViewById(R.id.vote_option_a).performClick();
        ShadowLooper.idleMainLooper();
        View vote = dialog(main, "vote_in_wave");
        assertEquals("你投给：星座", ((TextView) vote.findViewById(R.id.text_vote_title)).getText().toString());
        ((EditText) vote.findViewById(R.id.et_content)).setText(" 星座更准 ");
        vote.findViewById(R.id.btn_send).performClick();

        // The result dialog appears only after the server answers the vote.
        AppSession.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("vote_result") != null);
        // Lets the result dialog bind its views before they are read.
        ShadowLooper.idleMainLooper();
        View result = dialog(main, "vote_result");
        assertEquals("你投给了 星座", ((TextView) result.findViewById(R.id.user_vote_option)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.vote_horo_layout).getVisibility());
        assertEquals("白羊座", ((TextView) result.findViewById(R.id.vote_horoscope_name_a)).getText().toString());
        // Only this user's Aries vote is counted in option A's horoscope breakdown, so it shows as
        // 100%.
        assertEquals("100%", ((TextView) result.findViewById(R.id.vote_horoscope_percent_a)).getText().toString());
        // the options and their percentages show on the phone's screen
        AppSession.layOut(result.getRootView(), PhoneScreen.HEIGHT);
        assertTrue(PhoneScreen.shows(result.findViewById(R.id.vote_option_desc_b)));
        assertTrue(PhoneScreen.shows(result.findViewById(R.id.vote_option_percent_b)));
        // the card's bars: Orion's B and this vote's A, half each
        assertEquals(50, ((ProgressBar) card.findViewById(R.id.vote_option_progress_a)).getProgress());
        assertEquals(50, ((ProgressBar) card.findViewById(R.id.vote_option_progress_b)).getProgress());
        // The note becomes a moment with the chosen option as its prefix, as the first entry in
        // the vote's recent list.
        assertEquals("投票给：星座。星座更准", ApiClient.getService().getVoteMomentList("recent", 501, 501, 0)
                .toBlocking().first().EntityList.get(0).Moment.Content);
        // 分享 shares a picture of the result, from its title to the horoscopes
        result.findViewById(R.id.btn_share).performClick();
        String[] json = new String[1];
        // Skips started intents that lack the share extra. Once found, json[0] keeps its value
        // across later empty polls.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            json[0] = next != null && next.hasExtra("share_object") ? next.getStringExtra("share_object") : json[0];
            return json[0] != null;
        });
        ShareObject shared = new Gson().fromJson(json[0], ShareObject.class);
        // The height in pixels from the vote title's top to the bottom of the horoscope block in
        // the laid-out result.
        int shown = result.findViewById(R.id.vote_horo_layout).getBottom() - result.findViewById(R.id.vote_title).getTop();
        // The shared picture must be at least as tall as that span, so it covers the result from
        // title to horoscopes.
        assertTrue(BitmapFactory.decodeFile(shared.getShareImagePath()).getHeight() >= shown);
    }

    @Test
    public void aSecondVoteFromAStaleCardIsRefused() throws Exception {
        AppSession.signIn("13800000003", "starcity3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card is loaded before the vote below, so it still shows the vote as open.
        VoteView card = openVoteCard(main);
        VoteContent elsewhere = new VoteContent();
        elsewhere.setVoteOptionId(5012);
        // User 3 votes through the API, behind the card's back.
        assertEquals(0, ApiClient.getService().voteInWave(elsewhere).toBlocking().first().ErrorCode);

        card.findViewById(R.id.vote_option_a).performClick();
        ShadowLooper.idleMainLooper();
        dialog(main, "vote_in_wave").findViewById(R.id.btn_send).performClick();
        // The second vote, sent from the card, is refused by the server, and the user sees its
        // message as a toast.
        AppSession.waitFor(() -> "已经投票，请勿重复投票".equals(ToastText.latest()));
    }
}
