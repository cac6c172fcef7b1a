/*
 * Shows one comment as a fixed header above a paged list of its replies, and lets the user reply
 * to it. The comment id, and optionally a JSON copy of the comment, arrive in the launching
 * Intent. A passed comment is shown at once, then CommentDetailPresenter fetches the comment and
 * its first page of replies and calls back into the View methods here. Scrolling asks the
 * presenter for more replies, replies posted from the input dialog are appended via setReply, and
 * DeleteReplyEvent posts remove replies while the activity is registered on the default EventBus.
 */
package com.belvono.starcity.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.event.DeleteReplyEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.comment.CommentItemView;
import com.belvono.starcity.ui.common.comment.DiscussResultListener;
import com.belvono.starcity.ui.common.comment.InputDiscussDialog;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Locale;

public class CommentDetailActivity extends MyBaseActivity implements CommentDetailContract.View, DiscussResultListener.ReplyResultListener {

    @BindView(R.id.reply_list)
    RecyclerView mReplyList;
    @BindView(R.id.reply_hint)
    TextView mReplyHint;
    private ReplyAdapter replyAdapter;
    private HeaderViewRecyclerAdapter headerAdapter;
    private CommentItemView commentItemView;

    private CommentDetailContract.Presenter presenter;
    private int commentId;

    private Comment comment;

    public static void launchCommentDetailActivityWithId(Context context, int commentId) {
        Intent intent = ActivityRouter.getCommentDetailIntent(context, commentId);
        context.startActivity(intent);
    }

    public static void launchCommentDetailActivity(Context context, Comment comment){
        Intent intent = ActivityRouter.getCommentDetailIntent(context, comment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        // The layout must be set before ButterKnife.bind, which looks up the reply list and hint
        // views in it; initReplyList needs those views and the presenter, so it runs last.
        setContentView(R.layout.activity_comment_detail);
        // Register event bus
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        presenter = new CommentDetailPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Deep-link launches carry the id as a string extra; if it is empty or not a number,
            // commentId stays 0 and that id is requested. Other launches pass an int id plus an
            // optional Gson-encoded comment, so the header can be filled before the network reply.
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                String id = intent.getExtras().getString("commentId");
                if (!TextUtils.isEmpty(id)) {
                    try {
                        commentId = Integer.valueOf(id);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                commentId = intent.getIntExtra("comment_id", 0);
                String commentStr = intent.getStringExtra("comment");
                if (!TextUtils.isEmpty(commentStr)) {
                    comment = new Gson().fromJson(commentStr, Comment.class);
                }
            }
        }

        initReplyList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add tool bar menu
        if (comment == null) {
            // Whether the detail menu appears depends on comment still being null at the moment
            // the menu is created.
            getMenuInflater().inflate(R.menu.tool_bar_right_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 跳转到对应的story
        boolean result;
        // The detail item opens the moment this comment belongs to, via ReferMomentId, only once a
        // comment is known; any other item, or any item before then, gets the default handling.
        if (comment != null && item.getItemId() == R.id.detail) {
            MomentDetailActivity.launchMomentDetailActivityWithId(this, comment.ReferMomentId);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void initReplyList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        replyAdapter = new ReplyAdapter(this);
        replyAdapter.setListener(this);

        // The comment header lives in the header-wrapping adapter, so replyAdapter's positions
        // count replies only.
        headerAdapter = new HeaderViewRecyclerAdapter(replyAdapter);
        commentItemView = new CommentItemView(this);
        headerAdapter.addHeaderView(commentItemView);

        mReplyList.setAdapter(headerAdapter);
        mReplyList.setLayoutManager(layoutManager);
        // Each trigger just forwards to the presenter, which ignores it while a request is in
        // flight or after the last page.
        mReplyList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                CommentDetailActivity.this.presenter.loadMore();
            }
        });

        // Shows any comment decoded from the Intent right away; with none, syncComment returns and
        // the header stays empty until the presenter delivers one.
        syncComment(comment);
        changeToolbarBackground(R.color.black_background);
        // 加载Comment信息以及对应回复列表
        presenter.loadComment(commentId);
    }

    @OnClick(R.id.edit_reply_layout)
    public void onClick() {
        // Replying needs a loaded comment as its target, and muted users only get a tip. The
        // dialog reports a posted reply back to this activity as its ReplyResultListener.
        if (comment == null) {
            return;
        }
        if (ActivityRouter.showMutedTipsIfMuted(this)) {
            return;
        }
        InputDiscussDialog inputDialog = InputDiscussDialog.newInstanceForComment(comment);
        inputDialog.setReplyResultListener(this);
        inputDialog.show(getSupportFragmentManager(), "reply_comment");
    }

    @Override
    public void syncComment(Comment comment) {
        if (comment == null) {
            return;
        }
        this.comment = comment;
        if (commentItemView != null) {
            commentItemView.bind(comment, true);
        }

        // For example, ReplyNum 3 gives the title 3个回复; zero or a negative count gives the plain
        // 回复 title.
        if (comment.ReplyNum > 0) {
            changeTitle(String.format(Locale.CHINA, "%s个回复", comment.ReplyNum));
        } else {
            changeTitle("回复");
        }
        // The hint changes only when the author name is non-empty; otherwise it keeps its previous
        // text.
        if (comment.UserInfo != null && !TextUtils.isEmpty(comment.UserInfo.Name)) {
            mReplyHint.setText(String.format(Locale.CHINA, "回复给 %s", comment.UserInfo.Name));
        }
    }

    @Override
    public void getRepliesEmpty() {

    }

    @Override
    public void setRepliesData(List<Reply> replies) {
        // Only a non-empty list replaces the adapter's data; null or empty leaves any rows already
        // shown in place.
        if (replies != null && replies.size() > 0) {
            replyAdapter.resetData(replies);
        } else {
            // 显示为空
            getRepliesEmpty();
        }
    }

    @Override
    public void setLoadMoreData(List<Reply> replies) {
        replyAdapter.addData(replies);
    }

    @Override
    public void setReply(Reply reply) {
        // The position is the reply adapter's own count, which excludes the header, so the new
        // reply goes after the last one.
        replyAdapter.addItemToData(replyAdapter.getItemCount(), reply);
    }

    @Subscribe
    public void onEvent(DeleteReplyEvent event) {
        if (event == null) {
            return;
        }

        // Every reply with that id is dropped, and the list is redrawn.
        replyAdapter.removeReply(event.replyId);
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the register in onCreate, so the bus keeps no reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
