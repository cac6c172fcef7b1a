/*
 * Drives CommentDetailActivity through the stub server with two signed-in users. The first test
 * builds a moment by user 1, a comment on it by user 2 and a reply by user 1, all through the API.
 * It then opens the detail as user 2 and works through it: like the comment, post a reply from the
 * input dialog, report user 1's reply, delete user 2's own reply, and open the moment from the
 * menu. Row counts in reply_list are the checkpoints between these steps. The second test destroys
 * the screen around a reply's publish and checks the list is left unchanged.
 */
package com.belvono.starcity.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.request.CommentRequest;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.model.request.ReplyRequest;
import com.belvono.starcity.persistence.LikeCache;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;



/** A comment's detail as a notice opens it: replies, reply, like, report and delete a reply, the moment. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void repliesLikesReportsDeletesAndJumpsToTheMoment() throws Exception {
        // Keeps user 1's id, because the reply posted below is created in that user's name.
        int u1 = AppSession.signIn("13800000001", "starcity1").Id;
        PublishMomentRequest publish = new PublishMomentRequest();
        publish.setContent("今天的星星");
        Moment moment = ApiClient.getService().createMoment(publish).toBlocking().first().MomentData;
        // Switching users changes the session that later API calls run under. The comment is made
        // by user 2 on user 1's moment.
        int u2 = AppSession.signIn("13800000002", "starcity2").Id;
        CommentRequest request = new CommentRequest(u2, moment.Id);
        request.setCommentContent("好美");
        Comment comment = ApiClient.getService().createComment(request).toBlocking().first().Comment;
        // User 1 answers the comment, so the detail opens with one reply already present.
        AppSession.signIn("13800000001", "starcity1");
        ApiClient.getService().createReply(new ReplyRequest(u1, comment, "谢谢")).toBlocking().first();
        // The screen is viewed as user 2, which decides whose replies can be deleted below.
        AppSession.signIn("13800000002", "starcity2");

        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class,
                ActivityRouter.getCommentDetailIntent(RuntimeEnvironment.getApplication(), comment.Id)).setup().get();
        RecyclerView list = detail.findViewById(R.id.reply_list);
        // Two rows with one reply on record; each later step moves this count by one.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2);

        detail.findViewById(R.id.comment_like_layout).performClick();
        // The like is checked through the shared LikeCache, not through the view.
        AppSession.waitFor(() -> LikeCache.sharedContext().isLikedComment(comment.Id));

        detail.findViewById(R.id.edit_reply_layout).performClick();
        // Lets the reply dialog fragment commit so that the lookup by tag finds it.
        ShadowLooper.idleMainLooper();
        Dialog input = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("reply_comment")).getDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("不客气");
        input.findViewById(R.id.publish).performClick();
        // A third row confirms the posted reply was added to the list.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Children exist only after layout, and getChildAt below needs them.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        // Row 1 is user 1's reply, so for user 2 the menu hides delete but offers report.
        list.getChildAt(1).performLongClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.menu_delete).getVisibility());
        menu.findViewById(R.id.menu_report).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        // The report screen receives the type of the reported item as an int extra.
        assertEquals(4, report.getIntExtra("extra_ref_type", 0));

        // Flushes the report click before a new long press opens the next menu.
        ShadowLooper.idleMainLooper();
        // Row 2 is the reply user 2 just posted, so its menu offers delete.
        list.getChildAt(2).performLongClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_delete).performClick();
        ShadowLooper.idleMainLooper();
        // Deletion needs a second confirmation dialog, which is taken as the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Back to two rows once the server confirms the delete.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertTrue(shadowOf(detail).clickMenuItem(R.id.detail));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), open.getComponent().getClassName());
        // The moment's id is carried from the comment's data through to the new screen.
        assertEquals(moment.Id, open.getIntExtra("moment_id", 0));
    }

    @Test
    public void aReplyAnsweredAfterTheScreenWentIsDropped() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        PublishMomentRequest publish = new PublishMomentRequest();
        publish.setContent("晚安");
        Moment moment = ApiClient.getService().createMoment(publish).toBlocking().first().MomentData;
        int u2 = AppSession.signIn("13800000002", "starcity2").Id;
        CommentRequest request = new CommentRequest(u2, moment.Id);
        request.setCommentContent("晚安");
        Comment comment = ApiClient.getService().createComment(request).toBlocking().first().Comment;

        // The controller is kept so the test can drive the activity's lifecycle by hand.
        ActivityController<CommentDetailActivity> screen = Robolectric.buildActivity(CommentDetailActivity.class,
                ActivityRouter.getCommentDetailIntent(RuntimeEnvironment.getApplication(), comment.Id)).setup();
        CommentDetailActivity detail = screen.get();
        RecyclerView list = detail.findViewById(R.id.reply_list);
        // One row and no replies yet, so any later growth would come from the reply below.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.edit_reply_layout).performClick();
        ShadowLooper.idleMainLooper();
        Dialog input = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("reply_comment")).getDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("好梦");
        // The publish click and the teardown run together inside AppSession.answerAfter, so the
        // activity is destroyed before the main looper is idled again.
        AppSession.answerAfter(() -> {
            input.findViewById(R.id.publish).performClick();
            screen.pause().stop().destroy();
        });
        ShadowLooper.idleMainLooper();
        // The count still being 1 shows that the destroyed screen's list took no new reply.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
