/*
 * Checks how the main screen shows the signed-in user's active wave. In the first test, one user
 * emits a wave and a second replies through the API. The owner's tab badge and unread count must
 * then read 1, and opening the wave must clear the count both on screen and on the server. The
 * second test puts a nearly expired wave straight into WaveManager, runs the main looper's clock
 * past its end, and expects the resend dialog and the emit title.
 */
package com.belvono.starcity.ui.tab.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.request.WaveReplyRequest;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.tab.wave.dialog.WaveReachTimeDialog;
import com.belvono.starcity.ui.tab.wave.manager.WaveManager;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The active wave on the main screen: state, unread replies, mark read, the end-of-time dialog. */
@RunWith(RobolectricTestRunner.class)
public class WaveStateTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void activeWaveShowsUnreadRepliesAndClickMarksThemRead() throws Exception {
        int wave = WaveTabTest.emit("13800000001", "starcity1", "有人一起看流星吗");
        AppSession.signIn("13800000002", "starcity2");
        // The reply is made through the API rather than the UI, so the only unread reply is this
        // one.
        ApiClient.getService().createWaveReply(new WaveReplyRequest(100001, wave, "我来", null, null)).toBlocking().first();
        // Switching back to the author lets the main screen load their active wave with the reply
        // unread.
        AppSession.signIn("13800000001", "starcity1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tab_wave_count);
        // The badge fills in only after the server answers, so the test waits instead of reading
        // it straight away.
        AppSession.waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        main.findViewById(R.id.tab_wave).performClick();
        // Idling the main looper runs the tab switch's queued work, so the wave state views are
        // populated before they are read.
        ShadowLooper.idleMainLooper();
        View state = main.findViewById(R.id.wave_state_layout);
        assertEquals(View.VISIBLE, state.getVisibility());
        // The title is the topic that emit sends in its request, with a leading '#'.
        assertEquals("#今日星象", ((TextView) main.findViewById(R.id.wave_state_title)).getText().toString());
        TextView unread = main.findViewById(R.id.wave_unread_count);
        assertEquals("1", unread.getText().toString());

        // The click must both start WaveDetailActivity and mark the replies read.
        state.performClick();
        assertEquals(WaveDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppSession.waitFor(() -> unread.getVisibility() == View.GONE);
        // The server is asked directly, so the test proves the read mark reached it and not only
        // the hidden view.
        assertEquals(0, ApiClient.getService().activeWaveDetailInfo().toBlocking().first().getUnreadReplyNum());
    }

    @Test
    public void waveRunningOutShowsTheResendDialog() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wave's ValidTo is 2 minutes 30 seconds from now, so it is still active at first but
        // ends within the 3 minutes the looper is advanced later.
        MomentWave ending = new Gson().fromJson("{\"Id\":1,\"UserId\":100001,\"Status\":1,\"Content\":\"快结束了\",\"ValidTo\":\""
                + DateTime.now().plusMinutes(2).plusSeconds(30) + "\"}", MomentWave.class);
        // The wave is set on the manager singleton directly, with no server round trip, and the
        // idle lets the screen pick it up.
        WaveManager.getInstance().setWave(ending);
        ShadowLooper.idleMainLooper();
        assertEquals("快结束了", ((TextView) main.findViewById(R.id.wave_state_desc)).getText().toString());

        // Advancing the main looper by 3 minutes passes the 2:30 left on the wave, so anything
        // posted to run at its end has run.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        boolean shown = false;
        // The dialog is a fragment, so it is looked for among the activity's fragments instead of
        // through ShadowDialog.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown |= f instanceof WaveReachTimeDialog;
        }
        assertTrue(shown);
        // Once the wave has ended, the state title falls back to the emit prompt.
        assertEquals("发射电波", ((TextView) main.findViewById(R.id.wave_state_title)).getText().toString());
    }
}
