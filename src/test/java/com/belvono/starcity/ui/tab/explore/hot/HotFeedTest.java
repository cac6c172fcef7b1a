/*
 * Checks that a refresh of the hot feed discards a load-more sent before it. After 25 moments are
 * published, the presenter is driven with a view that records each page it is shown. RxJavaHooks
 * routes IO work into a list, so the test picks the order in which the server's answers arrive.
 */
package com.belvono.starcity.ui.tab.explore.hot;

import static org.junit.Assert.assertEquals;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.request.PublishMomentRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The hot feed pages by the server's cursor, and a refresh starts it over. */
@RunWith(RobolectricTestRunner.class)
public class HotFeedTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void aRefreshDropsTheLoadMoreSentBeforeIt() throws Exception {
        AppSession.signIn("13800000002", "starcity2");
        // 25 moments make a first page of 20, with 5 left for a load-more.
        for (int i = 0; i < 25; i++) {
            PublishMomentRequest moment = new PublishMomentRequest();
            moment.setContent("流星 " + i);
            ApiClient.getService().createMoment(moment).toBlocking().first();
        }
        List<String> shown = new ArrayList<>(); // "20" for a fresh page of 20, "+5" for 5 appended
        HotFeedPresenter presenter = new HotFeedPresenter(new HotFeedContract.View2() {
            @Override
            public void showFeed(List<Entity> entities, boolean autoCache) {
                shown.add((autoCache ? "+" : "") + entities.size());
            }

            @Override
            public void showEmpty() {
            }

            @Override
            public void showError() {
                shown.add("error");
            }
        });
        // This first refresh runs on the ordinary IO scheduler, because the hook is not set yet.
        presenter.refresh();
        AppSession.waitFor(() -> shown.size() == 1);

        List<Runnable> held = new ArrayList<>(); // the server calls, run in the order the test picks
        // Schedulers.from over held::add turns each IO task into a stored Runnable that runs only
        // when the test calls it. Index 0 is the load-more and index 1 is the refresh.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        try {
            presenter.loadMore();
            presenter.refresh();
            held.get(1).run(); // the refresh answers first, the load-more after it
            ShadowLooper.idleMainLooper();
            held.get(0).run();
            ShadowLooper.idleMainLooper();
        } finally {
            // The hook is global, so it is reset even when a step fails, which leaves other tests
            // on the normal IO scheduler.
            RxJavaHooks.reset();
        }
        // Two fresh pages of 20 and no "+5" means the load-more's answer, arriving after the
        // refresh, was dropped.
        assertEquals(Arrays.asList("20", "20"), shown);
    }
}
