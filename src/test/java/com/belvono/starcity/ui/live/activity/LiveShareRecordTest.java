/*
 * Covers sharing and clip recording in a listener room. Share starts LiveShareActivity with a
 * share object whose path carries the live id. Recording is timed with the main looper's clock. A
 * stop right after the start is refused as too short and keeps the recorder open. A stop after six
 * simulated seconds closes it, reports length 6 and leaves a file. Cancel closes the panel.
 */
package com.belvono.starcity.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.ui.share.activity.LiveShareActivity;
import com.belvono.starcity.util.router.IntentKeys;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Share the live; record a clip to a file (too short, done with its length, cancelled). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveShareRecordTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void listenerSharesTheLiveAndRecordsAClip() throws Exception {
        // The record permission is granted before the room opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveActivity room = LiveTestSupport.openRoom("13800000001", "starcity1", 100002);
        room.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveShareActivity.class.getName(), share.getComponent().getClassName());
        // The live id appears between slashes after /live/.
        assertTrue(share.getStringExtra(IntentKeys.SHARE_OBJECT).contains("/live/" + LiveTestSupport.root(room).getLiveId() + "/"));

        ShadowLooper.idleMainLooper();
        View recorder = room.findViewById(R.id.live_recorder_view);
        // Opens the recorder panel.
        room.findViewById(R.id.btn_record_live).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, recorder.getVisibility());
        recorder.findViewById(R.id.btn_record).performClick();
        ShadowLooper.idleMainLooper();
        recorder.findViewById(R.id.btn_record).performClick();
        // A stop with no time elapsed is refused, and the panel stays open.
        AppSession.waitFor(() -> "录制时间太短".equals(LiveTestSupport.latestToast()));
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // Advances the clock six seconds, which is the length the toast then reports.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        recorder.findViewById(R.id.btn_record).performClick();
        assertEquals(View.GONE, recorder.getVisibility());
        AppSession.waitFor(() -> LiveTestSupport.toastShown("录制长度6"));
        // The finished clip is on disk.
        assertTrue(room.getRecordFile().exists());

        room.findViewById(R.id.btn_record_live).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel closes a freshly opened panel.
        recorder.findViewById(R.id.btn_cancel).performClick();
        assertEquals(View.GONE, recorder.getVisibility());
    }
}
