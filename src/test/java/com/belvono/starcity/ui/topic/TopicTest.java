/*
 * Covers topic screens against the class's server. The list test taps the second topic with raw
 * touch events and checks the detail intent's topic id. The detail test publishes a text moment
 * into topic 302 as one user. It then reopens the topic as another user, finds the moment on both
 * the hot and recent pages, and likes it from the recent card. The last test emits a wave and
 * checks that topic 301's wave screen lists one wave. The laidOut and page helpers give the tests
 * real child views and the pages' moment lists.
 */
package com.belvono.starcity.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.persistence.LikeCache;
import com.belvono.starcity.ui.publish.PublishPicsActivity;
import com.belvono.starcity.ui.topic.fragment.TopicHotListFragment;
import com.belvono.starcity.ui.topic.fragment.TopicRecentListFragment;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Topics: the list, a topic's hot and recent moments with publishing into it and a feed card's like, its waves. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /**
     * A height of 4000 lays out enough rows to have child views. The same list is returned so
     * calls can be chained.
     */
    static RecyclerView laidOut(RecyclerView list) {
        AppSession.layOut(list, 4000);
        return list;
    }

    /** The moment list of the detail screen's page of that kind (hot or recent). */
    public static RecyclerView page(FragmentActivity detail, Class<? extends Fragment> kind) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView().findViewById(R.id.moment_list);
            }
        }
        throw new AssertionError(kind + " missing");
    }

    @Test
    public void topicListOpensTheTappedTopic() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class,
                ActivityRouter.getTopicListIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = topics.findViewById(R.id.topic_list);
        // The server lists two topics, and the test waits for both before laying out.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 2);
        laidOut(list);
        // The tap goes in as raw DOWN and UP touch events, not performClick, at x 10 and 5 px
        // below the second child's top. UP comes 50 ms after DOWN, so the gesture reads as a tap.
        long now = SystemClock.uptimeMillis();
        float y = list.getChildAt(1).getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        // The second row must open the topic with id 302.
        assertEquals(302, open.getIntExtra("topic_id", 0));
    }

    @Test
    public void topicDetailPublishesIntoTheTopicAndShowsItHotAndRecent() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                ActivityRouter.getTopicDetailIntent(RuntimeEnvironment.getApplication(), 302)).setup().get();
        // The title arrives from the server. String.valueOf turns a still-null title into "null"
        // instead of throwing.
        AppSession.waitFor(() -> "#水逆吐槽#".equals(String.valueOf(detail.getSupportActionBar().getTitle())));

        // The publish button opens a list dialog. Item 0 must lead to PublishPicsActivity, which
        // is built from the captured intent.
        detail.findViewById(R.id.btn_publish_bottom).performClick();
        ShadowLooper.idleMainLooper();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, 0, 0);
        Intent publish = shadowOf(detail).getNextStartedActivity();
        PublishPicsActivity text = Robolectric.buildActivity(PublishPicsActivity.class, publish).setup().get();
        EditText content = text.findViewById(R.id.et_content);
        // The editor must start prefilled with the topic's tag, and the text is appended after it.
        assertEquals("#水逆吐槽#", content.getText().toString());
        content.append("又逆行了");
        shadowOf(text).clickMenuItem(R.id.done);
        AppSession.waitFor(() -> "发布成功".equals(ToastText.latest()));

        // A second user opens the topic afresh, and the new moment must be the only row on both
        // the hot and recent pages.
        AppSession.signIn("13800000002", "starcity2");
        TopicDetailActivity again = Robolectric.buildActivity(TopicDetailActivity.class,
                ActivityRouter.getTopicDetailIntent(RuntimeEnvironment.getApplication(), 302)).setup().get();
        RecyclerView hot = page(again, TopicHotListFragment.class);
        RecyclerView recent = page(again, TopicRecentListFragment.class);
        AppSession.waitFor(() -> hot.getAdapter().getItemCount() == 1 && recent.getAdapter().getItemCount() == 1);

        View card = laidOut(recent).getChildAt(0);
        card.findViewById(R.id.moment_like).performClick();
        // The moment id is read from the server's recent list for topic 302, page 0. The test
        // waits until LikeCache records that id as liked.
        AppSession.waitFor(() -> LikeCache.sharedContext().isLikedMoment(
                ApiClient.getService().getTopicRecentList(302, 0).toBlocking().first().EntityList.get(0).Moment.Id));
        assertEquals("1个居民点了赞", ((TextView) card.findViewById(R.id.moment_like_count)).getText().toString());
    }

    @Test
    public void topicWaveFeedShowsTheTopicsWaves() throws Exception {
        AppSession.signIn("13800000001", "starcity1");
        // The count of one depends on the server listing this wave under topic 301.
        ApiClient.getService().createLightWave(new EmitWaveRequest("逆行中", null, "今日星象", null, null))
                .toBlocking().first();
        AppSession.signIn("13800000002", "starcity2");
        TopicWaveDetailActivity waves = Robolectric.buildActivity(TopicWaveDetailActivity.class,
                ActivityRouter.getTopicWaveDetailIntent(RuntimeEnvironment.getApplication(), 301)).setup().get();
        RecyclerView list = waves.findViewById(R.id.content_recycler);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
