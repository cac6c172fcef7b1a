/*
 * Renders one comment with its author, time, like count and inline replies, and handles the
 * actions on it. bind fills the views from a Comment and, outside the detail view, builds
 * ReplyItemView rows and installs tap and long-press listeners. Those listeners call back into
 * this view, which opens InputDiscussDialog or MenuActionDialog on the hosting FragmentActivity.
 * The dialogs report back through setReply and onDeleted, which edit comment.Replies and redraw.
 * Likes go through ApiClient, and the results return via the success and error methods; liked,
 * likeRequest and likeComment carry state from request to response.
 */
package com.belvono.starcity.ui.common.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LikeRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.persistence.LikeCache;
import com.belvono.starcity.ui.comment.CommentDetailActivity;
import com.belvono.starcity.ui.common.menu.DeleteCallbacks;
import com.belvono.starcity.ui.common.menu.MenuActionDialog;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class CommentItemView extends LinearLayout
        implements DiscussResultListener.ReplyResultListener, DeleteCallbacks.ReplyDeleteCallback {

    @BindView(R.id.resident_avatar)
    SimpleDraweeView mResidentAvatar;
    @BindView(R.id.resident_name)
    TextView mResidentName;
    @BindView(R.id.resident_horoscope_icon)
    ImageView mResidentHoroscopeIcon;
    @BindView(R.id.resident_horoscope_gender)
    TextView mResidentHoroscopeGender;
    @BindView(R.id.create_time)
    TextView mCreateTime;
    @BindView(R.id.comment_like_num)
    TextView mCommentLikeNum;
    @BindView(R.id.comment_like_icon)
    ImageView mCommentLikeIcon;
    @BindView(R.id.comment_like_layout)
    LinearLayout mCommentLikeLayout;
    @BindView(R.id.comment_text)
    TextView mCommentText;
    @BindView(R.id.more_reply)
    TextView mMoreReply;
    @BindView(R.id.comment_reply_layout)
    LinearLayout mCommentReplyLayout;
    @BindView(R.id.replies)
    LinearLayout mRepliesLayout;

    /**
     * The comment currently shown. It is replaced on every bind and changed in place when replies
     * are added or deleted.
     */
    private Comment comment;
    /**
     * Read from LikeCache at bind and flipped only after a successful request. It picks the icon
     * and decides whether a tap likes or unlikes.
     */
    private boolean liked;
    private LikeRequest likeRequest;
    /**
     * The comment a pending like request is for. It is kept apart from comment because the view
     * may be rebound to another comment before the response arrives.
     */
    private Comment likeComment;

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the layout into this LinearLayout itself and then binds the annotated fields;
        // both must happen before bind is called.
        inflate(context, R.layout.view_item_comment, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(Comment comment, boolean isDetailView) {
        // A null comment leaves the previous content and state in place.
        if (comment == null) return;
        this.comment = comment;
        // The liked state comes from LikeCache, not from the Comment.
        this.liked = LikeCache.sharedContext().isLikedComment(comment.Id);

        // User Info
        User commentUser = comment.UserInfo;
        if (commentUser != null) {
            // Avatar
            if (!TextUtils.isEmpty(commentUser.AvatarURL)) {
                Uri avatarUri = Uri.parse(commentUser.AvatarURL);
                mResidentAvatar.setImageURI(avatarUri);
            } else {
                // Clearing explicitly matters because bind can run again for another comment; each
                // field below sets a value in both branches for the same reason.
                mResidentAvatar.setImageURI((String) null);
            }
            // User name
            if (!TextUtils.isEmpty(commentUser.Name)) {
                mResidentName.setText(commentUser.Name);
            } else {
                mResidentName.setText("");
            }
            String ageGroup = GenderUtils.getAgeGroupLabel(commentUser.Gender);
            String horoscope = HoroscopeUtils.getSignName(commentUser.Horoscope);
            // Horoscope icon
            int horoscopeIconRes = HoroscopeUtils.getSimpleSignIconRes(commentUser.Horoscope);
            if (horoscopeIconRes > 0) {
                mResidentHoroscopeIcon.setVisibility(VISIBLE);
                mResidentHoroscopeIcon.setImageResource(horoscopeIconRes);
            }else {
                mResidentHoroscopeIcon.setVisibility(GONE);
            }
            // The sign name is prefixed to the age-group label. For one specific sign the format
            // also inserts 座 between them, so sign S and label L give S座L instead of SL.
            if (!TextUtils.isEmpty(horoscope)) {
                if(horoscope.equals("处女"))
                    ageGroup = String.format(Locale.CHINA, "%s座%s", horoscope, ageGroup);
                else
                    ageGroup = horoscope + ageGroup;
            }
            mResidentHoroscopeGender.setText(ageGroup);
        } else {
            mResidentAvatar.setImageURI((String) null);
            mResidentName.setText("");
            mResidentHoroscopeIcon.setVisibility(GONE);
            mResidentHoroscopeGender.setText("");
        }

        // Create time
        String commentTime = DateTimeUtils.formatDateFromNow(comment.CreateTime);
        if (!TextUtils.isEmpty(commentTime)) {
            mCreateTime.setText(commentTime);
        } else {
            mCreateTime.setText("");
        }

        // Comment content
        if (!TextUtils.isEmpty(comment.Content)) {
            mCommentText.setText(comment.Content);
        } else {
            mCommentText.setText("");
        }

        // Like
        updateLikeCount(comment.LikeNum);

        // The detail view skips replies and the tap and long-press listeners, so only the list
        // form opens reply input or the comment menu.
        if (!isDetailView) {
            // Replies
            renderReplies(comment);
            // Click Reply
            setOnClickListener(CommentItemClickListener.create(this));
            setOnLongClickListener(CommentItemLongClickListener.create(this, comment));
        }
    }

    void onCommentClick(View v) {
        showCommentInputDialog();
    }

    /**
     * The menu appears only when the context is a FragmentActivity; otherwise the long press is
     * still consumed and nothing shows.
     */
    boolean onCommentLongClick(Comment comment, View v) {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                MenuActionDialog dialog = MenuActionDialog.newCommentInstance(comment);
                dialog.show(fragmentManager, "comment_menu");
            }
        }
        // true will not trigger click
        return true;
    }

    /**
     * Rebuilds the reply rows from scratch, skipping null entries, and shows the section only if
     * at least one row was added. The more-replies link follows comment.ReplyNum, not the list
     * size: with ReplyNum 5 and two replies loaded it is visible, and with ReplyNum 3 it is
     * hidden.
     */
    private void renderReplies(Comment comment) {
        if (comment.Replies != null && comment.Replies.size() > 0) {
            // Clear replies
            mRepliesLayout.removeAllViews();
            // Add replies to view
            for (int i = 0, size = comment.Replies.size(); i < size; i++) {
                Reply reply = comment.Replies.get(i);
                if(reply != null) {
                    ReplyItemView replyView = new ReplyItemView(getContext());
                    replyView.bindReply(reply);
                    // Each row's listeners capture their own Reply, so taps and long presses act
                    // on that reply rather than on the comment.
                    replyView.setOnClickListener(ReplyItemClickListener.create(this, reply));
                    replyView.setOnLongClickListener(ReplyItemLongClickListener.create(this, reply));
                    mRepliesLayout.addView(replyView);
                }
            }
            if (mRepliesLayout.getChildCount() > 0) {
                mCommentReplyLayout.setVisibility(VISIBLE);
                // There are more replies
                if (comment.ReplyNum > 3) {
                    mMoreReply.setVisibility(VISIBLE);
                } else {
                    mMoreReply.setVisibility(GONE);
                }
            } else {
                mCommentReplyLayout.setVisibility(GONE);
            }
        } else {
            mCommentReplyLayout.setVisibility(GONE);
        }
    }

    final void onReplyClick(Reply reply, View v) {
        showReplyInputDialog(reply);
    }

    boolean onReplyLongClick(Reply reply, View v) {
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                MenuActionDialog dialog = MenuActionDialog.newReplyInstance(reply);
                // Registering this view means a delete from the menu calls onDeleted, which drops
                // the row.
                dialog.setReplyDeleteCallback(this);
                dialog.show(fragmentManager, "reply_menu");
            }
        }
        // true will not trigger click
        return true;
    }

    /**
     * Removes every reply with the deleted id through the iterator, so removing during the walk
     * does not throw ConcurrentModificationException, then redraws.
     */
    @Override
    public void onDeleted(int replyId) {
        if (comment.Replies != null) {
            Iterator<Reply> iterator = comment.Replies.iterator();
            while (iterator.hasNext()) {
                Reply reply = iterator.next();
                if (reply != null && reply.Id == replyId) {
                    iterator.remove();
                }
            }
        }
        renderReplies(comment);
    }

    private void showCommentInputDialog() {
        // Muted users only see the tip, and no dialog opens.
        if (ActivityRouter.showMutedTipsIfMuted(getContext())) return;

        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                InputDiscussDialog dialog = InputDiscussDialog.newInstanceForComment(comment);
                // A posted reply comes back through setReply, which appends it to this comment.
                dialog.setReplyResultListener(this);
                dialog.show(fragmentManager, "reply_comment");
            }
        }
    }

    private void showReplyInputDialog(Reply reply) {
        if (ActivityRouter.showMutedTipsIfMuted(getContext())) return;

        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                InputDiscussDialog dialog = InputDiscussDialog.newInstanceForReply(reply);
                dialog.setReplyResultListener(this);
                dialog.show(fragmentManager, "reply_reply");
            }
        }
    }

    /**
     * Sets the count and then refreshes the icon from liked, so callers must update liked first.
     */
    private void updateLikeCount(int num) {
        mCommentLikeNum.setText(String.valueOf(num));
        updateLikeIcon();
    }

    private void updateLikeIcon() {
        if (liked) {
            mCommentLikeIcon.setImageResource(R.drawable.icon_comment_liked);
        } else {
            mCommentLikeIcon.setImageResource(R.drawable.icon_comment_like);
        }
    }

    @OnClick({R.id.resident_avatar, R.id.comment_like_layout, R.id.more_reply})
    public void onClick(View v) {
        if (comment == null) return;
        switch (v.getId()) {
            case R.id.resident_avatar:
                if (comment.UserInfo != null) {
                    Intent profileIntent = ActivityRouter.getUserProfileIntent(
                            getContext(), comment.UserInfo);
                    if (profileIntent != null) {
                        getContext().startActivity(profileIntent);
                    }
                }
                break;
            case R.id.comment_like_layout:
                // Muted users get the tip, and no request is sent.
                if (ActivityRouter.showMutedTipsIfMuted(getContext())) return;
                // The request and target are captured here, so the response updates the comment
                // that was tapped even if bind runs again meanwhile.
                likeRequest = LikeRequest.commentLikeRequest(comment.Id);
                likeComment = comment;
                if (liked) {
                    sendUnlike();
                } else {
                    sendLike();
                }
                break;
            case R.id.more_reply:
                CommentDetailActivity.launchCommentDetailActivity(getContext(), comment);
                break;
        }
    }

    private void sendLike() {
        StatisticsHelper.trackEvent(getContext(), "counter_like_comment");
        // Disabling the like area stops a second tap from sending a duplicate request; the success
        // and error paths both turn it back on.
        mCommentLikeLayout.setClickable(false);
        ApiClient.getService().createLike(likeRequest)
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(
                        CommentLikeSuccessAction.create(this),
                        new SafeErrorAction(CommentLikeErrorAction.create(this)));
    }

    void onLikeSuccess(ServerResponse res) {
        // ErrorCode 0 and 1 both count as success; any other code shows a failure toast and leaves
        // the count and liked unchanged.
        if (res.ErrorCode == 0 || res.ErrorCode == 1) {
            Comment target = likeComment;
            // The count rises on likeComment even if the view was rebound to another comment, so
            // that object stays right; liked and the shown text change only when it is still the
            // displayed comment.
            target.LikeNum += 1;
            LikeCache.sharedContext().likeComment(target.Id);
            if (target == comment) {
                liked = true;
                updateLikeCount(comment.LikeNum);
            }
        } else {
            ToastUtils.showToastAsync(getContext(), "点赞失败");
        }
        mCommentLikeLayout.setClickable(true);
    }

    void onLikeError(Throwable throwable) {
        mCommentLikeLayout.setClickable(true);
        ToastUtils.showToastAsync(getContext(), "点赞失败");
    }

    private void sendUnlike() {
        mCommentLikeLayout.setClickable(false);
        ApiClient.getService().deleteLike(likeRequest)
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(
                        CommentUnlikeSuccessAction.create(this),
                        new SafeErrorAction(CommentUnlikeErrorAction.create(this)));
    }

    void onUnlikeSuccess(ServerResponse res) {
        if (res.ErrorCode == 0 || res.ErrorCode == 1) {
            Comment target = likeComment;
            // The count never drops below zero: unliking a comment showing 0 leaves it at 0.
            if (target.LikeNum > 0) {
                target.LikeNum -= 1;
            }
            LikeCache.sharedContext().dislikeComment(target.Id);
            if (target == comment) {
                liked = false;
                updateLikeCount(comment.LikeNum);
            }
        } else {
            ToastUtils.showToastAsync(getContext(), "取消失败");
        }
        mCommentLikeLayout.setClickable(true);
    }

    void onUnlikeError(Throwable throwable) {
        mCommentLikeLayout.setClickable(true);
        ToastUtils.showToastAsync(getContext(), "取消失败");
    }

    @Override
    public void setReply(Reply reply) {
        // The list is created on the first reply, so a comment that had none can still show the
        // new one.
        if (comment.Replies == null) {
            comment.Replies = new ArrayList<>();
        }
        comment.Replies.add(reply);
        renderReplies(comment);
    }
}
