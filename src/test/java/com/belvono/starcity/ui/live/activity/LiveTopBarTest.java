/*
 * Covers the live room's top bar for two listeners in the room of anchor 100002. User 1 already
 * follows the host and sees no follow button. User 1 sends a gift through the API and then finds
 * one entry in the contribution ranking. User 3 does not follow the host: the button shows, the
 * follow tip stays hidden at first, and one tap hides the button. A second follow through the API
 * is refused with error code 2.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.request.LiveGiftRequest;
import com.belvono.starcity.model.request.LiveMicRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room's top bar: follow the host (a follower sees no button), the contribution ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveTopBarTest {

    /**
     * One server instance is shared by both tests, so the gift and the follow stay recorded for
     * the rest of the class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void giftGiverIsListedInTheContributionRanking() throws Exception {
        // openRoom signs user 1 in over REST and IM and hands the room to LiveActivity as JSON.
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        // Lyra follows the host already: no follow button.
        assertEquals(View.GONE, room.findViewById(R.id.btn_follow).getVisibility());
        // The live id comes from the opened room's root view, so the gift goes to this same room.
        int liveId = LiveTestSupport.root(room).getLiveId();
        // An error code of 0 means the server accepted the gift, which gives the ranking its one
        // entry.
        assertEquals(0, ApiClient.getService().sendLiveGift(new LiveGiftRequest(liveId, "d1", 100002, 100001, 701, 1, 1))
                .toBlocking().first().ErrorCode);
        // The tap only records the start of LiveRankActivity, so the test builds that activity
        // itself from the recorded intent.
        room.findViewById(R.id.btn_contribution).performClick();
        Intent rank = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveRankActivity.class.getName(), rank.getComponent().getClassName());
        LiveRankActivity ranking = Robolectric.buildActivity(LiveRankActivity.class, rank).setup().get();
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycler_view);
        // Exactly one ranked giver is expected: the gift sent above.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void newListenerFollowsTheHost() throws Exception {
        // User 3 does not follow host 100002 yet, so the button must be visible.
        LiveActivity room = LiveTestSupport.openRoom("13800000003", "starcity3", 100002);
        View follow = room.findViewById(R.id.btn_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // the tip to follow waits until the listener has stayed a while
        assertFalse(room.findViewById(R.id.follow_tip_text).isShown());
        follow.performClick();
        // Waiting for GONE proves the follow reached the server and came back to the view.
        AppSession.waitFor(() -> follow.getVisibility() == View.GONE);
        // Following again is refused: the first follow was stored.
        assertEquals(2, ApiClient.getService().followLiveUser(new LiveMicRequest(LiveTestSupport.root(room).getLiveId(), 100002))
                .toBlocking().first().ErrorCode);
    }
}
