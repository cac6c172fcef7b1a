/*
 * Shows a profile card for one user in a live room and offers room actions on that user. The
 * parent LiveFragment supplies both the presenter, looked up in onCreate, and the room view used
 * for gifts, reports and refreshes; without a presenter no layout is inflated at all. The live and
 * user ids come from the arguments, and each onResume fetches the user through ApiClient on the
 * io-to-main transformer. A successful reply stores the user, binds its fields and chooses which
 * action buttons the viewer's room role allows. The presenter then reports mic, mute and follow
 * outcomes through the overridden callbacks, which update labels and the cached user flags.
 */
package com.belvono.starcity.ui.live.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LiveUserRequest;
import com.belvono.starcity.model.response.LiveUserResponse;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.live.contract.LiveErrorCallback;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.live.presenter.LivePresenter;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.util.Locale;

/**
 * The fragment registers itself with the presenter through attachMicView in onCreate and
 * unregisters in onDestroyView, so the callback methods below run only while that pairing holds.
 */
public class LiveUserInfoFragment extends ProgressDialogFragment
		implements LiveErrorCallback {

	@BindView(R.id.user_avatar)
	SimpleDraweeView userAvatar;
	@BindView(R.id.user_name)
	TextView userName;
	@BindView(R.id.user_horoscope_icon)
	ImageView userHoroscopeIcon;
	@BindView(R.id.user_horoscope)
	TextView userHoroscope;
	@BindView(R.id.user_desc)
	TextView userDesc;
	@BindView(R.id.user_follower)
	TextView userFollower;
	@BindView(R.id.user_gain)
	TextView userGain;
	@BindView(R.id.user_send_out)
	TextView userSendOut;

	@BindView(R.id.action_mic)
	TextView micActionView;

	@BindView(R.id.bottom_action_layout)
	View mBottomActionLayout;
	@BindView(R.id.btn_mic)
	View mMicView;
	@BindView(R.id.btn_shut_up)
	TextView mShutUpView;
	@BindView(R.id.btn_controller)
	TextView mAdminView;
	@BindView(R.id.btn_kick_out)
	View mKickOutView;

	@BindView(R.id.btn_home)
	View mHomeView;
	@BindView(R.id.btn_like)
	TextView mLikeView;
	@BindView(R.id.btn_report)
	TextView mReportView;

	@BindView(R.id.progress)
	ProgressBar mProgressBar;
	@BindView(R.id.error_layout)
	View mErrorLayout;
	@BindView(R.id.content_layout)
	View mContentLayout;

	@OnClick({R.id.btn_gift, R.id.btn_report, R.id.btn_mic,
		R.id.btn_like, R.id.btn_shut_up, R.id.btn_controller,
		R.id.btn_kick_out, R.id.btn_home, R.id.user_avatar})
	public void onClick(View view) {

		// Every action needs the loaded user, so clicks before the first successful fetch, or
		// after a failed one, do nothing.
		if (user == null) return;

		switch (view.getId()) {
		case R.id.btn_home:
		case R.id.user_avatar:
			openUserProfile();
			break;
		case R.id.btn_mic:
			toggleMic();
			break;
		case R.id.btn_gift:
			sendGift();
			break;
		case R.id.btn_like:
			sendGreeting();
			break;
		case R.id.btn_shut_up:
			toggleMute();
			break;
		case R.id.btn_controller:
			toggleAdmin();
			break;
		case R.id.btn_kick_out:
			confirmKickOut();
			break;
		case R.id.btn_report:
			reportUser();
			break;
		}

		// All actions but the gift panel are followed by a room refresh, including ones that were
		// throttled or skipped inside their helpers.
		if (view.getId() != R.id.btn_gift) {
			refreshRoom();
		}
	}

	// 举报用户
	private void reportUser() {
		// This uses UserCache for the self check, while isSelf compares with the messenger uid.
		if (UserCache.getInstance().isCurrentUser(userId)) {
			return;
		}
		LiveRoomContract.LiveRoomView liveRoomView = findRoomActions();
		if (liveRoomView != null) {
			liveRoomView.reportUser(userId);
		}
	}

	private void refreshRoom() {
		LiveRoomContract.LiveRoomView liveRoomView = findRoomActions();
		if (liveRoomView != null) {
			liveRoomView.refreshRoom();
		}
	}

	private void sendGift() {
		LiveRoomContract.LiveRoomView liveRoomView = findRoomActions();
		if (liveRoomView != null) {
			liveRoomView.showGiftPanel(user);
		}
	}

	/**
	 * Shared throttle for toggleAdmin and toggleMic: an accepted click on either blocks both for
	 * more than a second. With clicks at 5000 and 5800 ms the second is dropped (800 is not over
	 * 1000), one at 6001 passes; the initial 0 lets the first click through.
	 */
	private long lastActionTime;

	private void toggleAdmin() {
		long time = System.currentTimeMillis();
		if (time - lastActionTime > 1000) {
			lastActionTime = time;
			// The admin toggle only goes to the presenter while it reports isJoinedMic, and the
			// boolean it returns becomes the new admin label.
			if (roomController != null &&
				roomController.isJoinedMic()) {
				updateAdminButton(roomController.onMicRequestAllowed(userId));
			}
		}
	}

	private void updateAdminButton(boolean admin) {
		mAdminView.setText(admin ? "取消场控" : "场控");
		// 用户不是场控，并且是自己，隐藏按钮
		if (isSelf() && !admin) {
			mAdminView.setVisibility(View.GONE);
		}
	}

	private void toggleMute() {
		if (roomController != null && roomController.isJoinedMic()) {
			// The requested state is the opposite of the cached flag; the flag itself changes only
			// when the presenter calls onMuteStateChanged.
			roomController.muteUser(!user.IsMutedInLive, userId);
		}
	}

	private void confirmKickOut() {
		// The kick runs only after the user confirms, and the presenter and mic state are checked
		// again at that moment since they may have changed while the dialog was open.
		DialogHelper.showConfirmDialog(getContext(),
			"该用户7天内无法进入此星球，确认要将对方踢出房间吗？",
			new ConfirmCallback() {
				@Override
				public void onConfirm() {
					if (roomController != null &&
						roomController.isJoinedMic()) {
						roomController.kickUser(userId);
					}
				}
			});
	}

	private void toggleMic() {
		long time = System.currentTimeMillis();
		if (time - lastActionTime > 1000) {
			lastActionTime = time;
			// The mic click is forwarded only while the presenter reports isMuted.
			if (roomController != null &&
				roomController.isMuted()) {
				roomController.onMicClick(userId);
			}
		}
	}

	private void openUserProfile() {
		Intent intent = ActivityRouter.getUserProfileIntent(getContext(), userId);
		startActivity(intent);
	}

	private void sendGreeting() {
		if (roomController != null) {
			String greeting;
			// The greeting names the signed-in user from UserCache, not the viewed user held in
			// the field of the same name; without a cached user a generic greeting is sent.
			User user = UserCache.getInstance().getUser();
			if (user != null) {
				greeting = String.format(Locale.CHINA, "你好我是%s，很高兴认识你", user.getName());
			} else {
				greeting = "很高兴认识你";
			}
			roomController.followUser(userId, greeting);
		}
	}

	// 用户 ID
	private int userId;
	// 直播间 ID
	private int liveId;
	// 用户信息对象
	private User user;
	// 直播间控制器
	private LiveRoomContract.LivePresenter roomController;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomController = findRoomController();
		if (roomController != null) {
			roomController.attachMicView(this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		View view = null;
		// With no presenter the fragment returns no view, the ids stay 0, and loadUserInfo then
		// returns before touching any of the unbound view fields.
		if (roomController != null) {
			view = inflater.inflate(R.layout.fragment_live_user_info, container, false);
			ButterKnife.bind(this, view);
			Bundle args = getArguments();
			if (args != null) {
				liveId = args.getInt("extra_live_id", 0);
				userId = args.getInt("extra_live_user_id", 0);
				// The retry listener is only installed when arguments exist; a successful load
				// removes it again.
				mErrorLayout.setOnClickListener(this::onErrorClick);
			}
		}
		return view;
	}

	void onErrorClick(View view) {
		loadUserInfo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinding the cached user first shows the previous data at once while the fresh request
		// is in flight.
		refreshCurrentUser();
		loadUserInfo();
	}

	private void loadUserInfo() {
		// A zero id means the arguments were missing or never read, so no request is made.
		if (liveId == 0 || userId == 0) {
			return;
		}
		mProgressBar.setVisibility(View.VISIBLE);
		ApiClient.getService()
			.liveUserInfo(new LiveUserRequest(liveId, userId))
			.compose(RxSchedulers.ioMainTransformer())
			.subscribe(this::handleUserInfoResponse,
				new SafeErrorAction(this::handleUserInfoError));
	}

	void handleUserInfoResponse(LiveUserResponse response) {
		mProgressBar.setVisibility(View.GONE);
		// A null response only hides the progress bar and leaves the error and content layouts as
		// they were.
		if (response != null) {
			if (response.isSuccessful()) {
				user = response.getUserBeViewed();
				// Storing the user before refreshCurrentUser matters: that method does nothing
				// while the field is null.
				refreshCurrentUser();

				mErrorLayout.setOnClickListener(null);
				mErrorLayout.setVisibility(View.GONE);
				mContentLayout.setVisibility(View.VISIBLE);
			} else {
				mErrorLayout.setVisibility(View.VISIBLE);
				mContentLayout.setVisibility(View.GONE);
			}
		}
	}

	void handleUserInfoError(Throwable e) {
		// Any exception from updating the views is printed and swallowed so the request error's
		// own stack trace below is still printed.
		try {
			mProgressBar.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.VISIBLE);
			mContentLayout.setVisibility(View.GONE);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		e.printStackTrace();
	}

	private void refreshCurrentUser() {
		if (user != null) {
			// Passes the user's manager flag to the presenter before the buttons are computed,
			// since the role checks in updateActionButtons ask the presenter.
			roomController.setManager(user.Id, user.IsManager);
			bindUser(user);
			refreshUserState();
		}
	}

	// 更新按钮状态
	private void updateActionButtons() {

		if (roomController == null) return;

		boolean isSelf = isSelf();

		// Admins and orator admins share one branch. Any other code leaves the buttons as they are.
		switch (roomController.roleCode()) {
		case LivePresenter.STATE_HOSTING:
			showHostControls(isSelf);
			break;
		case LivePresenter.STATE_ADMIN:
		case LivePresenter.STATE_ORATOR_ADMIN:
			// An admin gets no controls over the anchor or over another manager: passing true to
			// showMemberControls hides the whole bottom bar.
			if (roomController.isAnchor(userId) || (user.IsManager && !isSelf)) {
				showMemberControls(true);
			} else {
				// For any other target an admin gets mute and kick; on their own card only the
				// admin button stays.
				showManagerControls(isSelf);
			}
			break;
		case LivePresenter.STATE_ORATOR:
			showGuestControls(isSelf);
			break;
		case LivePresenter.STATE_VIEWER:
			showMemberControls(isSelf);
			break;
		}
	}


	private void showManagerControls(boolean isSelf) {
		// Bottom bar and mic button are always shown here; the self flag swaps the admin button
		// against the mute, kick, home and like buttons.
		int visibility = isSelf ? View.GONE : View.VISIBLE;

		mBottomActionLayout.setVisibility(View.VISIBLE);
		mMicView.setVisibility(View.VISIBLE);

		if (isSelf) {
			mAdminView.setVisibility(View.VISIBLE);
		} else {
			mAdminView.setVisibility(View.GONE);
		}
		mShutUpView.setVisibility(visibility);
		mKickOutView.setVisibility(visibility);

		mHomeView.setVisibility(visibility);
		mLikeView.setVisibility(visibility);
	}

	private void showMemberControls(boolean isSelf) {
		// For one's own card the bar, home and like are hidden and the admin, mute and kick
		// buttons are left untouched; for others those three are hidden.
		int visibility = isSelf ? View.GONE : View.VISIBLE;
		mBottomActionLayout.setVisibility(visibility);
		mHomeView.setVisibility(visibility);
		mLikeView.setVisibility(visibility);
		mMicView.setVisibility(View.GONE);
		if (!isSelf) {
			mAdminView.setVisibility(View.GONE);
			mShutUpView.setVisibility(View.GONE);
			mKickOutView.setVisibility(View.GONE);
		}
	}

	private void showGuestControls(boolean isSelf) {
		// A guest on their own card sees only the mic button, for leaving the mic; on other cards
		// only home and like.
		if (isSelf) {
			mBottomActionLayout.setVisibility(View.GONE);
			mMicView.setVisibility(View.VISIBLE);
		} else {
			mBottomActionLayout.setVisibility(View.VISIBLE);
			mMicView.setVisibility(View.GONE);
			mAdminView.setVisibility(View.GONE);
			mShutUpView.setVisibility(View.GONE);
			mKickOutView.setVisibility(View.GONE);
			mHomeView.setVisibility(View.VISIBLE);
			mLikeView.setVisibility(View.VISIBLE);
		}
	}

	private void showHostControls(boolean isSelf) {
		// The host sees every action for other users and none on their own card.
		int visibility = isSelf ? View.GONE : View.VISIBLE;
		mBottomActionLayout.setVisibility(visibility);
		mMicView.setVisibility(visibility);
		mAdminView.setVisibility(visibility);
		mShutUpView.setVisibility(visibility);
		mKickOutView.setVisibility(visibility);
		mHomeView.setVisibility(visibility);
		mLikeView.setVisibility(visibility);
	}

	private boolean isSelf() {
		return userId == ActorSDKMessenger.myUid();
	}

	// 根据父 Fragment 获得直播间控制接口
	private LiveRoomContract.LivePresenter findRoomController() {
		LiveRoomContract.LivePresenter controller = null;
		Fragment fragment = getParentFragment();
		// The instanceof test is also false for null, so any parent other than LiveFragment yields
		// no presenter.
		if (fragment != null && fragment instanceof LiveFragment) {
			controller = ((LiveFragment) fragment).getPresenter();
		}
		return controller;
	}

	// 根据父 Fragment 获得直播间动作接口
	private LiveRoomContract.LiveRoomView findRoomActions() {
		LiveRoomContract.LiveRoomView actions = null;
		Fragment fragment = getParentFragment();
		if (fragment != null && fragment instanceof LiveFragment) {
			actions = ((LiveFragment) fragment).getLiveView();
		}
		return actions;
	}

	@Override
	public void onMicStateChanged(boolean onMic) {
		// The label offers leaving the mic when the user is on it and inviting them up otherwise.
		micActionView.setText(onMic ? "下麦" : "抱上麦");
		// 用户不在麦上，并且是自己，隐藏按钮
		if (isSelf() && !onMic && !user.IsManager) {
			mMicView.setVisibility(View.GONE);
		}
	}

	// 上麦邀请已发送
	@Override
	public void onMicInviteSent() {
		ToastUtils.showToastAsync(getContext(), "上麦邀请已发送");
	}

	private void bindUser(User user) {

		// The report button turns INVISIBLE rather than GONE on one's own card, so it keeps its
		// space in the layout.
		boolean isCurrentUser = UserCache.getInstance().isCurrentUser(userId);
		// 屏蔽当前用户不需要举报
		mReportView.setVisibility(isCurrentUser ? View.INVISIBLE : View.VISIBLE);

		String avatarUrl = user.AvatarURL;
		if (!TextUtils.isEmpty(avatarUrl)) {
			// The thumbnail is requested and decoded at 80 dp square, and reusing the old
			// controller lets Fresco swap images on the same view.
			int pixels = Screen.dp(80);
			String thumbnailURL = ImageUrls.getThumbnailUrl(avatarUrl, pixels, pixels);
			ImageRequest avatarRequest = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse(thumbnailURL))
				.setResizeOptions(new ResizeOptions(pixels, pixels))
				.build();
			PipelineDraweeController avatarController = (PipelineDraweeController)
				Fresco.newDraweeControllerBuilder()
					.setOldController(userAvatar.getController())
					.setImageRequest(avatarRequest)
					.build();
			userAvatar.setController(avatarController);
		} else {
			userAvatar.setImageURI((String) null);
		}

		// Add circle border with gender color
		int borderColorRes = GenderUtils.getGenderColorRes(user.Gender);
		RoundingParams roundingParams = RoundingParams.asCircle();
		roundingParams.setBorder(getResources().getColor(borderColorRes), Screen.dp(2));
		userAvatar.getHierarchy().setRoundingParams(roundingParams);

		String name = user.getName();
		if (name != null) {
			userName.setText(name);
		} else {
			userName.setText("");
		}

		String sign = HoroscopeUtils.getSignName(user.Horoscope);
		String group = GenderUtils.getAgeGroupLabel(user.Gender);
		userHoroscope.setText(String.format("%s%s", sign, group));
		int iconResId = HoroscopeUtils.getSimpleSignIconRes(user.Horoscope);
		if (iconResId != 0) {
			userHoroscopeIcon.setImageResource(iconResId);
		} else {
			userHoroscopeIcon.setImageResource(0);
		}

		String desc = user.SelfDescription;
		if (desc != null) {
			userDesc.setText(desc);
		} else {
			userDesc.setText("");
		}

		// Zero or negative follower counts display as 0.
		int follow = user.FollowerNum;
		if (follow <= 0) {
			follow = 0;
		}
		userFollower.setText(String.valueOf(follow));

		// 收益
		int gain = user.TotalIncome;
		if (gain <= 0) {
			gain = 0;
		} else {
			// Income is divided by 100 with integer division, so 1250 shows as 12 and 99 shows as
			// 0; zero or negative values show as 0.
			gain = gain / 100;
		}
		userGain.setText(String.valueOf(gain));

		// 送出礼物
		int sendOut = user.TotalOutcome;
		if (sendOut <= 0) {
			sendOut = 0;
		} else {
			// Same scaling as income: 380 shows as 3.
			sendOut = sendOut / 100;
		}
		userSendOut.setText(String.valueOf(sendOut));

		// 是否关注用户
		if (user.IsFollowed) {
			// A followed user's like button is disabled, so it cannot be sent twice;
			// onFollowResult applies the same two states.
			mLikeView.setText("已喜欢");
			mLikeView.setEnabled(false);
		} else {
			mLikeView.setText("喜欢");
			mLikeView.setEnabled(true);
		}

		// 是否禁言用户
		boolean muted = this.user.IsMutedInLive;
		mShutUpView.setText(muted ? "解禁" : "禁言");

	}

	@Override
	public void onDestroyView() {
		if (roomController != null) {
			roomController.detachMicView(this);
		}
		super.onDestroyView();
	}

	@Override
	public void onMuteStateChanged(boolean muted) {
		// Updates the cached flag that toggleMute reads, so the next tap requests the opposite
		// state.
		user.IsMutedInLive = muted;
		mShutUpView.setText(muted ? "解禁" : "禁言");
		if (muted) {
			ToastUtils.showToastAsync(getContext(), "禁言成功");
		} else {
			ToastUtils.showToastAsync(getContext(), "解禁成功");
		}
	}

	@Override
	public void onFollowResult(int resultCode) {
		// A result code of 0 means success; any other code reverts the button to clickable and
		// shows the matching error toast.
		boolean liked = resultCode == 0;
		if (user != null) {
			user.IsFollowed = liked;
		}
		if (liked) {
			mLikeView.setText("已喜欢");
			mLikeView.setEnabled(false);
		} else {
			mLikeView.setText("喜欢");
			mLikeView.setEnabled(true);
			ErrorToasts.showErrorByCode(getContext(), resultCode);
		}
	}

	@Override
	public void onSpecialError(SpecialError error) {
		error.handleError(getContext());
	}

	@Override
	public void refreshUserState() {
		try {
			// Skipped while detached, hidden or without a presenter, and any exception is printed
			// instead of thrown.
			if (!isDetached() && getUserVisibleHint() && roomController != null) {
				// Order matters: the mic and admin updates that follow may hide buttons that
				// updateActionButtons has just shown for the current role.
				updateActionButtons();
				onMicStateChanged(roomController.isOrator(userId));
				updateAdminButton(roomController.isAdmin(userId));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
