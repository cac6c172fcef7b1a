package com.belvono.starcity.ui.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.event.DeleteCommentEvent;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.comment.CommentAdapter;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;
import com.belvono.starcity.ui.common.feed.moment.MomentBarType;
import com.belvono.starcity.ui.common.feed.moment.NormalMomentView;
import com.belvono.starcity.ui.common.feed.moment.TransitMomentView;
import com.belvono.starcity.ui.common.feed.moment.VoteMomentView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.router.StarRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.google.gson.Gson;

import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * One moment with the detail action bar as the list header and its comments below, paged. It opens
 * by id (including deep links) or with the moment passed as JSON.
 */
public class MomentDetailActivity extends MyBaseActivity implements MomentDetailContract.View {

    private RecyclerView commentList;
    private HeaderViewRecyclerAdapter headerAdapter;
    private CommentAdapter commentAdapter;
    private BaseItemView momentView;

    private MomentDetailContract.Presenter presenter;
    private int momentId;

    public static void launchMomentDetailActivityWithId(Context context, int momentId) {
        context.startActivity(StarRouter.openMomentDetail(context, momentId));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_moment_detail);
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        changeTitle("详情");
        changeToolbarBackground(R.color.black_background);
        EventBus.getDefault().register(this);

        Moment moment = null;
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep links carry the id as the string extra "momentId".
            String id = intent.getExtras().getString("momentId");
            if (!TextUtils.isEmpty(id)) {
                try {
                    momentId = Integer.valueOf(id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            momentId = intent.getIntExtra("moment_id", 0);
            String momentStr = intent.getStringExtra("moment");
            if (!TextUtils.isEmpty(momentStr)) {
                moment = new Gson().fromJson(momentStr, Moment.class);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentAdapter = new CommentAdapter(this);
        headerAdapter = new HeaderViewRecyclerAdapter(commentAdapter);
        commentList.setLayoutManager(layoutManager);
        commentList.setAdapter(headerAdapter);
        commentList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.getComments();
            }
        });

        // The moment from the intent shows at once; the server copy replaces it.
        syncMoment(moment);
        presenter = new MomentDetailPresenter(this);
        presenter.getMomentById(momentId);
    }

    @Override
    public void syncMoment(Moment moment) {
        if (moment == null) {
            return;
        }
        if (momentView == null) {
            int type = new Entity(moment).getViewType();
            if (type == 102) {
                momentView = new TransitMomentView(this);
            } else if (type == 103) {
                momentView = new VoteMomentView(this);
            } else {
                momentView = new NormalMomentView(this);
            }
            momentView.setPosition(MomentBarType.BAR_TYPE_MOMENT_DETAIL);
            headerAdapter.addHeaderView(momentView);
        }
        momentView.bind(new Entity(moment));
    }

    @Override
    public void setCommentsData(List<Comment> comments) {
        commentAdapter.resetData(comments);
    }

    @Override
    public void setLoadMoreData(List<Comment> comments) {
        if (comments != null) {
            commentAdapter.addData(comments);
        }
    }

    @Override
    public void getCommentsEmpty() {
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        if (event != null && event.momentId == momentId) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(DeleteCommentEvent event) {
        if (event != null) {
            commentAdapter.removeComment(event.commentId);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
