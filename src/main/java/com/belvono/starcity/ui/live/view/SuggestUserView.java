/*
 * Shows a suggested user's avatar, name and like button, and runs the follow flow for that user.
 * bindUser fills the views and disables the button once the user is followed. A click opens a
 * UserLikeDialogFragment with this view as its listener. When the dialog reports text through
 * onFollowTextSend, a follow request is sent off the main thread. handleFollowResponse then marks
 * the user followed, updates the button and syncs the friend flag in the local IM user cache,
 * while network failures go to handleError.
 */
package com.belvono.starcity.ui.live.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.UserRelationRequest;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.ui.tab.message.dialog.UserActionListener;
import com.belvono.starcity.ui.tab.message.dialog.UserLikeDialogFragment;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.util.Screen;

public class SuggestUserView extends RelativeLayout implements UserActionListener {
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.btn_like)
    ImageView userLikeButton;

    private User user;

    public SuggestUserView(@NonNull Context context) {
        this(context, null);
    }

    public SuggestUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_suggest_user, this);
        ButterKnife.bind(this);
    }

    /**
     * A null user is ignored and the previous binding stays. A null name or avatar URL also leaves
     * the earlier text or image in place.
     */
    public void bindUser(User user) {
        if (user != null) {
            this.user = user;
            String name = user.getName();
            if (name != null) {
                userName.setText(name);
            }
            String avatarUrl = user.getAvatarURL();
            if (avatarUrl != null) {
                userAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(50), Screen.dp(50))));
            }
            boolean isFollowed = user.IsFollowed;
            // 根据是否follow用户，显示不同的图片
            userLikeButton.setImageResource(isFollowed ? R.drawable.icon_live_love_highlight : R.drawable.icon_live_love);
            // Disabled once the user is followed, so the dialog cannot be reopened for an existing
            // follow.
            userLikeButton.setEnabled(!isFollowed);
        }
    }

    @OnClick(R.id.btn_like)
    public void onClick(View view) {
        if (user != null) {
            Activity activity = ActivityRouter.getActivity(getContext());
            // The dialog needs a support FragmentManager, so nothing happens when the context does
            // not resolve to an AppCompatActivity.
            if (activity != null && activity instanceof AppCompatActivity) {
                UserLikeDialogFragment dialogFragment = UserLikeDialogFragment.newInstance(user);
                dialogFragment.setListener(this);
                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                // Committed synchronously and allowed after state is saved, so the dialog is added
                // even if the activity is stopping.
                fragmentManager.beginTransaction()
                        .add(dialogFragment, null)
                        .commitNowAllowingStateLoss();
            }
        }
    }

    @Override
    public void followUser() {

    }

    @Override
    public void chatWithUser(User user) {

    }

    @Override
    public void onFollowTextSend(String text) {
        if (user != null) {
            // The response is delivered on the main thread, which lets handleFollowResponse touch
            // views directly.
            ApiClient.getService().followOrNotUser("follow", new UserRelationRequest(text, user.getId()))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(this::handleFollowResponse, new SafeErrorAction(this::handleError));
        }
    }

    void handleFollowResponse(FollowOrNotResponse response) {
        if (response != null) {
            SpecialError specialError = response.getSpecialError();
            // A special error code takes precedence over the success flag.
            if (specialError != null) {
                // 特殊错误码
                specialError.handleError(getContext());
            } else if (response.isSuccessful()) {
                try{
                    user.IsFollowed = true;
                    userLikeButton.setEnabled(false);
                    userLikeButton.setImageResource(R.drawable.icon_live_love_highlight);
                    // 更新本地缓存的好友状态
                    IMUserUpdateContext context = IMUserUpdateContext.getInstance();
                    IMUserInfo userInfo = context.get(user.getId());
                    boolean newFriendMade = response.isNewFriendMade();
                    // Writes back to the cache only when the server's new-friend flag differs from
                    // the cached value; users missing from the cache are skipped.
                    if (userInfo != null && userInfo.IsFriend != newFriendMade) {
                        userInfo.IsFriend = newFriendMade;
                        context.add(user.getId(), userInfo);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // A response that is neither successful nor a special error shows a toast chosen
                // by its error code.
                ErrorToasts.showErrorByCode(getContext(), response.ErrorCode);
            }
        }
    }

    void handleError(Throwable throwable) {
        throwable.printStackTrace();
        ErrorToasts.showNetworkError(getContext());
    }

    @Override
    public void onDismiss() {

    }
}
