/*
 * Drives the moment detail screen, opened through the same router intent a feed card uses. User 1
 * publishes each moment through the API. The first test signs in as user 2 and exercises liking,
 * unliking, commenting and reporting; each step is confirmed through LikeCache or the server. The
 * second test stays signed in as user 1, the author, who deletes the moment, after which the
 * screen finishes and the server no longer returns it. The third test checks that a comment whose
 * reply comes after the screen is destroyed adds no row.
 */
package com.belvono.starcity.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.persistence.LikeCache;
import com.belvono.starcity.ui.common.feed.moment.MomentActionBarView;
import com.belvono.starcity.ui.common.menu.ReportActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;



/** A moment's detail, opened as a feed card opens it: like and unlike, comment and reply, report, delete. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {

    /**
     * One server is shared by all tests in the class, so published moments and recorded reports
     * pile up across tests.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Signs in as user 1, so the caller is the author until it signs in as someone else.
     */
    static Moment publish(String content) {
        AppSession.signIn("13800000001", "starcity1");
        PublishMomentRequest request = new PublishMomentRequest();
        request.setContent(content);
        // MomentData from the create reply gives the moment's server Id, which the later checks
        // use.
        return ApiClient.getService().createMoment(request).toBlocking().first().MomentData;
    }

    /**
     * Uses ActivityRouter's intent, so the screen gets the moment exactly as a feed card passes
     * it.
     */
    static MomentDetailActivity open(Moment moment) throws Exception {
        MomentDetailActivity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                ActivityRouter.getMomentDetailIntent(RuntimeEnvironment.getApplication(), moment)).setup().get();
        // The like button exists only once the detail has loaded, so its presence marks the screen
        // as ready.
        AppSession.waitFor(() -> detail.findViewById(R.id.moment_like) != null);
        return detail;
    }

    /**
     * The dialog must already be showing under this tag; otherwise input is null and the cast call
     * fails.
     */
    static void write(MomentDetailActivity detail, String tag, String text) {
        DialogFragment input = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
        Dialog dialog = input.getDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        // Clicking publish sends the text typed into et_content, as a user would.
        dialog.findViewById(R.id.publish).performClick();
    }

    @Test
    public void visitorLikesUnlikesCommentsRepliesAndReports() throws Exception {
        Moment moment = publish("今天的星星");
        AppSession.signIn("13800000002", "starcity2");
        // Signed in as user 2, the visitor is not the author, which later hides the delete item.
        MomentDetailActivity detail = open(moment);

        View like = detail.findViewById(R.id.moment_like);
        like.performClick();
        // The like is confirmed through LikeCache, not the view, so the test waits for the cached
        // state.
        AppSession.waitFor(() -> LikeCache.sharedContext().isLikedMoment(moment.Id));
        // Pending main-thread work from the first like is drained before the second click, so the
        // unlike acts on the updated state.
        ShadowLooper.idleMainLooper();
        like.performClick();
        AppSession.waitFor(() -> !LikeCache.sharedContext().isLikedMoment(moment.Id));

        ViewGroup comments = detail.findViewById(R.id.comment_list);
        detail.findViewById(R.id.moment_comment).performClick();
        // The comment dialog appears only after the looper runs, and write needs it showing.
        ShadowLooper.idleMainLooper();
        write(detail, "comment_moment", "好美");
        // Asking the server for CommentNum == 1 proves the comment was stored, not just shown.
        AppSession.waitFor(() -> ApiClient.getService().getMomentInfoById(moment.Id).toBlocking().first()
                .Moment.CommentNum == 1);
        ShadowLooper.idleMainLooper();

        detail.findViewById(R.id.moment_menu_right).performClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        // A visitor's menu hides the delete item.
        assertEquals(View.GONE, menu.findViewById(R.id.menu_delete).getVisibility());
        menu.findViewById(R.id.menu_report).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        // The report intent carries ref type 2 for a moment and the moment's Id.
        assertEquals(2, report.getIntExtra("extra_ref_type", 0));
        assertEquals(moment.Id, report.getIntExtra("extra_ref_id", 0));
        Activity reportScreen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        reportScreen.findViewById(R.id.btn_report).performClick();
        // The report screen finishes once the server has taken the report.
        AppSession.waitFor(reportScreen::isFinishing);
        // The test reads the first report the server recorded and checks its Type and
        // ReferMomentId.
        JsonObject sent = SERVER.server().getReports().get(0);
        assertEquals(2, sent.get("Type").getAsInt());
        assertEquals(moment.Id, sent.get("ReferMomentId").getAsInt());
    }

    @Test
    public void ownerDeletesTheMomentAndTheDetailCloses() throws Exception {
        // publish leaves user 1 signed in, so the owner is the one who opens the detail.
        Moment moment = publish("删掉我");
        MomentDetailActivity detail = open(moment);
        detail.findViewById(R.id.moment_menu_right).performClick();
        ShadowLooper.idleMainLooper();
        // Each step shows a new dialog, so the looper is drained and the latest dialog taken
        // before each click.
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AppSession.waitFor(detail::isFinishing);
        // A nonzero error code from the server shows the moment is gone.
        assertTrue(ApiClient.getService().getMomentInfoById(moment.Id).toBlocking().first().ErrorCode != 0);
    }

    @Test
    public void aCommentAnsweredAfterTheScreenWentIsDropped() throws Exception {
        Moment moment = publish("晚安");
        AppSession.signIn("13800000002", "starcity2");
        // The controller is kept, not just the activity, so the screen can be paused, stopped and
        // destroyed later.
        ActivityController<MomentDetailActivity> screen = Robolectric.buildActivity(MomentDetailActivity.class,
                ActivityRouter.getMomentDetailIntent(RuntimeEnvironment.getApplication(), moment)).setup();
        MomentDetailActivity detail = screen.get();
        AppSession.waitFor(() -> detail.findViewById(R.id.moment_like) != null);
        View bar = detail.findViewById(R.id.moment_comment);
        bar.performClick();
        ShadowLooper.idleMainLooper();
        // Walks up from the comment button to its MomentActionBarView; the loop needs the button
        // to sit inside one.
        while (!(bar instanceof MomentActionBarView)) {
            bar = (View) bar.getParent();
        }
        ViewGroup comments = bar.findViewById(R.id.comment_list);
        // The row count before the comment is the baseline that must not change.
        int shown = comments.getChildCount();
        // Writing the comment and destroying the screen happen in one block handed to
        // AppSession.answerAfter.
        AppSession.answerAfter(() -> {
            write(detail, "comment_moment", "晚安");
            screen.pause().stop().destroy();
        });
        ShadowLooper.idleMainLooper();
        // Once the looper drains, the list must still have its first count, so a reply that
        // arrives late adds no row.
        assertEquals(shown, comments.getChildCount());
    }
}
