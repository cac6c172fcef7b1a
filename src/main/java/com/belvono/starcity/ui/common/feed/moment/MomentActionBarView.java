/*
 * Action row under a moment: it shows comment and like counts, toggles the like against the
 * server, and in the detail layout lists comments and appends new ones. One of the two inflate
 * methods must run first, because both of them bind the view fields. bindMoment goes with the feed
 * layout and bindDetailMoment with the detail layout; each one sets useCountText, which every
 * later like render reuses. The like and cancel handlers restore clickability and update the
 * shared Moment, LikeCache and icon. Comment and reply dialogs report back through setComment,
 * setReply and onDeleted.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.request.LikeRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.persistence.LikeCache;
import com.belvono.starcity.ui.common.comment.DiscussResultListener;
import com.belvono.starcity.ui.common.comment.InputDiscussDialog;
import com.belvono.starcity.ui.common.menu.DeleteCallbacks;
import com.belvono.starcity.ui.common.menu.MenuActionDialog;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class MomentActionBarView extends LinearLayout
        implements DiscussResultListener.CommentResultListener,
        DiscussResultListener.ReplyResultListener,
        DeleteCallbacks.CommentDeleteCallback {

    /**
     * Set by the bind methods; clicks, like results and comment callbacks read and modify it, so a
     * bind must come before any user interaction.
     */
    private Moment moment;
    /**
     * Seeded from LikeCache at bind and flipped only after a like or cancel response counts as
     * success.
     */
    private boolean liked;
    /**
     * True for the feed layout, which uses long labels, and false for the detail layout, which
     * shows bare numbers; renderLikes reads it.
     */
    private boolean useCountText;
    /**
     * Rebuilt from the moment id on each like tap; sendLike and cancelLike send whichever request
     * was built last.
     */
    private LikeRequest likeRequest;

    /**
     * Nullable because only some layouts contain comment_list; every use checks it first.
     */
    @Nullable
    @BindView(R.id.comment_list)
    LinearLayout mCommentList;

    @Nullable
    @BindView(R.id.more_reply)
    TextView mMoreReply;

    @BindView(R.id.moment_like)
    FrameLayout momentLikeLayout;

    @BindView(R.id.moment_like_icon)
    ImageView momentLikeIcon;

    @BindView(R.id.moment_like_count)
    TextView momentLikeCount;

    @BindView(R.id.moment_comment_count)
    TextView momentCommentCount;

    public MomentActionBarView(Context context) {
        this(context, null);
    }

    public MomentActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void inflateActionBar() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_item_moment_action_bar, this, true);

        // Binding runs after inflation so the child views exist when the fields are looked up.
        ButterKnife.bind(this);
    }

    public void inflateDetailActionBar() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_item_moment_detail_action_bar, this, true);

        ButterKnife.bind(this);
    }

    /**
     * Example: CommentNum 5 shows "评论 5", and 0 shows just "评论". This variant leaves the comment
     * list untouched.
     */
    public void bindMoment(Moment moment) {
        this.moment = moment;
        this.useCountText = true;
        this.liked = LikeCache.sharedContext().isLikedMoment(moment.Id);

        // Comment
        if (moment.CommentNum > 0) {
            momentCommentCount.setText(String.format(Locale.CHINA, "评论 %s", moment.CommentNum));
        } else {
            momentCommentCount.setText("评论");
        }
        // Like
        renderLikes(moment.LikeNum);
    }

    /**
     * Example: CommentNum 5 shows "5", and 0 shows empty text. This variant also builds the
     * comment list.
     */
    public void bindDetailMoment(Moment moment) {
        this.moment = moment;
        this.useCountText = false;
        this.liked = LikeCache.sharedContext().isLikedMoment(moment.Id);

        // Comment
        if (moment.CommentNum > 0) {
            momentCommentCount.setText(String.valueOf(moment.CommentNum));
        } else {
            momentCommentCount.setText("");
        }
        renderComments(moment);

        // Like
        renderLikes(moment.LikeNum);
    }

    /**
     * Rebuilds the list from scratch. removeAllViews before adding keeps a re-render from
     * duplicating rows. Entries with no comment or no author are skipped. The more link depends on
     * the server's CommentNum and not on the list size: with 5 total and 3 loaded it shows, and
     * with 3 total it stays hidden.
     */
    private void renderComments(Moment moment) {
        if (mCommentList == null) {
            return;
        }
        if (moment.Comments == null || moment.Comments.size() <= 0) {
            mCommentList.setVisibility(GONE);
            if (mMoreReply != null) {
                mMoreReply.setVisibility(GONE);
            }
            return;
        }
        mCommentList.setVisibility(VISIBLE);
        mCommentList.removeAllViews();

        int size = moment.Comments.size();
        for (int i = 0; i < size; i++) {
            Comment comment = moment.Comments.get(i);
            if (comment == null || comment.UserInfo == null) {
                continue;
            }
            // Name and content are HTML-escaped before they go inside the font tags, so any markup
            // in user text is shown literally instead of being parsed.
            Spanned commentText = Html.fromHtml("<font color=\"#2fc3b3\">"
                    + htmlText(comment.UserInfo.Name) + ": " + "</font>"
                    + "<font color=\"#7b7481\">"
                    + htmlText(comment.Content) + "</font>");
            TextView commentLabel = new TextView(getContext());
            commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            commentLabel.setPadding(0, 0, 0, Screen.dp(6.0F));
            // Each row gets its own listeners carrying its comment, so a tap replies to that
            // comment and a long press opens its menu.
            commentLabel.setOnClickListener(CommentClickListener.create(this, comment));
            commentLabel.setOnLongClickListener(CommentLongClickListener.create(this, comment));
            commentLabel.setText(commentText);
            mCommentList.addView(commentLabel);
        }

        if (mMoreReply != null) {
            if (moment.CommentNum > 3) {
                mMoreReply.setVisibility(VISIBLE);
            } else {
                mMoreReply.setVisibility(GONE);
            }
        }
    }

    /**
     * String.valueOf turns null into the text "null" instead of throwing.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Tapping a comment opens the reply dialog for that comment.
     */
    final void onCommentClick(Comment comment, View view) {
        replyToComment(comment);
    }

    /**
     * Returns true even when no dialog can be shown, so the long press is always consumed and no
     * ordinary click follows it.
     */
    boolean onCommentLongClick(Comment comment, View view) {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (fm != null) {
                MenuActionDialog dialog = MenuActionDialog.newCommentInstance(comment);
                dialog.setCommentDeleteCallback(this);
                dialog.show(fm, "comment_menu");
            }
        }
        return true;
    }

    /**
     * Removes every comment whose id matches, then re-renders. CommentNum is not changed, so the
     * more link keeps its state.
     */
    @Override
    public void onDeleted(int commentId) {
        if (moment.Comments != null) {
            Iterator<Comment> it = moment.Comments.iterator();
            while (it.hasNext()) {
                Comment comment = it.next();
                if (comment.Id == commentId) {
                    it.remove();
                }
            }
        }
        renderComments(moment);
    }

    /**
     * Example: 12 likes shows "12个居民点了赞" in the feed and "12" in the detail layout; 0 or less
     * shows empty text. The icon follows liked, not the count.
     */
    private void renderLikes(int likeNumber) {
        // 点赞数量文本
        if (likeNumber > 0) {
            if (useCountText) {
                momentLikeCount.setText(String.format(Locale.CHINA,
                        "%s个居民点了赞", likeNumber));
            } else {
                momentLikeCount.setText(String.valueOf(likeNumber));
            }
        } else {
            momentLikeCount.setText("");
        }

        // 点赞图标
        if (liked) {
            momentLikeIcon.setImageResource(R.drawable.icon_moment_liked);
        } else {
            momentLikeIcon.setImageResource(R.drawable.icon_moment_like);
        }
    }

    @Optional
    @OnClick({
            R.id.moment_like,
            R.id.moment_comment,
            R.id.more_reply,
            R.id.moment_menu_right,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moment_comment:
                showCommentInput();
                break;
            case R.id.moment_like:
                // When showMutedTipsIfMuted returns true, no request is built or sent.
                if (!ActivityRouter.showMutedTipsIfMuted(getContext())) {
                    this.likeRequest = LikeRequest.momentLikeRequest(moment.Id);
                    // liked picks the direction, so after a successful like the next tap cancels
                    // it.
                    if (liked) {
                        cancelLike();
                    } else {
                        sendLike();
                    }
                }
                break;
            case R.id.moment_menu_right:
                Context context = getContext();
                if (context instanceof FragmentActivity) {
                    FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                    if (fm != null) {
                        MenuActionDialog
                                .newMomentInstance(moment)
                                .show(fm, "moment_menu");
                    }
                }
                break;
            case R.id.more_reply:
                // This reuses the context variable declared in the earlier case. It is in scope
                // for the whole switch, but it is only assigned on that earlier path, so it must
                // be assigned again here.
                context = getContext();
                Intent intent = ActivityRouter.getMomentDetailIntent(context, moment);
                context.startActivity(intent);
                break;
        }
    }

    private void cancelLike() {
        // The like button stays disabled while the request is in flight so a second tap can't send
        // a duplicate; both result paths enable it again.
        momentLikeLayout.setClickable(false);
        ApiClient.getService()
                .deleteLike(likeRequest)
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(CancelLikeResponseAction.create(this),
                        new SafeErrorAction(CancelLikeErrorAction.create(this)));
    }

    void onCancelLikeResponse(ServerResponse response) {
        // Codes 0 and 1 both count as success. Any other code keeps the count and the state, and
        // shows a toast.
        if (response.ErrorCode == 0 || response.ErrorCode == 1) {
            // Guard keeps the count from going negative: 3 becomes 2, while 0 stays 0.
            if (moment.LikeNum > 0) {
                moment.LikeNum = moment.LikeNum - 1;
            }
            this.liked = false;
            LikeCache.sharedContext().dislikeMoment(moment.Id);
            renderLikes(moment.LikeNum);
        } else {
            ToastUtils.showToastAsync(getContext(), "取消失败");
        }
        momentLikeLayout.setClickable(true);
    }

    void onCancelLikeError(Throwable throwable) {
        momentLikeLayout.setClickable(true);
        ToastUtils.showToastAsync(getContext(), "取消失败");
    }

    private void sendLike() {
        // The tracking event is recorded before the request, so it counts taps whatever the
        // outcome.
        StatisticsHelper.trackEvent(getContext(), "counter_like_moment");
        momentLikeLayout.setClickable(false);
        ApiClient.getService()
                .createLike(likeRequest)
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(LikeResponseAction.create(this),
                        new SafeErrorAction(LikeErrorAction.create(this)));
    }

    void onLikeResponse(ServerResponse response) {
        if (response.ErrorCode == 0 || response.ErrorCode == 1) {
            // Example: LikeNum 3 becomes 4, and the cache is updated so the next bind starts as
            // liked.
            moment.LikeNum = moment.LikeNum + 1;
            this.liked = true;
            LikeCache.sharedContext().likeMoment(moment.Id);
            renderLikes(moment.LikeNum);
        } else {
            ToastUtils.showToastAsync(getContext(), "点赞失败");
        }
        momentLikeLayout.setClickable(true);
    }

    void onLikeError(Throwable throwable) {
        momentLikeLayout.setClickable(true);
        ToastUtils.showToastAsync(getContext(), "点赞失败");
    }

    /**
     * Nothing opens when the user is muted, or when the context is not a FragmentActivity with a
     * fragment manager.
     */
    private void showCommentInput() {
        if (ActivityRouter.showMutedTipsIfMuted(getContext())) {
            return;
        }
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (fm != null) {
                InputDiscussDialog dialog = InputDiscussDialog.newInstanceForMoment(moment);
                // The dialog reports the posted comment back through setComment.
                dialog.setCommentResultListener(this);
                dialog.show(fm, "comment_moment");
            }
        }
    }

    /**
     * The comment is added to the moment's own list before re-rendering, so later renders keep it.
     * CommentNum is not changed.
     */
    @Override
    public void setComment(Comment comment) {
        if (comment == null || comment.UserInfo == null) {
            return;
        }
        if (moment.Comments == null) {
            moment.Comments = new ArrayList<>();
        }
        moment.Comments.add(comment);
        renderComments(moment);
    }

    private void replyToComment(Comment comment) {
        if (ActivityRouter.showMutedTipsIfMuted(getContext())) {
            return;
        }
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (fm != null) {
                InputDiscussDialog dialog = InputDiscussDialog.newInstanceForComment(comment);
                dialog.setReplyResultListener(this);
                dialog.show(fm, "reply_moment");
            }
        }
    }

    /**
     * The reply is added as a separate row at the end of the list, not under its comment. It is
     * not stored in moment.Comments, so the next renderComments rebuilds the list without it.
     */
    @Override
    public void setReply(Reply reply) {
        if (reply == null || reply.UserInfo == null || reply.ReferUserInfo == null) {
            return;
        }
        Spanned commentText = Html.fromHtml("<font color=\"#2fc3b3\">" + htmlText(reply.UserInfo.Name)
                + "</font><font color=\"#7b7481\"> 回复 </font>"
                + "<font color=\"#2fc3b3\">" + htmlText(reply.ReferUserInfo.Name) + ": " + "</font>"
                + "<font color=\"#7b7481\">" + htmlText(reply.Content) + "</font>");
        TextView commentLabel = new TextView(getContext());
        commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        commentLabel.setPadding(0, 0, 0, Screen.dp(6.0F));
        commentLabel.setText(commentText);
        commentLabel.setOnClickListener(ReplyClickListener.create(this, reply));
        if (mCommentList != null) {
            mCommentList.addView(commentLabel);
            // Makes the list visible again if it had been hidden for having no comments.
            if (mCommentList.getVisibility() == GONE) {
                mCommentList.setVisibility(VISIBLE);
            }
        }
    }

    void onReplyClick(Reply reply, View v) {
        replyToReply(reply);
    }

    private void replyToReply(Reply reply) {
        if (ActivityRouter.showMutedTipsIfMuted(getContext())) {
            return;
        }
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            if (fm != null) {
                InputDiscussDialog dialog = InputDiscussDialog.newInstanceForReply(reply);
                dialog.setReplyResultListener(this);
                // Uses a different dialog tag from the comment-reply path, but the same listener,
                // so a reply to a reply also ends up in setReply.
                dialog.show(fm, "reply_reply");
            }
        }
    }
}
