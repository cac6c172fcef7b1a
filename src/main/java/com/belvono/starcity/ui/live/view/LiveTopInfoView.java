/*
 * Shows the live room's top bar: the anchor's avatar, name, star count, a follow button with a
 * delayed follow hint, and the current topic, over a background picked from the anchor's
 * horoscope. setLiveInfo fills the views and stores the info that every click handler depends on,
 * and bindTopic can be called again later to update only the topic line. Clicks are passed to the
 * LiveRoomView set through setLiveView, or to its presenter. The follow hint is scheduled when the
 * view is attached to a window and cancelled when it is detached.
 */
package com.belvono.starcity.ui.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.LiveQuestion;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import java.util.Locale;

public class LiveTopInfoView extends ConstraintLayout {

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;

    @BindView(R.id.live_star)
    TextView liveStar;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.live_topic)
    TextView liveTopic;

    @BindView(R.id.btn_follow)
    ImageView liveFollow;

    @BindView(R.id.live_topic_action)
    TextView topicAction;

    @BindView(R.id.topic_layout)
    View topicLayout;

    @BindView(R.id.follow_tip)
    FrameLayout followHostTip;

    @BindView(R.id.follow_tip_text)
    TextView followHostTipText;

    @BindView(R.id.back_image)
    ImageView backImageView;

    /**
     * Stored but never read in this class.
     */
    private Activity activity;
    private LiveRoomContract.LiveRoomView liveView;
    /**
     * Stays null until setLiveInfo receives a non-null value; onClick ignores every click until
     * then.
     */
    private PlanetLiveInfo liveInfo;

    /**
     * Set to whether the anchor is the current user; bindTopic uses it to decide whether the topic
     * row can be tapped and whether it shows the add action.
     */
    private boolean isFollowed;
    /**
     * Holds the runnable posted by scheduleFollowTip, which shows the follow hint; hideFollowTip
     * removes it and sets it back to null.
     */
    private Runnable hideTipTask;

    public LiveTopInfoView(@NonNull Context context) {
        this(context, null);
    }

    public LiveTopInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTopInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_top_info, this);
        // Binding must follow inflate, because it looks the bound views up among the children just
        // added to this layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.user_avatar, R.id.btn_follow, R.id.btn_contribution, R.id.topic_layout, R.id.follow_tip})
    public void onClick(View view) {
        // A click that arrives before setLiveInfo does nothing, so the handlers below can read
        // liveInfo without a null check.
        if (liveInfo == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.user_avatar:
                openAnchorProfile();
                break;
            case R.id.btn_follow:
                followAnchor();
                break;
            case R.id.btn_contribution:
                contribute();
                break;
            case R.id.topic_layout:
                onTopicClick();
                break;
            case R.id.follow_tip:
                // Tapping the hint only dismisses it and does not follow the anchor.
                followHostTip.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 查看主播资料
     */
    private void openAnchorProfile() {
        // 打开用户信息页面
        User anchorInfo = liveInfo.getAnchorInfo();
        if (anchorInfo == null || liveView == null) {
            return;
        }
        LiveRoomContract.LivePresenter presenter = liveView.getPresenter();
        // An id of -1 is treated as no user, so no profile is requested for it.
        if (presenter != null && anchorInfo.getId() != -1) {
            presenter.showUserProfile(anchorInfo.getId());
        }
    }

    private void followAnchor() {
        // 关注主播
        User anchorInfo = liveInfo.getAnchorInfo();
        // The current user cannot follow themselves, so the request is skipped when the anchor is
        // the logged-in user.
        if (anchorInfo == null || UserCache.getInstance().isCurrentUser(anchorInfo.getId()) || liveView == null) {
            return;
        }
        LiveRoomContract.LivePresenter presenter = liveView.getPresenter();
        if (presenter != null && anchorInfo.getId() != -1) {
            presenter.followLiveUser(anchorInfo.getId());
        }
    }

    /**
     * Cancels any pending hint and hides the button together, so the hint cannot appear later next
     * to a hidden button.
     */
    public void hideFollow() {
        hideFollowTip();
        liveFollow.setVisibility(GONE);
    }

    private void onTopicClick() {
        if (liveView == null) {
            return;
        }
        liveView.showTopicEditor();
    }

    private void contribute() {
        if (liveView == null) {
            return;
        }
        // liveInfo is non-null here, because onClick returns early while it is null.
        liveView.showContribution(liveInfo.getId());
    }

    public void setLiveInfo(PlanetLiveInfo liveInfo) {

        // A null argument keeps the previous info and leaves the views unchanged.
        if (liveInfo == null) {
            return;
        }

        this.liveInfo = liveInfo;
        User anchorInfo = this.liveInfo.getAnchorInfo();
        if (anchorInfo != null) {

            // 设置背景
            int backgroundResourceId = getHoroscopeBackground(anchorInfo.Horoscope);
            // A result of 0 means the horoscope had no match, so the existing background image
            // stays.
            if (backgroundResourceId != 0) {
                backImageView.setImageResource(backgroundResourceId);
                // The yellow background uses black text for the name and star count; other
                // backgrounds leave the text colors as they are.
                if (backgroundResourceId == R.drawable.icon_live_top_info_yellow) {
                    userName.setTextColor(Color.BLACK);
                    liveStar.setTextColor(Color.BLACK);
                }
            }

            // 设置关注按钮
            isFollowed = UserCache.getInstance().isCurrentUser(anchorInfo.getId());
            // The button shows only when the anchor is not already followed and is not the current
            // user; otherwise the button and any pending hint are hidden.
            if (!anchorInfo.IsFollowed && !isFollowed) {
                liveFollow.setVisibility(VISIBLE);
            } else {
                liveFollow.setVisibility(GONE);
                hideFollowTip();
            }

            // Avatar
            String avatarUrl = anchorInfo.AvatarURL;
            if (avatarUrl != null) {
                // Asks for a thumbnail sized to 40 dp on each side, which matches the avatar slot.
                String url = ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(40), Screen.dp(40));
                Uri uri = Uri.parse(url);
                userAvatar.setImageURI(uri);
            } else {
                // The cast to String selects the setImageURI overload that takes a string, so a
                // null URL clears the avatar.
                userAvatar.setImageURI((String) null);
            }

            // Name
            String name = anchorInfo.getName();
            if (name != null) {
                userName.setText(name);
            } else {
                userName.setText("");
            }

            // Star
            int totalIncome = anchorInfo.TotalIncome;
            // Stars are whole hundreds of income, with zero or negative income shown as 0: for
            // example 250 gives 2 and 99 gives 0.
            int star = 0;
            if (totalIncome > 0) {
                star = totalIncome / 100;
            }
            liveStar.setText(String.valueOf(star));

            // Follow tip
            String tipText = String.format(Locale.CHINA, "喜欢球长，以后还能找到%s",
                    GenderUtils.getPronoun(anchorInfo.Gender));
            followHostTipText.setText(tipText);
        }

        // Topic
        bindTopic(liveInfo.getQuestion());
    }

    /**
     * Maps a horoscope value to one of four backgrounds by value modulo 4, and returns 0 for
     * negative values. For example 5 % 4 = 1 gives yellow and 8 % 4 = 0 gives red.
     */
    private int getHoroscopeBackground(int horoscopeValue) {
        if (horoscopeValue > -1) {
            switch (horoscopeValue % 4) {
                case 0:
                    return R.drawable.icon_live_top_info_red;
                case 1:
                    return R.drawable.icon_live_top_info_yellow;
                case 2:
                    return R.drawable.icon_live_top_info_green;
                case 3:
                    return R.drawable.icon_live_top_info_purple;
            }
        }
        return 0;
    }

    /**
     * Builds the "current topic" line and sets the topic row's visibility and tap state. When
     * there is no topic, the row shows only for the current user, with an add action. When there
     * is a topic, the row always shows but is enabled only for the current user. It reads
     * isFollowed, so it depends on setLiveInfo having run first.
     */
    public void bindTopic(LiveQuestion question) {
        String topicText = null;
        if (question != null) {
            String topic = question.getContent();
            // An empty topic counts as no topic.
            if (!TextUtils.isEmpty(topic)) {
                topicText = topic;
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tip = "当前话题：";
        builder.append(tip);
        // Records the end of the label before the topic text is appended, so the color span covers
        // only the label.
        int spanEnd = builder.length();
        if (topicText != null) {
            builder.append(topicText);
            topicLayout.setVisibility(VISIBLE);

            if (isFollowed) {
                topicAction.setText("");
                topicLayout.setEnabled(true);
                topicAction.setVisibility(VISIBLE);
                topicAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_topic, 0, 0, 0);
            } else {
                topicLayout.setEnabled(false);
                topicAction.setVisibility(GONE);
            }
        } else {
            builder.append("球长还没有设置问题");

            if (isFollowed) {
                topicAction.setText("添加");
                topicAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_live_add_topic, 0, 0, 0);
                topicAction.setVisibility(VISIBLE);
                topicLayout.setVisibility(VISIBLE);
                topicLayout.setEnabled(true);
            } else {
                topicLayout.setEnabled(false);
                topicAction.setVisibility(GONE);
                topicLayout.setVisibility(GONE);
            }
        }

        // INCLUSIVE_EXCLUSIVE means text inserted later at the label's end would not take the
        // label color.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.shadow_aspect_text_yellow)),
                0, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        liveTopic.setText(builder);
    }

    public void setLiveView(LiveRoomContract.LiveRoomView liveView) {
        this.liveView = liveView;
    }

    public void setStarCount(Long count) {
        if (liveStar != null) {
            // The argument is unboxed for the comparison, so it must not be null; zero or negative
            // counts show as 0.
            liveStar.setText(String.valueOf(count > 0 ? count : 0));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hint is scheduled only here, so it depends on the follow button's visibility at the
        // moment the view is attached.
        scheduleFollowTip();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super returns means the hint task never runs after the view has left
        // the window.
        hideFollowTip();
        super.onDetachedFromWindow();
    }

    private void scheduleFollowTip() {
        // Schedules the hint only while the follow button is visible and the hint itself is not
        // already showing.
        if (liveFollow != null && liveFollow.getVisibility() == VISIBLE
                && followHostTip != null && followHostTip.getVisibility() != VISIBLE) {
            if (hideTipTask != null) {
                // Removes any earlier posting, so repeated attaches keep at most one pending show.
                removeCallbacks(hideTipTask);
            }
            if (hideTipTask == null) {
                hideTipTask = this::showFollowTip;
            }

            // The hint appears 50000 ms (50 seconds) after the view is attached, unless
            // hideFollowTip cancels it first.
            postDelayed(hideTipTask, 50000);
        }
    }

    final void showFollowTip() {
        if (followHostTip != null) {
            followHostTip.setVisibility(VISIBLE);
        }
    }

    private void hideFollowTip() {
        if (followHostTip != null) {
            followHostTip.setVisibility(GONE);
        }
        if (hideTipTask != null) {
            removeCallbacks(hideTipTask);
            hideTipTask = null;
        }
    }
}
