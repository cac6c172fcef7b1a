// Part of the stand-in for the IM SDK: the frame of a chat row: day header, unread marker, then the
// sender's avatar and the bubble, at the left for received messages and at the right for sent ones.
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class BubbleContainer extends LinearLayout {
    public interface OnAvatarClickListener {
        void onAvatarClick(int uid);
    }

    private static final int SELECTED_COLOR = 0x3312B7F5;

    private final TextView dateView;
    private final TextView unreadView;
    private final LinearLayout row;
    private final TextView avatarView;
    private final GradientDrawable avatarBackground = new GradientDrawable();
    private OnAvatarClickListener avatarClickListener;
    private int avatarUid;

    public BubbleContainer(Context context) { this(context, null); }

    public BubbleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(Screen.dp(8), Screen.dp(4), Screen.dp(8), Screen.dp(4));

        dateView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        dateView.setTextSize(12);
        dateView.setTextColor(0xFF888888);
        dateView.setPadding(0, Screen.dp(6), 0, Screen.dp(6));
        dateView.setVisibility(GONE);
        super.addView(dateView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        unreadView = new TextView(context);
        unreadView.setGravity(Gravity.CENTER);
        unreadView.setTextSize(12);
        unreadView.setTextColor(0xFF3246FD);
        unreadView.setText("以下为新消息");
        unreadView.setVisibility(GONE);
        super.addView(unreadView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        super.addView(row, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        avatarView = new TextView(context);
        avatarView.setGravity(Gravity.CENTER);
        avatarView.setTextColor(Color.WHITE);
        avatarBackground.setShape(GradientDrawable.OVAL);
        avatarBackground.setColor(0xFF9E9E9E);
        avatarView.setBackground(avatarBackground);
        avatarView.setVisibility(GONE);
        avatarView.setOnClickListener(v -> {
            if (avatarClickListener != null) avatarClickListener.onAvatarClick(avatarUid);
        });
        LayoutParams lp = new LayoutParams(Screen.dp(36), Screen.dp(36));
        lp.rightMargin = Screen.dp(6);
        row.addView(avatarView, lp);
    }

    /** Children from a layout or a holder go into the bubble row, after the avatar. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (row == null || child == dateView || child == unreadView || child == row) {
            super.addView(child, index, params);
        } else {
            row.addView(child, index < 0 ? -1 : index + 1, params);
        }
    }

    public void setOnClickListener(OnAvatarClickListener listener) { avatarClickListener = listener; }

    public void makeFullSizeBubble() {
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView.setVisibility(GONE);
    }

    public void makeOutboundBubble() {
        row.setGravity(Gravity.END);
        avatarView.setVisibility(GONE);
    }

    /** The sender's avatar shows beside the bubble; botPeer (the group of a bot sender, else 0) changes nothing here. */
    public void makeInboundBubble(int uid, int botPeer) {
        row.setGravity(Gravity.START);
        avatarUid = uid;
        UserVM user = ActorSDKMessenger.users() == null ? null : ActorSDKMessenger.users().get(uid);
        String name = user == null ? null : user.getName().get();
        avatarView.setText(name == null || name.isEmpty() ? "?" : name.substring(0, 1));
        avatarView.setVisibility(VISIBLE);
    }

    public void showDate(String date) {
        dateView.setText(date);
        dateView.setVisibility(VISIBLE);
    }

    public void hideDate() { dateView.setVisibility(GONE); }

    public void showUnread() { unreadView.setVisibility(VISIBLE); }

    public void hideUnread() { unreadView.setVisibility(GONE); }

    public void setBubbleSelected(boolean selected) { row.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT); }

    public void setOnline(boolean online, boolean animated) { avatarBackground.setColor(online ? 0xFF4CAF50 : 0xFF9E9E9E); }
}
