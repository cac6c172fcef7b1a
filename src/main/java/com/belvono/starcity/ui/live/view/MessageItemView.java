/*
 * Renders one live-room chat row from a LiveMessage. setMessage picks one branch by message kind:
 * entrance, comment, system info, follower or system notice. It builds a SpannableStringBuilder
 * with colored spans and chooses which of the avatar, the single-line content and the question
 * layout are shown. It then loads a 20dp avatar thumbnail. For comments it also installs a
 * long-click handler that forwards the comment text to the LiveRoomView passed in with the
 * message.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.live.LiveMessage;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.ImageUrls;

import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceComment;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.SystemInfo;
import im.actor.sdk.util.Screen;

public class MessageItemView extends LinearLayout {
    private TextView contentView;
    private SimpleDraweeView avatarView;
    private LinearLayout questionLayout;
    private TextView entranceContentView;
    private TextView entranceAnswerView;

    /**
     * Receives comment long-clicks, and is replaced on every setMessage call.
     */
    private LiveRoomContract.LiveRoomView listener;

    public MessageItemView(@NonNull Context context) {
        this(context, null);
    }

    public MessageItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_item_message_view, this);

        contentView = (TextView) findViewById(R.id.content);
        avatarView = (SimpleDraweeView) findViewById(R.id.user_avatar);
        questionLayout = (LinearLayout) findViewById(R.id.question_layout);
        entranceContentView = (TextView) findViewById(R.id.entrance_content);
        entranceAnswerView = (TextView) findViewById(R.id.entrance_answer);
    }

    public void setMessage(LiveRoomContract.LiveRoomView view, LiveMessage message) {
        String avatarUrl = null;

        listener = view;
        // Cleared first so that a row which once showed a comment does not keep forwarding that
        // old text after it is rebound to another kind of message.
        contentView.setOnLongClickListener(null);
        // A null message leaves the row exactly as the last call drew it.
        if (message != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (message.isEntrance()) {
                AudienceEntrance entrance = message.getEntrance();
                String prologue = entrance.getPrologue();
                Audience audience = entrance.getAudience();
                // Without a prologue the entrance is a one-line notice: the name plus a fixed
                // suffix, all in yellow. With no audience or no name the text is empty and the
                // span covers zero characters.
                if (TextUtils.isEmpty(prologue)) {
                    if (audience != null) {
                        avatarUrl = audience.getAvatarURL();
                        String name = audience.getName();
                        if (name != null) {
                            stringBuilder.append(name).append("进入了星球");
                        }
                    }
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.stardust_yellow)),
                            0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    avatarView.setVisibility(VISIBLE);
                    contentView.setVisibility(VISIBLE);
                    questionLayout.setVisibility(GONE);
                } else {
                    // Zero means no gender color was resolved, so the name stays uncolored.
                    int genderColor = 0;
                    if (audience != null) {
                        String name = audience.getName();
                        if (name != null) {
                            stringBuilder.append(name).append("：");
                        }
                        avatarUrl = audience.getAvatarURL();
                        genderColor = GenderUtils.getGenderColorRes(audience.getGender());
                    }
                    // Marks where the colored part ends. For a name "Ann" the builder holds
                    // "Ann：", so nameLength is 4 and the span covers the name and its colon but
                    // not the fixed text appended next.
                    int nameLength = stringBuilder.length();
                    stringBuilder.append("回答了球长的问答");
                    if (genderColor != 0) {
                        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(genderColor)),
                                0, nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    avatarView.setVisibility(VISIBLE);

                    // This branch writes to the entrance views; contentView still receives the
                    // builder at the end but stays hidden.
                    entranceContentView.setText(stringBuilder);
                    // The prologue string is shown as the answer beneath the header.
                    entranceAnswerView.setText(prologue);
                    contentView.setVisibility(GONE);
                    questionLayout.setVisibility(VISIBLE);
                }
            } else if (message.isComment()) {
                AudienceComment comment = message.getComment();
                Audience audience = comment.getAudience();
                int genderColor = 0;
                if (audience != null) {
                    String name = audience.getName();
                    if (name != null) {
                        stringBuilder.append(name).append("：");
                    }
                    avatarUrl = audience.getAvatarURL();
                    genderColor = GenderUtils.getGenderColorRes(audience.getGender());
                }

                int nameLength = stringBuilder.length();
                String text = comment.getText();
                if (text != null) {
                    stringBuilder.append(text);
                    // The listener is set only when there is text, and it captures that text for
                    // onContentLongClick.
                    contentView.setOnLongClickListener(v -> onContentLongClick(text, v));
                }

                if (genderColor != 0) {
                    stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(genderColor)),
                            0, nameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                avatarView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                questionLayout.setVisibility(GONE);
            } else if (message.isSystemInfo()) {
                SystemInfo systemInfo = message.getSystemInfo();
                if (systemInfo != null) {
                    // 取得info中的用户信息
                    Audience audience = systemInfo.getAudience();
                    String text = systemInfo.getText();
                    // The info text is appended only when both an audience and its name are
                    // present; otherwise the row shows an empty yellow line.
                    if (audience != null) {
                        String name = audience.getName();
                        if (name != null) {
                            stringBuilder.append(text);
                        }
                        avatarUrl = audience.getAvatarURL();
                    }
                }
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.stardust_yellow)),
                        0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                avatarView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                questionLayout.setVisibility(GONE);
            } else if (message.isFollower()) {
                Audience follower = message.getFollower();
                if (follower != null) {
                    String name = follower.getName();
                    if (name != null) {
                        stringBuilder.append(name).append("喜欢了球长");
                    }
                    avatarUrl = follower.getAvatarURL();
                }
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.stardust_yellow)),
                        0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                avatarView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                questionLayout.setVisibility(GONE);
            } else if (message.isSystemNotice()) {
                // Notices have no sender, so the avatar is hidden.
                stringBuilder.append(message.getSystemNotice());
                stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.stardust_yellow)),
                        0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                avatarView.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
                questionLayout.setVisibility(GONE);
            }
            // If the message matched none of the kinds, the builder is empty and the visibilities
            // keep their previous state.
            contentView.setText(stringBuilder);

            Uri avatarUri = null;
            // A missing avatar URL sets a null Uri, which clears any image left from an earlier
            // message.
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatarUri = Uri.parse(ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(20), Screen.dp(20)));
            }
            avatarView.setImageURI(avatarUri);
        }
    }

    /**
     * Always returns true, so the long click is consumed even when no listener is set.
     */
    boolean onContentLongClick(String text, View view) {
        if (listener != null) {
            listener.onCommentLongClick(text);
        }
        return true;
    }
}
