/*
 * Lists a user's vote feed or, for a deep link carrying a userId string, feeds the list through
 * UserMomentsPager. handleIntent reads the id and picks the presenter before setupViews runs,
 * since setupViews calls the presenter. The first page loads at the end of setup and again on an
 * error retry. Further loads are requested as the list scrolls to its end. Results return through
 * the PersonalFeedView callbacks. While the activity is alive, a DeleteMomentEvent from the
 * default EventBus removes the matching item.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.tab.user.moments.PersonalVotePresenter;
import com.belvono.starcity.ui.tab.user.moments.UserMomentsPager;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract;
import com.belvono.starcity.ui.view.BlankOrErrorView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

public class VoteFeedListActivity extends MyBaseActivity implements PersonalFeedContract.PersonalFeedView {

    @BindView(R.id.moment_list) RecyclerView mMomentList;
    @BindView(R.id.blank_error_layout) BlankOrErrorView mBlankErrorLayout;

    private int userId;
    private PersonalFeedContract.PersonalFeedLoader presenter;
    private ExploreFeedAdapter adapter;
    private String genderDesc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_vote);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        EventBus.getDefault().register(this);

        // This must run before setupViews, which calls the presenter it creates.
        handleIntent(getIntent());

        setupViews();
    }

    private void handleIntent(Intent intent) {
        userId = intent.getIntExtra("extra_user_id", 0);
        // May be null, in which case setupViews uses a fixed fallback title.
        genderDesc = intent.getStringExtra("extra_user_gender_desc");

        // A deep link carries the id as a string under userId in the extras, and it replaces
        // extra_user_id when it parses.
        boolean deepLinkFlag = intent.getBooleanExtra("is_deep_link_flag", false);
        if (deepLinkFlag) {
            Bundle bundle = intent.getExtras();
            String uid = bundle.getString("userId");
            // An empty or non-numeric uid falls through to the vote presenter, and userId keeps
            // the value read from extra_user_id. For example, uid "12" gives userId 12 and
            // UserMomentsPager, while uid "abc" keeps the earlier id.
            if (!TextUtils.isEmpty(uid)) {
                try {
                    userId = Integer.valueOf(uid);
                    presenter = new UserMomentsPager(this);
                    // Returning here skips the page_person_vote page view and the vote presenter.
                    return;
                } catch (NumberFormatException exception) {
                    exception.printStackTrace();
                }
            }
        }

        // user vote list
        StatisticsHelper.pageView((Context) this, "page_person_vote");
        presenter = new PersonalVotePresenter(this);
    }

    private void setupViews() {
        // With a genderDesc, the title is that text inserted in place of %s in a fixed pattern;
        // without one, it is a fixed string.
        changeTitle(TextUtils.isEmpty(genderDesc) ? "\u597d\u53cb\u7684\u6295\u7968" : String.format(Locale.CHINA, "%s\u7684\u6295\u7968", genderDesc));
        changeToolbarBackground(R.color.black_background);

        mBlankErrorLayout.setOnErrorClickListener(VoteFeedClickListener.create(this));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ExploreFeedAdapter(this);
        mMomentList.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_feed_item_decoration));
        mMomentList.setLayoutManager(manager);
        // page and totalItemsCount are ignored, so paging is left entirely to the presenter.
        mMomentList.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadPersonalFeed();
            }
        });
        mMomentList.setAdapter(adapter);

        presenter.loadPersonalFeedPage(userId);
    }

    void onRetryClick(View view) {
        presenter.loadPersonalFeedPage(userId);
    }

    @Override
    public void setPersonalFeedData(List<Entity> entities, boolean loadMore) {
        mBlankErrorLayout.hideAll();
        if (loadMore) {
            adapter.addData(entities);
        } else {
            // A null or empty first page switches to the blank view without calling resetData.
            if (entities != null && entities.size() > 0) {
                adapter.resetData(entities);
            } else {
                setPersonalFeedEmpty();
            }
        }
    }

    @Override
    public void setPersonalFeedEmpty() {
        // This only changes the blank/error layout; the adapter is left as it is.
        mBlankErrorLayout.showBlank("\u6295\u7968");
    }

    @Override
    public void setPersonalFeedError() {
        mBlankErrorLayout.showError();
    }


    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        if (event != null) {
            // Removing the last item here does not switch to the blank view.
            adapter.removeMomentById(event.momentId);
        }
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
