/*
 * Shows a paged list of notices of one type, follow or content, chosen by the launching intent.
 * onCreate reads the intent first, binds the views, creates a NoticePresenter and then builds the
 * list, whose first page is requested at once, with more pages requested as the list scrolls
 * toward its end. The presenter reports back through the NoticeView methods to append data, show
 * the blank or error state and mark the loaded items read. For the follow type it reports a fixed
 * conversation as open to the Actor messenger while resumed; for the content type it offers a
 * clear menu item and marks notices read on the server on back.
 */
package com.belvono.starcity.ui.tab.message.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Notice;
import com.belvono.starcity.model.event.NoticeClearEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.message.notice.adapter.NoticeAdapter;
import com.belvono.starcity.ui.view.BlankOrErrorView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 通知页面
 */

public class NoticeActivity extends MyBaseActivity implements NoticeContract.NoticeView {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.blank_error_layout)
    BlankOrErrorView mBlankOrErrorLayout;

    /**
     * Either FOLLOW_TYPE or CONTENT_TYPE in normal use; when it is null or any other value, the
     * list is not set up, the adapter stays null and no request is made.
     */
    private String noticeType;
    private NoticeAdapter adapter;
    private NoticeContract.NoticePresenter presenter;
    /**
     * Set on the first follow page so that later pages do not overwrite the title with another
     * total.
     */
    private boolean titleSet;
    /**
     * Non-null only for the follow type; it gates the messenger open and close calls in onResume
     * and onPause.
     */
    private Peer peer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsHelper.trackEvent(this, "page_notice");
        setContentView(R.layout.activity_notice);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        // Must run before setupRecyclerView, because it sets noticeType and peer.
        handleIntent(getIntent());
        // Binding must come before setupRecyclerView, which uses both bound views.
        ButterKnife.bind(this);
        // The presenter must exist before setupRecyclerView, because that method calls loadNotices
        // immediately.
        setPresenter(new NoticePresenter(this));
        setupRecyclerView();
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves noticeType null, so no list is built.
        if (intent == null) return;
        // Note: deep link
        if(intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep-link launches carry the type under the "type" extra, while normal launches use
            // "notice_type".
            Bundle bundle = intent.getExtras();
            noticeType = bundle.getString("type");
        } else {
            noticeType = intent.getStringExtra("notice_type");
        }
        if (NoticeContract.FOLLOW_TYPE.equals(noticeType)) {
            // The follow screen always uses the peer built from unique id 101.
            peer = Peer.fromUniqueId(101);
        }
        if (NoticeContract.CONTENT_TYPE.equals(noticeType)) {
            // Opening the content list posts a NoticeClearEvent on the default EventBus for any
            // subscribers.
            EventBus.getDefault().post(new NoticeClearEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matched by the close calls in onPause, so each open reported here is later reported
        // closed.
        if (peer != null) {
            ActorSDKMessenger.messenger().onActivityOpen();
            ActorSDKMessenger.messenger().onConversationOpen(peer);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (peer != null) {
            ActorSDKMessenger.messenger().onActivityClosed();
            ActorSDKMessenger.messenger().onConversationClosed(peer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = true;
        // Only the content type inflates the clear menu; returning true lets it show.
        if (NoticeContract.CONTENT_TYPE.equals(noticeType)) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.notice, menu);
        } else {
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.clear_notice) {
            // With download true, a successful server reply also marks the loaded items read
            // locally through noticeAllRead.
            presenter.markAllRead(true);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void noticeAllRead() {
        // The adapter is null when the type was missing, in which case there is nothing to update.
        if (adapter != null) {
            List<Notice> data = adapter.getList();
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    Notice item = data.get(i);
                    // Each loaded Notice is changed in place and the whole list is redrawn once
                    // afterward rather than per item.
                    item.markAsRead();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setupRecyclerView() {
        // Without a type nothing is configured and no request is sent.
        if (noticeType == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Set adapter and title
        if (NoticeContract.FOLLOW_TYPE.equals(noticeType)) {
            changeTitle("电波关系部");
            // Only the follow list gets the gray background.
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.default_background_gray));
        } else if (NoticeContract.CONTENT_TYPE.equals(noticeType)) {
            changeTitle("消息");
        }
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(this, noticeType);
        mRecyclerView.setAdapter(adapter);
        // The page arguments are ignored; the presenter tracks its own offset and drops calls
        // while a request is running or after the last page.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadNotices(noticeType);
            }
        });

        // Requests the first page.
        presenter.loadNotices(noticeType);
        mBlankOrErrorLayout.setOnErrorClickListener(ErrorRetryListener.create(this));
    }

    void onRetryClick(View v) {
        // Retries from the same offset, because a failed load leaves the presenter's paging state
        // unchanged.
        presenter.loadNotices(noticeType);
    }

    @Override
    public void onBackPressed() {
        // Leaving the content list marks it read on the server with download false, so the list is
        // not touched while the screen closes.
        if (NoticeContract.CONTENT_TYPE.equals(noticeType)) {
            presenter.markAllRead(false);
        }
        super.onBackPressed();
    }

    @Override
    public void updateNoticeList(List<Notice> list, int total) {
        // Any delivered page hides the blank or error view.
        mBlankOrErrorLayout.hideAll();
        if (adapter != null) {
            // Pages are appended, not replaced.
            adapter.addData(list);
        }
        // set title if type is "follow"
        if (!titleSet && NoticeContract.FOLLOW_TYPE.equals(noticeType)) {
            // For example, total 12 gives 关注你的人（12）, while total 0 leaves the plain title.
            titleSet = true;
            StringBuilder title = new StringBuilder("关注你的人");
            if (total > 0) {
                title.append("（").append(total).append("）");
            }
            changeTitle(title.toString());
        }
    }

    @Override
    public void showEmptyView() {
        // The presenter calls this only while its offset is still 0, that is, when nothing has
        // been loaded yet.
        mBlankOrErrorLayout.showBlank("消息");
    }

    @Override
    public void showNetWorkErrorView() {
        // Shown on any load failure, even after earlier pages were loaded.
        mBlankOrErrorLayout.showError();
    }

    @Override
    public void setPresenter(NoticeContract.NoticePresenter presenter) {
        this.presenter = presenter;
    }
}
