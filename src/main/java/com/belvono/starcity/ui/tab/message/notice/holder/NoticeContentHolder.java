/*
 * Shows one comment, like or reply notice as a row: avatar, name, an action sentence with its
 * target part highlighted, the quoted text, a time and an unread dot. bindNotice first wipes the
 * row's text, image and click listeners. bindContent then picks the branch for the notice kind,
 * builds the action sentence and, through the open* helpers, installs an item click listener. That
 * listener marks the notice read on the server and opens a comment or moment detail screen.
 * markNoticeRead hides the unread dot when the server returns success and shows a retry toast
 * otherwise.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.LikeData;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Notice;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.constant.LikeConstant;
import com.belvono.starcity.model.constant.MomentConstant;
import com.belvono.starcity.model.constant.ReplyConstant;
import com.belvono.starcity.model.request.MarkAsReadRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.comment.CommentDetailActivity;
import com.belvono.starcity.ui.moment.MomentDetailActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class NoticeContentHolder extends BaseViewHolder<Notice> implements LikeConstant, MomentConstant, ReplyConstant {

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.notice_new)
    ImageView noticeNew;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.notice_time)
    TextView noticeTime;
    @BindView(R.id.notice_action)
    TextView noticeAction;
    @BindView(R.id.notice_text)
    TextView noticeText;

    @Override
    public void bindData(Notice notice) {
        bindNotice(notice);
    }

    private NoticeContentHolder(View view) {
        super(view);
        // Fills the @BindView fields; they must be set before any bind method touches them.
        ButterKnife.bind(this, view);
    }

    public static NoticeContentHolder createHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_tab_message_notice_content, parent, false);
        // With no parent, inflate has nothing to derive layout params from, so full-width,
        // wrap-height RecyclerView params are set by hand.
        if (parent == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NoticeContentHolder(view);
    }

    public void bindNotice(Notice notice) {
        bindContent(notice);
        showTime(notice.getCreateTime());
        // The dot stays visible while isRead is false; a successful markNoticeRead also hides it
        // without a rebind.
        noticeNew.setVisibility(notice.isRead() ? View.GONE : View.VISIBLE);
    }

    private void showTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Only the current year comes from the Asia/Shanghai zone; it decides whether the year
            // is printed. A notice from the current year shows "MM/dd HH:mm", and one from any
            // other year shows "yyyy/MM/dd HH:mm".
            DateTime now = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
            DateTime dateTime = new DateTime(time);
            int year = dateTime.getYear();
            int nowYear = now.getYear();
            String text = null;
            if (nowYear == year) {
                text = DateTimeFormat.forPattern("MM/dd HH:mm").withLocale(Locale.CHINA).print(dateTime);
            } else {
                text = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm").withLocale(Locale.CHINA).print(dateTime);
            }

            if (text != null) {
                noticeTime.setText(text);
            }
        }
    }

    private void bindContent(final Notice notice) {
        // Holders are recycled, so everything is cleared first. Any field a branch leaves unset,
        // such as a missing name or avatar URL, shows blank rather than the previous notice's
        // value.
        clearContent();

        User user = null;
        StringBuilder builder = new StringBuilder();
        // Start index of the highlighted part of the action text. For example, "评论了你" is 4 chars
        // and "的" makes 5, so the moment description is colored from index 5. If no target text is
        // appended it stays 0 and the whole action is colored.
        int actionSpanLength = 0;
        String text = "";

        if (notice.isFromComment()) {
            final Comment comment = notice.getFromComment();
            user = comment.UserInfo;
            builder.append("评论了你");
            text = comment.Content;
            if (text == null) {
                text = "";
            }

            String momentText = describeMoment(notice.getToMoment());
            if (!TextUtils.isEmpty(momentText)) {
                builder.append("的");
                actionSpanLength = builder.length();
                builder.append(momentText);
            }

            // A comment notice opens the moment the comment belongs to (ReferMomentId), not the
            // comment itself.
            itemView.setOnClickListener(v -> onCommentNoticeClick(notice, comment, v));
        } else if (notice.isFromLike()) {
            LikeData like = notice.getFromLike();
            user = like.getUserInfo();
            builder.append("喜欢了你");

            String likeTargetText = describeLikeTarget(notice, like.getType());
            if (!TextUtils.isEmpty(likeTargetText)) {
                builder.append("的");
                actionSpanLength = builder.length();
                builder.append(likeTargetText);
            }

            // Only installs a click listener; nothing opens at bind time. Type 2 targets a moment,
            // 3 a comment and 4 a reply. Any other type leaves the row unclickable, because
            // clearContent removed the old listener.
            openLikeTarget(notice, like.getType());
        } else if (notice.isFromReply()) {
            Reply reply = notice.getFromReply();
            user = reply.UserInfo;
            builder.append("回复了你");
            text = reply.Content;
            if (text == null) {
                text = "";
            }

            String replyTargetText = describeReplyTarget(notice, reply.Type);
            if (!TextUtils.isEmpty(replyTargetText)) {
                builder.append("的");
                actionSpanLength = builder.length();
                builder.append(replyTargetText);
            }

            // Reply type 1 targets the comment being replied to, and type 2 targets a reply.
            openReplyTarget(notice, reply.Type);
        }

        // Like notices never set text, so their quote line is hidden.
        if (!TextUtils.isEmpty(text)) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(text);
        } else {
            noticeText.setVisibility(View.GONE);
        }

        String action = builder.toString();
        if (!TextUtils.isEmpty(action)) {
            Spannable actionSpan = new SpannableString(action);
            // Colors from actionSpanLength to the end of the action in the accent color.
            actionSpan.setSpan(new ForegroundColorSpan(noticeText.getResources().getColor(R.color.accent)), actionSpanLength, action.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeAction.setText(actionSpan);
        }

        if (user != null) {
            // Copied into a final local so the avatar listener keeps this bind's user id.
            final int userId = user.Id;
            String url = user.AvatarURL;
            if (!TextUtils.isEmpty(url)) {
                // Decodes at a 45dp square; passing the old controller lets Fresco reuse it when
                // the view is recycled.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(Screen.dp(45), Screen.dp(45)))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(userAvatar.getController())
                        .setImageRequest(request)
                        .build();
                userAvatar.setController(controller);
            }

            String name = user.Name;
            if (name != null) {
                userName.setText(name);
            }

            // Only notices with a user get an avatar click; otherwise the listener stays null from
            // clearContent.
            userAvatar.setOnClickListener(v -> openProfile(userId, v));
        }
    }

    /**
     * When ActivityRouter returns no intent for the user, the click does nothing.
     */
    static void openProfile(final int userId, View view) {
        Context context = view.getContext();
        Intent intent = ActivityRouter.getUserProfileIntent(context, userId);
        if (intent != null)
            context.startActivity(intent);
    }

    private void clearContent() {
        userName.setText("");
        noticeText.setText("");
        noticeTime.setText("");
        noticeAction.setText("");
        // Drops the previous avatar so an empty URL below leaves the view blank.
        userAvatar.setImageURI((String) null);
        userAvatar.setOnClickListener(null);
        itemView.setOnClickListener(null);
    }

    private void openReplyTarget(final Notice notice, int type) {
        if (type == 1) {
            openCommentDetail(notice);
        } else if (type == 2) {
            openReplyDetail(notice);
        }
    }

    private void openLikeTarget(final Notice notice, int type) {
        // 点赞文章
        if (type == 2) {
            openMomentDetail(notice);
        } else if (type == 3) {
            openCommentDetail(notice);
        } else if (type == 4) {
            openReplyDetail(notice);
        }
    }

    /**
     * Returns null for a null moment or one that is none of the three kinds; callers then omit the
     * "的 …" suffix. Vote moments add their title after the label.
     */
    private String describeMoment(Moment moment) {
        String ret = null;
        if (moment != null) {
            if (moment.isNormalMoment()) {
                ret = "图文";
            } else if (moment.isTransitMoment()) {
                ret = "心情卡片";
            } else if (moment.isVoteMoment()) {
                ret = "表态 " + moment.ArticleTitle;
            }
        }
        return ret;
    }

    /**
     * Uses the same type numbering as openLikeTarget. A comment or reply target with empty content
     * yields null, so only "喜欢了你" is shown.
     */
    private String describeLikeTarget(final Notice notice, int type) {
        String ret = null;
        if (type == 2) {
            ret = describeMoment(notice.getToMoment());
        } else if (type == 3) {
            Comment comment = notice.getToComment();
            if (comment != null && !TextUtils.isEmpty(comment.Content)) {
                ret = "评论 " + comment.Content;
            }
        } else if (type == 4) {
            Reply reply = notice.getToReply();
            if (reply != null && !TextUtils.isEmpty(reply.Content)) {
                ret = "回复 " + reply.Content;
            }
        }
        return ret;
    }

    /**
     * Uses the same type numbering as openReplyTarget; type 1 is a comment and 2 a reply.
     */
    private String describeReplyTarget(final Notice notice, int type) {
        String ret = null;
        if (type == 1) {
            Comment comment = notice.getToComment();
            if (comment != null && !TextUtils.isEmpty(comment.Content)) {
                ret = "评论 " + comment.Content;
            }
        } else if (type == 2) {
            Reply reply = notice.getToReply();
            if (reply != null && !TextUtils.isEmpty(reply.Content)) {
                ret = "回复 " + reply.Content;
            }
        }
        return ret;
    }


    /**
     * 点击被点赞或被回复的回复
     */
    private void openReplyDetail(final Notice notice) {
        // Without a target reply the row stays unclickable.
        final Reply reply = notice.getToReply();
        if (reply != null) {
            itemView.setOnClickListener(v -> onReplyClick(notice, reply, v));
        }
    }

    /**
     * Opens the comment detail screen for the reply's ReferCommentId; the reply has no screen of
     * its own here.
     */
    void onReplyClick(Notice notice, Reply reply, View v) {
        // The read request is fire-and-forget; navigation does not wait for its result.
        markNoticeRead(notice.getId());
        CommentDetailActivity.launchCommentDetailActivityWithId(v.getContext(), reply.ReferCommentId);
    }

    /**
     * 点击被点赞或被回复的评论
     */
    private void openCommentDetail(final Notice notice) {
        // Without a target comment the row stays unclickable.
        final Comment comment = notice.getToComment();
        if (comment != null) {
            itemView.setOnClickListener(v -> onCommentDetailClick(notice, comment, v));
        }
    }

    void onCommentDetailClick(Notice notice, Comment comment, View v) {
        markNoticeRead(notice.getId());
        CommentDetailActivity.launchCommentDetailActivityWithId(v.getContext(), comment.Id);
    }

    /**
     * 点击点赞文章
     */
    private void openMomentDetail(final Notice notice) {
        // Without a target moment the row stays unclickable.
        final Moment moment = notice.getToMoment();
        if (moment != null) {
            itemView.setOnClickListener(v -> onMomentClick(notice, moment, v));
        }
    }

    void onMomentClick(Notice notice, Moment moment, View v) {
        markNoticeRead(notice.getId());
        MomentDetailActivity.launchMomentDetailActivityWithId(v.getContext(), moment.Id);
    }

    /**
     * 点击评论，被评论的文章
     */
    final void onCommentNoticeClick(final Notice notice, final Comment comment, View v) {
        markNoticeRead(notice.getId());
        MomentDetailActivity.launchMomentDetailActivityWithId(v.getContext(), comment.ReferMomentId);
    }

    private void markNoticeRead(int id) {
        // The Subscription isn't kept. The result goes to onMarkReadSuccess, and errors go to
        // onMarkReadError through SafeErrorAction.
        ApiClient.getService().markNoticeAsRead(new MarkAsReadRequest(id))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onMarkReadSuccess, new SafeErrorAction(this::onMarkReadError));
    }

    void onMarkReadSuccess(ServerResponse response) {
        // ErrorCode 0 is success. Any other code gets the same "网络异常，请重试！" toast as a thrown
        // error, and the dot stays visible.
        if (response.ErrorCode == 0) {
            if (noticeNew != null)
                noticeNew.setVisibility(View.GONE);
        } else {
            if (itemView != null && itemView.getContext() != null)
                ToastUtils.showToastAsync(itemView.getContext(), "网络异常，请重试！");
        }
    }

    void onMarkReadError(Throwable throwable) {
        throwable.printStackTrace();
        if (itemView != null && itemView.getContext() != null)
            ToastUtils.showToastAsync(itemView.getContext(), "网络异常，请重试！");
    }

}
