/*
 * Shows one follow notice row: an avatar ringed in a gender color, name, action label, greeting
 * text, time, horoscope label and icon, and a follow button when the user isn't a friend.
 * bindNotice fills the user parts through bindContent, then the time, then the message. An empty
 * message on a follower notice is replaced by a greeting built from the follower's name. Tapping
 * follow sends a request. onFollowResponse hides the button only if the holder still shows that
 * user, tracked in mLikeUserId, and updates the cached IM user info.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Notice;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class NoticeFollowHolder extends BaseViewHolder<Notice> {

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.follow_action)
    TextView noticeAction;
    @BindView(R.id.notice_text)
    TextView noticeText;
    @BindView(R.id.btn_like)
    ImageView mLikeButton;
    /**
     * Id of the user whose follow button is live. It is reset to null on every bind and set only
     * for non-friends, so a late response for a rebound holder leaves the button alone.
     */
    private Integer mLikeUserId;
    @BindView(R.id.user_horoscope)
    TextView userHoroscope;
    @BindView(R.id.user_horoscope_icon)
    ImageView userHoroscopeIcon;

    @Override
    public void bindData(Notice notice) {
        bindNotice(notice);
    }

    private NoticeFollowHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public static NoticeFollowHolder createHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_tab_message_notice_follow, parent, false);
        if (parent == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NoticeFollowHolder(view);
    }

    public void bindNotice(Notice notice) {
        bindContent(notice);
        showTime(notice.getCreateTime());
        String text = notice.getMessage();
        if (TextUtils.isEmpty(text) && notice.isFromFollower() && notice.getFromFollower() != null) {
            text = String.format(Locale.CHINA, "你好我是%s，很高兴认识你", notice.getFromFollower().getName());
        }
        noticeText.setText(text == null ? "" : text);
    }

    private void showTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            DateTime now = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
            DateTime dateTime = new DateTime(time);
            // Counts whole days between the two instants. A notice from 23:00 yesterday seen at
            // 08:00 today is 9 hours old, so it counts as 0 days and shows just "23:00". A time in
            // the future gives a negative count and shows the date.
            int days = Days.daysBetween(dateTime, now).getDays();
            String text = null;
            if (days == 0) {
                text = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.CHINA).print(dateTime);
            } else {
                text = DateTimeFormat.forPattern("yyyy/MM/dd").withLocale(Locale.CHINA).print(dateTime);
            }

            if (text != null) {
                textTime.setText(text);
            }
        }
    }

    private void bindContent(final Notice notice) {
        User user = null;
        String readity = null;
        // Clears the previous bind's follow target and row click before this notice sets its own.
        mLikeUserId = null;
        itemView.setOnClickListener(null);

        if (notice.isFromFollower()) {
            user = notice.getFromFollower();
            // Only follower notices make the whole row open the user's profile.
            readity = "喜欢了你";
            if (user != null) {
                final int userId = user.Id;
                itemView.setOnClickListener(v -> openProfile(userId, v));
            }
        } else if (notice.isFromComment()) {
            user = notice.getFromComment().UserInfo;
            readity = "评论了你";
        } else if (notice.isFromReply()) {
            user = notice.getFromReply().UserInfo;
            readity = "回复了你";
        } else {
            itemView.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(readity)) {
            noticeAction.setText(readity);
        }

        if (user != null) {
            String url = user.AvatarURL;
            if (!TextUtils.isEmpty(url)) {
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

            // The circular crop with a 2dp border in the user's gender color is applied even when
            // there is no avatar URL.
            RoundingParams params = RoundingParams.asCircle();
            int resId = GenderUtils.getGenderColorRes(user.Gender);
            params.setBorder(userAvatar.getResources().getColor(resId), Screen.dp(2));
            userAvatar.getHierarchy().setRoundingParams(params);

            String name = user.Name;
            if (name != null) {
                userName.setText(name);
            }

            userHoroscope.setText(String.format("%s%s", HoroscopeUtils.getSignName(user.Horoscope), GenderUtils.getAgeGroupLabel(user.Gender)));
            int icon = HoroscopeUtils.getSimpleSignIconRes(user.Horoscope);
            // A zero resource clears the icon, so a recycled row does not keep the last user's
            // sign.
            if (icon != 0) {
                userHoroscopeIcon.setImageResource(icon);
            } else {
                userHoroscopeIcon.setImageResource(0);
            }

            // Friends get no follow button. For others, the listener and mLikeUserId both capture
            // this user's id.
            if (user.IsFriend) {
                mLikeButton.setVisibility(View.GONE);
            } else {
                mLikeButton.setVisibility(View.VISIBLE);
                final int userId = user.getId();
                mLikeUserId = userId;
                mLikeButton.setOnClickListener(view -> followUser(userId, view));
            }
        }
    }

    static void openProfile(final int userId, View view) {
        Context context = view.getContext();
        Intent intent = ActivityRouter.getUserProfileIntent(context, userId);
        if (intent != null)
            context.startActivity(intent);
    }

    void followUser(int uid, final View view) {
        // The "follow" action is sent for uid. Both callbacks keep the clicked view for their
        // context and toasts.
        ApiClient.getService().followOrNotUser("follow", new UserRelationRequest(uid))
                .compose(RxSchedulers.<FollowOrNotResponse>ioMainTransformer())
                .subscribe(response -> onFollowResponse(view, uid, response),
                        new SafeErrorAction(throwable -> onFollowError(view, throwable)));
    }

    final void onFollowResponse(final View view, final int userId, final FollowOrNotResponse response) {
        if (response != null) {
            Context context = view.getContext();
            SpecialError error = response.getSpecialError();
            // A special error is handled by SpecialError itself and skips the normal success or
            // failure handling.
            if (error != null) {
                error.handleError(context);
            } else {
                if (response.isSuccessful()) {
                    // Compares boxed ids, so the button is hidden only if the holder still shows
                    // this user. After a rebind to a friend, mLikeUserId is null and nothing
                    // changes.
                    if (Integer.valueOf(userId).equals(mLikeUserId)) {
                        mLikeButton.setVisibility(View.GONE);
                    }

                    // Try to update user info
                    try {
                        // Marks the cached IM user as followed and takes the friend flag from
                        // isNewFriendMade. Any exception is logged and ignored, so the hidden
                        // button stays hidden.
                        IMUserUpdateContext updateContext = IMUserUpdateContext.getInstance();
                        IMUserInfo updateUserInfo = updateContext.get(userId);
                        if (updateUserInfo != null) {
                            updateUserInfo.IsFollowed = true;
                            updateUserInfo.IsFriend = response.isNewFriendMade();
                        }
                        updateContext.add(userId, updateUserInfo);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    int errorCode = response.ErrorCode;
                    // Code 2 hides the button like success does, with the same-user check. Every
                    // failing code still shows a toast chosen by ErrorToasts.
                    if (errorCode == 2 && Integer.valueOf(userId).equals(mLikeUserId)) {
                        mLikeButton.setVisibility(View.GONE);
                    }

                    ErrorToasts.showErrorByCode(context, errorCode);
                }
            }
        }
    }

    /**
     * A thrown error only logs and shows the generic network toast; the follow button stays
     * visible, so the user can tap again.
     */
    static void onFollowError(View view, Throwable throwable) {
        throwable.printStackTrace();
        ErrorToasts.showNetworkError(view.getContext());
    }

}
