/*
 * Drives NoticeActivity against the stub server in two scenarios. In each, other accounts first
 * create activity through ApiClient, and then the recipient signs in again and opens the notice
 * list. The sign-in order matters, because the account signed in last is the one whose notices
 * load. The shared helper open builds the activity, polls until the adapter holds enough rows, and
 * lays out the list so that its rows exist as child views. The helper text then reads a TextView
 * from one of those laid-out rows.
 */
package com.belvono.starcity.ui.tab.message.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.request.CommentRequest;
import com.belvono.starcity.model.request.LikeRequest;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.model.request.ReplyRequest;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.DeepLinkActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The notice screens: content notices (comments, likes, replies) and follower notices (by their link) with follow-back. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * As a class rule, one stub server is started for all tests in this class rather than once per
     * test.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * Waits for at least rows items, not exactly that many. It then gives the list a fixed 720 by
     * 4000 layout, because RecyclerView binds child views only during layout. Without that pass,
     * getChildAt would return null, and the tall height lets every expected row be bound at once.
     */
    private static RecyclerView open(android.content.Intent intent, int rows) throws Exception {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /**
     * The row index is a child position. It matches the adapter position here only because the
     * list is never scrolled after open.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void contentNoticesShowCommentLikeAndReply() throws Exception {
        // The recipient publishes a moment and comments on it itself, so that the later reply has
        // one of the recipient's own comments to target.
        int lyra = AppSession.signIn("13800000001", "starcity1").Id;
        PublishMomentRequest publish = new PublishMomentRequest();
        publish.setContent("今天的星星");
        Moment moment = ApiClient.getService().createMoment(publish).toBlocking().first().MomentData;
        CommentRequest own = new CommentRequest(lyra, moment.Id);
        own.setCommentContent("谢谢");
        Comment mine = ApiClient.getService().createComment(own).toBlocking().first().Comment;

        // A second account then adds three notices for the recipient: a comment, a like and a
        // reply to the recipient's comment.
        int orion = AppSession.signIn("13800000002", "starcity2").Id;
        CommentRequest comment = new CommentRequest(orion, moment.Id);
        comment.setCommentContent("好美");
        ApiClient.getService().createComment(comment).toBlocking().first();
        ApiClient.getService().createLike(LikeRequest.momentLikeRequest(moment.Id)).toBlocking().first();
        ApiClient.getService().createReply(new ReplyRequest(orion, mine, "不客气")).toBlocking().first();

        AppSession.signIn("13800000001", "starcity1");
        // The rows are expected in the reverse order of creation: the reply first, then the like,
        // then the comment.
        RecyclerView list = open(ActivityRouter.getContentNoticeIntent(RuntimeEnvironment.getApplication()), 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(text(list, 0, R.id.notice_action).startsWith("回复了你"));
        assertEquals("不客气", text(list, 0, R.id.notice_text));
        assertTrue(text(list, 1, R.id.notice_action).startsWith("喜欢了你"));
        assertTrue(text(list, 2, R.id.notice_action).startsWith("评论了你"));
        assertEquals("好美", text(list, 2, R.id.notice_text));
        assertEquals("Orion", text(list, 2, R.id.user_name));
    }

    @Test
    public void followerNoticeGreetsAndFollowsBack() throws Exception {
        // A third account follows through the API, so the recipient's follower notices should
        // afterwards hold one row for that follower.
        AppSession.signIn("13800000003", "starcity3");
        ApiClient.getService().followOrNotUser("follow", new UserRelationRequest(100001)).toBlocking().first();

        AppSession.signIn("13800000001", "starcity1");
        // the follow-notice link opens the follower notices
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, new android.content.Intent(
                android.content.Intent.ACTION_VIEW, Uri.parse("starcity://appsite.example/notice/follow"))).setup().get();
        // The deep link activity only starts another activity. Its next started intent is handed
        // to open, which waits for a single row.
        RecyclerView list = open(shadowOf(link).getNextStartedActivity(), 1);
        View row = list.getChildAt(0);
        assertEquals("Vega", text(list, 0, R.id.user_name));
        assertEquals("你好我是Vega，很高兴认识你", text(list, 0, R.id.notice_text)); // a like without a message
        // The follow-back button carries the btn_like id. After the click it is polled until GONE,
        // which happens once the follow request has finished.
        View followBack = row.findViewById(R.id.btn_like);
        assertEquals(View.VISIBLE, followBack.getVisibility());
        followBack.performClick();
        AppSession.waitFor(() -> followBack.getVisibility() == View.GONE);
        // Drains main-thread work queued by the click before the server is asked directly whether
        // the follow exists.
        ShadowLooper.idleMainLooper();
        assertTrue(ApiClient.getService().followOrNotUser("follow", new UserRelationRequest(100003))
                .toBlocking().first().ErrorCode == 2); // already following now
    }
}
