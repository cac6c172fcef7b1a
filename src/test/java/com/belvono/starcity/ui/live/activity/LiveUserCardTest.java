/*
 * Tests the card that one listener sees for another listener in a live room. User 3 joins the room
 * of planet 100002 through the API only. Then openRoom signs in user 1, who opens the room. From
 * user 3's card, user 1 likes them (checked through the server's IsFollowed flag), reports them
 * (ref type 7, ref id 100003) and opens their profile.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.LiveUserRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A listener's card of another listener: like (follow with a greeting), report, profile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveUserCardTest {

    /**
     * The class rule keeps one server for the whole class.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listenerLikesReportsAndOpensAnotherListener() throws Exception {
        // Joining as user 3 before user 1 opens the room puts user 3 among the listeners whose
        // card can be opened.
        AppSession.signIn("13800000003", "starcity3");
        int liveId = ApiClient.getService().requestLiveInfoWithPlanet(100002).toBlocking().first().getPlanetLive().getId();
        ApiClient.getService().joinLive(new LiveJoinRequest(liveId)).toBlocking().first();
        // openRoom signs in again as user 1, so every API call after this runs as user 1.
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);

        // openCard reopens the card before each button is used and waits until it shows the name,
        // since the card's buttons do nothing until then.
        LiveTestSupport.openCard(room, liveId, 100003, "Vega", R.id.btn_like).performClick();
        // The session is now user 1, so IsFollowed tells whether user 1 follows user 3.
        AppSession.waitFor(() -> ApiClient.getService().liveUserInfo(new LiveUserRequest(liveId, 100003))
                .toBlocking().first().getUserBeViewed().IsFollowed);

        LiveTestSupport.openCard(room, liveId, 100003, "Vega", R.id.btn_report).performClick();
        Intent report = shadowOf(room).getNextStartedActivity();
        assertEquals("com.belvono.starcity.ui.common.menu.ReportActivity", report.getComponent().getClassName());
        // The report screen receives the kind of thing reported (7 here) and its id (user 100003).
        assertEquals(7, report.getIntExtra("extra_ref_type", 0));
        assertEquals(100003, report.getIntExtra("extra_ref_id", 0));

        LiveTestSupport.openCard(room, liveId, 100003, "Vega", R.id.btn_home).performClick();
        // The profile screen is opened with the user id as the extra_user_id extra.
        assertEquals(100003, shadowOf(room).getNextStartedActivity().getIntExtra("extra_user_id", 0));
    }
}
