/*
 * Row view for one reply: the author's avatar and name, then the reply text, prefixed with the
 * replied-to user's name in colour when the reply targets another user. The constructor inflates
 * and binds the layout; bindReply fills the views and keeps the reply for the avatar click, which
 * opens the author's profile.
 */
package com.belvono.starcity.ui.common.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.router.ActivityRouter;

public class ReplyItemView extends LinearLayout {

    @BindView(R.id.resident_avatar)
    SimpleDraweeView mResidentAvatar;
    @BindView(R.id.resident_name)
    TextView mResidentName;
    @BindView(R.id.reply_content)
    TextView mReplyContent;

    private Reply reply;
    private String content;

    public ReplyItemView(Context context) {
        this(context, null);
    }

    public ReplyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_item_reply, this);
        ButterKnife.bind(this);

        // The row fills its parent's width and wraps its content's height.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    public void bindReply(Reply reply) {
        // A null reply leaves the views and the stored reply unchanged.
        if (reply == null) {
            return;
        }
        this.reply = reply;

        // set avatar and nick name
        User user = reply.UserInfo;
        // With no author info, the avatar and name keep whatever they showed before.
        if (user != null) {
            if (!TextUtils.isEmpty(user.AvatarURL)) {
                Uri uri = Uri.parse(user.AvatarURL);
                mResidentAvatar.setImageURI(uri);
            } else {
                // Passing a null URI clears the previously shown avatar.
                mResidentAvatar.setImageURI((String) null);
            }
            if (!TextUtils.isEmpty(user.Name)) {
                mResidentName.setText(user.Name);
            } else {
                mResidentName.setText("");
            }
        }

        // 处理 reply text
        if (!TextUtils.isEmpty(reply.Content)) {
            content = reply.Content;
        } else {
            content = "";
        }

        // 回复其他用户时，给被回复用户的名字加上颜色
        User referUser = reply.ReferUserInfo;
        // The prefix is added only when Type is 2, the referenced user has a name, and that user
        // is not equal to the author.
        if (reply.Type == 2 && referUser != null && !TextUtils.isEmpty(referUser.Name)
                && !referUser.equals(user)) {
            // replyText: 回复 {username} content
            StringBuilder builder = new StringBuilder();
            builder.append("回复 ");
            // name span start
            int start = builder.length();
            builder.append(referUser.Name);
            // name span end
            int later = builder.length();
            builder.append(" ").append(content);

            // apply color
            String display = builder.toString();
            Spannable sp = new SpannableString(display);
            // Because the fixed prefix comes first and a space always follows the name, start is 3
            // and later stays below the length for any non-empty name.
            if (start > 0 && later > 0 && start < display.length() && later < display.length()) {
                int color = getResources().getColor(R.color.phase_matching_title_green);
                sp.setSpan(new ForegroundColorSpan(color), start, later, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mReplyContent.setText(sp);
        } else {
            mReplyContent.setText(content);
        }
    }

    @OnClick({R.id.resident_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resident_avatar:
                // The profile opens only when author info exists and the router returns an intent.
                if (reply.UserInfo != null) {
                    Intent intent = ActivityRouter.getUserProfileIntent(getContext(), reply.UserInfo);
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }
}
