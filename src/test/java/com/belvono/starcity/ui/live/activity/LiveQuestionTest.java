/*
 * Opens the question dialog from the host's top bar, types a new question, submits it, and waits
 * for the room's topic label to show it. The dialog is found as a LiveQuestionFragment among the
 * child fragments of LiveFragment.
 */
package com.belvono.starcity.ui.live.activity;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.jni.ShadowAgoraNdk;
import com.belvono.starcity.ui.live.fragment.LiveFragment;
import com.belvono.starcity.ui.live.fragment.LiveQuestionFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The host sets or replaces the room question from the top bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAgoraNdk.class, instrumentedPackages = "com.belvono.starcity.jni")
public class LiveQuestionTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void hostReplacesTheRoomQuestion() throws Exception {
        LiveActivity room = LiveTestSupport.openRoom("13800000002", "starcity2", 100002);
        room.findViewById(R.id.topic_layout).performClick();
        // Idling commits the fragment transaction, so the dialog is attached before the search.
        ShadowLooper.idleMainLooper();
        LiveFragment live = (LiveFragment) room.getSupportFragmentManager().findFragmentById(R.id.live_container);
        Fragment dialog = null;
        // If several matching fragments are attached, the loop keeps the last one.
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveQuestionFragment) {
                dialog = f;
            }
        }
        ((EditText) dialog.getView().findViewById(R.id.et_live_question)).setText("你最爱哪个星座");
        dialog.getView().findViewById(R.id.btn_open).performClick();
        TextView topic = (TextView) room.findViewById(R.id.live_topic);
        // endsWith lets the label carry text before the question.
        AppSession.waitFor(() -> topic.getText().toString().endsWith("你最爱哪个星座"));
    }
}
