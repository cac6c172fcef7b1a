/*
 * Shows another resident's profile and turns taps on it into chat, follow, voice-call, block and
 * report actions. The screen reads a user from the launching intent, binds whatever it already
 * has, and asks UserProfilePresenterImpl for fresh resident data, which comes back through
 * setResidentResponse and the other view callbacks. Relationship flags (friend, followed, dc chat,
 * blocked, resident blacklist) are stored as fields; each result callback updates them, then
 * redraws the relation bar and menu titles and re-caches the user for the IM layer. Chat first
 * needs a logged-in IM messenger, and calls first need permission checks and an active voice
 * session.
 */
package com.belvono.starcity.ui.user.profile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.cache.UserRelationManager;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.im.call2.SessionHelper;
import com.belvono.starcity.model.CallPushRequest;
import com.belvono.starcity.model.DcInfo;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ReportMissingRequest;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.tab.message.dialog.BlackListTipDialogFragment;
import com.belvono.starcity.ui.tab.message.dialog.DirectlyChatDialogFragment;
import com.belvono.starcity.ui.tab.message.dialog.UserActionListener;
import com.belvono.starcity.ui.tab.message.dialog.UserLikeDialogFragment;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.AndroidMessenger;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.sdk.controllers.auth.AuthManager;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * Activity that acts as the profile view for the presenter and as the listener for the chat and
 * like dialogs; the PermissionsDispatcher annotations mark which method needs the call permissions
 * and which one handles a permanent denial.
 */
@RuntimePermissions
public class UserProfileActivity extends MyBaseActivity implements UserActionListener,
    UserProfileContract.UserProfileView {
  @BindView(R.id.contentRoot) View mRootView;
  @BindView(R.id.gallery) ViewPager mGallery;
  @BindView(R.id.indicator) CircleIndicator mIndicator;
  @BindView(R.id.user_level) TextView mUserLevel;
  @BindView(R.id.user_horoscope_icon) ImageView mHoroscopeImage;
  @BindView(R.id.user_horoscope_gender) TextView mHoroscopeText;
  @BindView(R.id.user_horoscope_bg) ImageView mUserHoroscopeBg;
  @BindView(R.id.user_live_status) FrameLayout mLiveStatus;
  @BindView(R.id.user_live_status_text) TextView mLiveStatusText;
  @BindView(R.id.last_seen) TextView mLastSeen;
  @BindView(R.id.star_city_location) TextView mStarCityLocation;
  @BindView(R.id.btn_synastry) ImageView mSynastry;
  @BindView(R.id.user_name) TextView mUserName;
  @BindView(R.id.bottom_frame) FrameLayout mBottomFrame;
  @BindView(R.id.relation_layout) LinearLayout mRelationLayout;
  @BindView(R.id.chat_layout) LinearLayout mChatLayout;
  @BindView(R.id.follow_user) LinearLayout mFollowUser;
  @BindView(R.id.icon_follow_user) ImageView mIconFollowUser;
  @BindView(R.id.text_follow_user) TextView mTextFollowUser;
  @BindView(R.id.text_chat_user) TextView mTextChatUser;
  @BindView(R.id.chat_user) LinearLayout mChatUser;
  @BindView(R.id.dc_chat_user) LinearLayout mDcChatUser;
  @BindView(R.id.text_dc_chat_user) TextView mTextDcChatUser;
  @BindView(R.id.vote_layout) LinearLayout mVoteLayout;
  @BindView(R.id.vote_layout_title)
  TextView mVoteLayoutTitle;
  @BindView(R.id.first_vote)
  LinearLayout mFirstVote;
  @BindView(R.id.first_vote_option)
  TextView mFirstVoteOption;
  @BindView(R.id.first_vote_title)
  TextView mFirstVoteTitle;
  @BindView(R.id.second_vote)
  LinearLayout mSecondVote;
  @BindView(R.id.second_vote_option)
  TextView mSecondVoteOption;
  @BindView(R.id.second_vote_title)
  TextView mSecondVoteTitle;
  @BindView(R.id.vote_all)
  FrameLayout mVoteAll;
  @BindView(R.id.vote_all_text) TextView mVoteAllText;
  @BindView(R.id.moment_layout) LinearLayout mMomentLayout;
  @BindView(R.id.moment_content_image) LinearLayout mMomentContentImage;
  @BindView(R.id.moment_content_text) TextView mMomentContentText;
  @BindView(R.id.call_user) LinearLayout mCallUser;
  @BindView(R.id.text_call_user) TextView mTextCallUser;
  @BindView(R.id.resident_self_desc) TextView mResidentSelfDesc;

  /**
   * Last bound profile; null until bindUser runs, and the chat and like actions read it.
   */
  private User user;
  /**
   * Pronoun for the viewed user, set by bindUser for other users only and reused in relation, live
   * and vote texts.
   */
  private String genderCallName;
  /**
   * True once a dc chat has a future expiry or a chat was started here; bindUser only ever sets it
   * to true, so a rebind never clears it.
   */
  private boolean hasDcChat;
  private boolean isFollowed;
  private boolean isFriend;
  /**
   * Mirrors the user's InBlackList flag and showBlockResult; while true every bottom-bar action
   * stops at a toast.
   */
  private boolean isBlocked;
  /**
   * When true, bottom-bar actions open BlackListTipDialogFragment instead of running.
   */
  private boolean inResidentBlackList;
  /**
   * Guards against stacking DirectlyChatDialogFragment; set when it is added and cleared in
   * onDismiss.
   */
  private boolean dialogShowing;

  private UserProfilePresenterImpl presenter;
  private UserGalleryAdapter galleryAdapter;
  /**
   * Id of the viewed user; 0 means none was resolved from the intent, and several actions check
   * for a positive value before navigating.
   */
  private int userId;
  /**
   * Stays null when viewing oneself, because no menu is inflated then, so both menu-title updaters
   * do nothing.
   */
  private Menu optionsMenu;

  /**
   * Time in milliseconds of the last IM token login attempt, used to throttle reconnectIm; starts
   * at 0 so the first attempt always passes.
   */
  private long lastImAuthTime;


  /**
   * Binds views, logs the page event and creates the presenter before setupViews, because
   * handleIntent may call the presenter right away.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_profile);
    ButterKnife.bind(this);
    StatisticsHelper.trackEvent((Context) this, "page_person");

    presenter = new UserProfilePresenterImpl(this);

    changeTitle(R.string.empty_title);

    setupViews();
  }

  /**
   * Sizes the gallery, wires its adapter and then reads the intent; the moment row stays disabled
   * until feed data or a placeholder arrives.
   */
  private void setupViews() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      mRootView.setFitsSystemWindows(false);
    }

    // set gallery size
    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mGallery.getLayoutParams();
    // Width and height both use the screen width, which makes the gallery a full-width square.
    layoutParams.width = Screen.getWidth();
    layoutParams.height = Screen.getWidth();
    mGallery.setLayoutParams(layoutParams);

    // user gallery
    galleryAdapter = new UserGalleryAdapter();
    mGallery.setAdapter(galleryAdapter);

    mMomentLayout.setEnabled(false);

    // Starts the voice session here so that requestRingUp can later check
    // SessionHelper.isSessionActive.
    SessionHelper.startSession();

    handleIntent(getIntent());
  }

  /**
   * Resolves the user id in one of three ways: a deep link's string extra, a JSON user extra that
   * is bound right away, or an int extra. Each path that finds an id calls loadResidentInfo for
   * fresh data.
   */
  private void handleIntent(Intent intent) {
    if (intent.getBooleanExtra("is_deep_link_flag", false)) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        String uid = bundle.getString("userId");
        if (!TextUtils.isEmpty(uid)) {
          try {
            // A deep-link value such as "123" gives userId 123; a non-numeric value throws, is
            // only printed, and no load happens, so userId stays 0.
            userId = Integer.valueOf(uid);
            presenter.loadResidentInfo(userId);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
      }

      return;
    }

    // The JSON path binds the parsed user at once so the screen shows data before the server reply
    // replaces it.
    String data = intent.getStringExtra("extra_user");
    if (!TextUtils.isEmpty(data)) {
      Gson gson = new Gson();
      User user = gson.fromJson(data, User.class);
      if (user != null) {
        userId = user.Id;
        bindUser(user);

        presenter.loadResidentInfo(userId);
      }
    } else {
      // The int extra defaults to 0, which counts as no user, and then nothing is loaded.
      userId = intent.getIntExtra("extra_user_id", 0);
      if (userId != 0) {
        presenter.loadResidentInfo(userId);
      }
    }
  }

  /**
   * Inflates the block, like and report menu only for other users, then sets the titles from the
   * current flags; bindUser refreshes them later if the menu exists by then.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    if (!UserCache.getInstance().isCurrentUser(userId)) {
      getMenuInflater().inflate(R.menu.user_profile_menu, menu);
      optionsMenu = menu;
      updateBlockMenuTitle();
      updateFollowMenuTitle();
    }
    return true;
  }

  /**
   * Handles the bottom-bar buttons. The checks run in a fixed order: viewing oneself, muted,
   * blocked, resident blacklist. Only after all pass is the tap dispatched by view id.
   */
  @OnClick({R.id.chat_user, R.id.dc_chat_user, R.id.follow_user, R.id.call_user})
  public void onViewClick(View view) {
    if (UserCache.getInstance().isCurrentUser(userId)) {
      return;
    }
    if (ActivityRouter.showMutedTipsIfMuted(this)) return;

    if (isBlocked) {
      ToastUtils.showSingleToast(this, "操作失败，请先将用户移除黑名单");
      return;
    }
    if (inResidentBlackList) {
      getSupportFragmentManager().beginTransaction().add(new BlackListTipDialogFragment(), null).commitAllowingStateLoss();
      return;
    }

    switch (view.getId()) {
      case R.id.chat_user:
      case R.id.dc_chat_user:
        StatisticsHelper.trackEvent((Context) this, "counter_straight");
        // Chat requires a logged-in messenger; otherwise a toast is shown and a throttled token
        // login is tried, which reopens the chat flow when it succeeds.
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger == null || !messenger.isLoggedIn()) {
          ToastUtils.showToastAsync(this, "电波消息系统未连接，暂时无法与对方联系");

          reconnectIm();
          return;
        }
        showChatDialog();
        break;
      case R.id.follow_user:
        followUser();
        break;

      case R.id.call_user:
        showCallConfirm();
        break;
      default:
        break;
    }
  }

  /**
   * Asks for confirmation, then hands off to CameraPermissionHelper; the call itself starts from
   * requestRingUp once the permissions are settled.
   */
  private void showCallConfirm() {
    DialogHelper.showConfirmDialog(this, "是否开始连麦？", new ConfirmCallback() {
      @Override
      public void onConfirm() {
        CameraPermissionHelper.requestPermissions(UserProfileActivity.this);
      }
    });
  }

  /**
   * Starts a voice call to the viewed user after the listed permissions are granted. It sends a
   * call push through the API and opens the call screen on the session key from SessionHelper.
   */
  @NeedsPermission(
          value = {
                  Manifest.permission.CAMERA,
                  Manifest.permission.RECORD_AUDIO,
                  Manifest.permission.MODIFY_AUDIO_SETTINGS,
                  Manifest.permission.VIBRATE,
                  Manifest.permission.WAKE_LOCK
          })
  public void requestRingUp() {
    User user = UserCache.getInstance().getUser();
    // A missing, muted or banned current user stops here; the tip helper is wrapped so that an
    // exception from it cannot escape this callback.
    if (user == null || user.IsMuted || user.IsBaned) {
      try {
        ActivityRouter.showMutedTipsIfMuted(this);
      } catch (Throwable t) {
        t.printStackTrace();
      }
      return;
    }

    if (!SessionHelper.isSessionActive()) {
      ToastUtils.showToastAsync(this, "语音服务连接异常，请稍后再试");
      return;
    }

    // The call goes ahead only when the cached IM info marks the user a friend or the relation
    // manager reports a dc chat state of 1; otherwise the method returns without a message.
    IMUserInfo imUserInfo = IMUserUpdateContext.getInstance().get(userId);
    if ((imUserInfo == null || !imUserInfo.IsFriend) &&
        UserRelationManager.getInstance().getDcChatState(userId) != 1) {
      return;
    }

    // A null session key skips both the push and the call screen; the push result is only logged
    // and does not block opening the call screen.
    String channelName = SessionHelper.buildSessionKey(userId, 1);
    if (channelName != null) {
      ApiClient.getService().requestCallPush(
          new CallPushRequest(
              new int[]{userId}
          ))
          .compose(RxSchedulers.ioMainTransformer())
          .subscribe(UserProfileActivity::logRingUpResult,
              new SafeErrorAction(Throwable::printStackTrace));

      Intent intent = ActivityRouter.getCallIntent(this, String.valueOf(userId), channelName);
      startActivity(intent);
    }
  }

  /**
   * Success callback for the call push; it only writes a verbose log line.
   */
  static void logRingUpResult(ServerResponse response) {
    if (response != null && response.isSuccessful()) {
      AppLogger.logVerbose("Test", "requestRingUp: success");
    }
  }

  /**
   * Runs when the call permissions were permanently denied and shows a dialog about the
   * audio-recording permission.
   */
  @OnNeverAskAgain(
          value = {
                  Manifest.permission.CAMERA,
                  Manifest.permission.RECORD_AUDIO,
                  Manifest.permission.MODIFY_AUDIO_SETTINGS,
                  Manifest.permission.VIBRATE,
                  Manifest.permission.WAKE_LOCK
          })
  public void requestRingUpWithoutPermission() {
    DialogHelper.showPermissionDialog(this, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * Goes straight to chat when a relation already exists; otherwise it opens the direct-chat
   * dialog at most once at a time, which calls back into chatWithUser.
   */
  private void showChatDialog() {
    if (user == null) return;

    // 已是好友或电波未过期，直接进入电波消息
    if (hasDcChat || isFriend) {
      chatWithUser(user);
      return;
    }

    if (!dialogShowing) {
      dialogShowing = true;
      getSupportFragmentManager().beginTransaction().add(DirectlyChatDialogFragment.newInstance(user), null).commitAllowingStateLoss();
    }
  }

  /**
   * Opens the chat screen for a user. The user is cached for the IM layer first. If the
   * messenger's user engine already holds the id, chat opens at once; otherwise the user is
   * fetched with loadMissingUsers and the result goes to onUserLoaded or onLoadUsersFailure.
   */
  @Override
  public void chatWithUser(User user) {
    final int uid = user.Id;
    // Cache user's information so that we can retrieve it later.
    cacheImUserInfo(user);

    // 如果双方还不是电波好友
    if (!(hasDcChat || isFriend)) {
      // Starting a chat counts as having a dc chat from now on, so the bar switches from the
      // follow layout to the chat layout.
      hasDcChat = true;
      updateRelationLayout();
    }

    // Check if the user already in the cache.
    if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().getEngine().getValue(uid) != null) {
      startActivity(ChatActivity.build(Peer.fromUniqueId(uid), this));
      return;
    }

    // Fetch user's information if it is not in the cache.
    BooleanValueModel isConnected = ActorSDKMessenger.messenger().getGlobalState().getIsConnected();
    // The fetch needs a live connection; without one a toast is shown and nothing is requested.
    if (isConnected == null || !isConnected.get()) {
      ToastUtils.showToastAsync(this, "电波消息系统未连接，暂时无法与对方联系");
      return;
    }

    List<ApiUserOutPeer> users = new ArrayList<>();
    // The peer is sent with the user's AccessSalt, taken from the profile.
    users.add(new ApiUserOutPeer(uid, user.AccessSalt));

    ActorSDKMessenger.messenger()
        .loadMissingUsers(users)
        .then(result -> onUserLoaded(uid, result))
        .failure(this::onLoadUsersFailure);
  }

  /**
   * Runs after loadMissingUsers; if the user is still not in the messenger, the id is reported to
   * the server instead of opening chat.
   */
  void onUserLoaded(int uid, im.actor.runtime.actors.messages.Void v) {
    if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().get(uid) != null) {
      startActivity(ChatActivity.build(Peer.user(uid), this));
    } else {
      // Something is wrong.
      reportMissingUser(String.valueOf(uid));
    }
  }

  /**
   * Failure callback for loadMissingUsers; it shows the same toast reportMissingUser uses.
   */
  void onLoadUsersFailure(Exception e) {
    ToastUtils.showToastAsync(this, "电波坐标发生故障，暂时无法与对方联系");
  }

  /**
   * Retries the IM login with the app's access token, but only when a messenger exists, it is not
   * logged in, its connection flag is true, at least 15 seconds have passed and the current user
   * has a token.
   */
  private void reconnectIm() {
    AndroidMessenger messenger = ActorSDKMessenger.messenger();
    if (messenger == null || messenger.isLoggedIn()) return;

    BooleanValueModel isConnected = messenger.getGlobalState().getIsConnected();
    if (isConnected == null || !isConnected.get()) {
      return;
    }

    // With the last attempt at 100000 ms and now at 110000 ms, the gap of 10000 is within 15000,
    // so the call returns and the timestamp is not updated.
    long now = System.currentTimeMillis();
    // Avoid requesting too frequently.
    if (now - lastImAuthTime <= 1000*15 ) return;

    lastImAuthTime = now;

    User user = UserCache.getInstance().getUser();
    if (user == null || user.AccessToken == null) return;

    String accessToken = user.AccessToken;
    // On success, a pending push registration is completed and the chat dialog flow runs again; a
    // failure is only logged.
    AuthManager.startAccessTokenAuth(
        messenger.doStartAccessTokenAuth(accessToken),
        new AuthManager.IMAuthCallback() {
          @Override
          public void onSuccess() {
            // Calls showChatDialog on the activity explicitly, because this code sits inside the
            // anonymous callback.
            PushRegistrar.getInstance().registerIfPending(UserProfileActivity.this);
            UserProfileActivity.this.showChatDialog();
          }

          @Override
          public void onFailure(boolean authFailed) {
            AppLogger.logVerbose("UserProfileActivity", "IM login failure!!!");
          }
        });
  }

  /**
   * Shows a failure toast and reports the uid to the server; the reply is only logged.
   */
  private void reportMissingUser(String uid) {
    ToastUtils.showToastAsync(this, "电波坐标发生故障，暂时无法与对方联系");
    ApiClient.getService()
        .reportMissingUsers(
            new ReportMissingRequest(uid))
        .compose(RxSchedulers.ioMainTransformer())
        .subscribe(UserProfileActivity::logReportMissingResult,
            new SafeErrorAction(Throwable::printStackTrace));
  }

  /**
   * Logs the server's ErrorCode for the missing-user report, whether or not it succeeded.
   */
  static void logReportMissingResult(ServerResponse response) {
    if (response != null) {
      AppLogger.logVerbose("chat", "reportImMissingUsers: " + response.ErrorCode);
    }
  }

  /**
   * Friends and already-followed users are ignored; otherwise the like dialog opens, and its text
   * comes back through onFollowTextSend.
   */
  @Override
  public void followUser() {
    if (isFriend || isFollowed) {
      return;
    }

    StatisticsHelper.trackEvent((Context) this, "counter_like_person");

    getSupportFragmentManager().beginTransaction().add(UserLikeDialogFragment.newInstance(user), null).commitAllowingStateLoss();
  }

  /**
   * An empty message sends no follow request, so closing the dialog without text changes nothing.
   */
  @Override
  public void onFollowTextSend(String leaveWords) {
    if (!TextUtils.isEmpty(leaveWords)) {
      presenter.followUser(true, userId, leaveWords);
    }
  }

  /**
   * Called when a dialog closes; it re-allows showChatDialog to add the direct-chat dialog.
   */
  @Override
  public void onDismiss() {
    dialogShowing = false;
  }

  /**
   * Navigation from the profile header and the content rows.
   */
  @OnClick({
      R.id.user_level,
      R.id.user_live_status,
      R.id.btn_synastry,
      R.id.moment_layout,
      R.id.vote_all,
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.user_level:
        startActivity(ActivityRouter.getReactUserLevelIntent(this, user));
        break;
      case R.id.user_live_status:
        // Prefers entering the live room by user id when one is known, and falls back to the bound
        // user's LiveID.
        if (userId > 0) {
          startActivity(ActivityRouter.getLiveEnterByUserIntent(this, user.getId()));
        } else if (user.LiveID > 0) {
          startActivity(ActivityRouter.getLiveEnterIntent(this, user.LiveID));
        }
        break;
      case R.id.btn_synastry:
        // 启动综合合盘
        if (!UserCache.getInstance().isCurrentUser(userId)) {
          // Builds the synastry page URL from the site base, the current user's id and the viewed
          // id; with ids 5 and 9 the path ends in "synastry/5/9".
          String url = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
              UserCache.getInstance().getUser().Id,
              userId);
          startActivity(ActivityRouter.getArticleIntent(this, url));
        }
        break;

      case R.id.moment_layout:
        // 查看TA的动态
        if (userId > 0) {
          startActivity(ActivityRouter.getPersonalFeedIntent(this, userId));
        }
        break;
      case R.id.vote_all:
        startActivity(ActivityRouter.getVoteFeedIntent(this, userId, genderCallName));
        break;
      default:
        break;
    }
  }

  /**
   * The delete_user item works as the like toggle, and its title follows isFollowed.
   */
  private void updateFollowMenuTitle() {
    if (optionsMenu == null) return;

    MenuItem deleteItem = optionsMenu.findItem(R.id.delete_user);
    if (deleteItem != null) {
      deleteItem.setTitle(isFollowed ? "取消喜欢" : "喜欢");
    }
  }

  /**
   * The block item's title follows isBlocked, so it names the opposite action.
   */
  private void updateBlockMenuTitle() {
    if (optionsMenu == null) return;

    MenuItem blockItem = optionsMenu.findItem(R.id.block_user);
    if (blockItem != null) {
      if (isBlocked) {
        blockItem.setTitle("移除黑名单");
      } else {
        blockItem.setTitle("加入黑名单");
      }
    }
  }

  /**
   * Block and like are handled here and report the event as consumed. Report also falls through to
   * the superclass and returns its result.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean eaten;
    int resId = item.getItemId();
    // Confirmation asks for the opposite of the current state, and the presenter answers through
    // showBlockResult or showBlockErrorMsg.
    if (resId == R.id.block_user) {
      DialogHelper.showConfirmDialog(this, "确定要" + (isBlocked ? "移除黑名单" : "加入黑名单") + "吗?", new ConfirmCallback() {
        @Override
        public void onConfirm() {
          presenter.blockUser(!isBlocked, userId);
        }
      });
      eaten = true;
    } else if (resId == R.id.delete_user) {
      // When already followed, the presenter unfollows without a dialog; when not, the same like
      // dialog as the bottom bar opens.
      if (isFollowed) {
        presenter.unfollowUser(userId);
      } else {
        followUser();
      }
      eaten = true;
    } else {
      // Report opens only for a positive userId; 7 is passed through to the router as it stands.
      if (resId == R.id.report_user && userId > 0) {
        startActivity(ActivityRouter.getTypeRefIntent(this, 7, userId));
      }
      eaten = super.onOptionsItemSelected(item);
    }
    return eaten;
  }

  /**
   * Renders a user and resets the relationship fields from it. Shared parts (gallery, name,
   * colours, level, horoscope, location, description) are always drawn. Other users also get
   * last-seen, live status, relation bar, block state, menu titles and an IM cache refresh, while
   * the current user's action bar and synastry button are hidden.
   */
  private void bindUser(User user) {
    if (user == null) {
      return;
    }

    this.user = user;
    this.userId = user.Id;

    // user gallery
    List<Image> images = new ArrayList<>();
    // The avatar is always the first page, with album images after it; the indicator shows only
    // when the album adds at least one page.
    Image avatar = new Image(user.AvatarURL);
    images.add(avatar);
    if (user.Album != null) {
      images.addAll(user.Album);
    }
    galleryAdapter.setImages(images);
    mIndicator.setViewPager(mGallery);
    if (images.size() > 1) {
      mIndicator.setVisibility(View.VISIBLE);
    } else {
      mIndicator.setVisibility(View.GONE);
    }

    // user name
    if (!TextUtils.isEmpty(user.Name)) {
      changeTitle(user.Name);
      mUserName.setText(user.Name);
    }

    // update status and nav bar's color
    int colorRes = HoroscopeUtils.getElementColorRes(user.Horoscope);
    StatusBarUtils.setStatusBarColor(this, colorRes);
    StatusBarUtils.setNavigationBarColor(this, colorRes);
    changeToolbarBackground(colorRes);

    // Levels below 1 are shown as 1: LevelPoint 0 gives "Lv.1" and 7 gives "Lv.7".
    mUserLevel.setText(String.format(Locale.CHINA, "Lv.%d", user.LevelPoint > 1 ? user.LevelPoint : 1));

    // horoscope icon
    String gender = GenderUtils.getAgeGroupLabel(user.Gender);
    String name = HoroscopeUtils.getSignName(user.Horoscope);
    int iconId = HoroscopeUtils.getCircleBlackSignIconRes(user.Horoscope);
    if (iconId > 0) {
      mHoroscopeImage.setVisibility(View.VISIBLE);
      mHoroscopeImage.setImageResource(iconId);
    } else {
      mHoroscopeImage.setVisibility(View.GONE);
    }
    // horoscope text and text color
    if (!TextUtils.isEmpty(name)) {
      // The label is the sign name followed by the gender label, or the gender label alone when
      // the sign name is empty.
      name = name + gender;
    } else {
      name = gender;
    }
    mHoroscopeText.setTextColor(HoroscopeUtils.getElementTextColor(user.Horoscope));
    mHoroscopeText.setText(name);

    // set horoscope background
    int resId = HoroscopeUtils.getElementBackgroundRes(user.Horoscope);
    if (resId > 0) {
      mUserHoroscopeBg.setImageResource(resId);
    }

    if (!TextUtils.isEmpty(user.OpenID)) {
      mStarCityLocation.setText(user.OpenID);
    }

    if (!TextUtils.isEmpty(user.SelfDescription)) {
      mResidentSelfDesc.setText(user.SelfDescription);
    }

    // de-activate widgets if it is current user
    if (UserCache.getInstance().isCurrentUser(user.Id)) {
      // Viewing oneself hides the whole action bar and the synastry button, and leaves the
      // relationship flags untouched.
      mBottomFrame.setVisibility(View.GONE);
      mSynastry.setVisibility(View.GONE);
    } else {
      // user last seen
      String lastSeen = user.LastSeen;
      if (!TextUtils.isEmpty(lastSeen)) {
        try {
          // LastSeen is a string of epoch seconds, multiplied by 1000 for Joda and set in the
          // Asia/Shanghai zone; a non-numeric value is printed and the field is left as it was.
          DateTime dateTime = new DateTime(Long.valueOf(lastSeen) * 1000L, DateTimeZone.forID("Asia/Shanghai"));
          String timeAgo = DateTimeUtils.timeAgoVisited(dateTime);
          if (!TextUtils.isEmpty(timeAgo)) {
            mLastSeen.setText(timeAgo);
          }
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }

      // Must be set before updateRelationLayout and the vote texts, which insert it into their
      // strings.
      genderCallName = GenderUtils.getPronoun(user.Gender);

      // 正在live,主播打开自己的个人页面时不显示并且个人页面无法点击进入直播间
      if (user.IsLiving && user.LiveID > 0) {
        // The live badge shows only when IsLiving is set and LiveID is positive.
        mLiveStatusText.setText(String.format(Locale.CHINA, "%s的星球正在Live...", genderCallName));
        mLiveStatus.setVisibility(View.VISIBLE);
      } else {
        mLiveStatus.setVisibility(View.GONE);
      }

      // update relation ship with this user.
      if (user.IsFriend) {
        // Being a friend implies following, so IsFriend sets both flags and IsFollowed sets only
        // the follow flag.
        isFollowed = true;
        isFriend = true;
      } else if (user.IsFollowed) {
        isFollowed = true;
        isFriend = false;
      } else {
        isFollowed = false;
        isFriend = false;
      }

      // A dc chat counts only when its expiry parses to a future instant; the relation manager is
      // then told whether the viewed user was the sender.
      DcInfo dcInfo = this.user.DCInfo;
      if (dcInfo != null) {
        String expire = dcInfo.getExpireTime();
        // 是否还在电波有效期内
        if (!TextUtils.isEmpty(expire) && new DateTime(expire).isAfterNow()) {
          hasDcChat = true;
          // update cached dc information
          UserRelationManager.getInstance().updateDcInfo(
              this.user.Id, expire, dcInfo.getSenderID() == this.user.Id);
        }
      }

      // Update dc chat layout
      updateRelationLayout();

      // Blocking flags are copied before the menu titles are refreshed, so the titles reflect this
      // user.
      isBlocked = this.user.InBlackList;
      inResidentBlackList = this.user.InResidentBlackList;
      updateBlockMenuTitle();
      updateFollowMenuTitle();

      // Re-caches IM info only if the user is already cached, using the flags set just above.
      refreshImUserInfo(user);

      mBottomFrame.setVisibility(View.VISIBLE);
      mSynastry.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Shows the chat buttons when a friend or dc chat relation exists; otherwise shows the follow
   * button, whose text reads "liked" or "like" with the pronoun.
   */
  private void updateRelationLayout() {
    if (isFriend || hasDcChat) {
      // already has a relation, chat directly.
      mChatLayout.setVisibility(View.VISIBLE);
      mRelationLayout.setVisibility(View.GONE);
    } else {
      // no relation, render follow user's layout.
      mRelationLayout.setVisibility(View.VISIBLE);
      mChatLayout.setVisibility(View.GONE);

      // update follow user layout's content
      if (isFollowed) {
        // followed this user.
        mIconFollowUser.setImageResource(R.drawable.icon_follow_user_red_40);
        mTextFollowUser.setText(String.format(Locale.CHINA, "喜欢了%s", genderCallName));
      } else {
        mIconFollowUser.setImageResource(R.drawable.icon_follow_user_red_40);
        mTextFollowUser.setText(String.format(Locale.CHINA, "喜欢%s", genderCallName));
      }
    }
  }

  /**
   * Updating only entries that already exist keeps the IM cache from filling with every profile
   * viewed.
   */
  private void refreshImUserInfo(User user) {
    // if we have get the user's info, cache it again so that it could be updated.
    if (IMUserUpdateContext.getInstance().get(user.Id) != null) {
      cacheImUserInfo(user);
    }
  }

  /**
   * Stores name, avatar, dc role, relation flags, chat mode and basic info in IMUserUpdateContext
   * for other users; the current user is skipped.
   */
  private void cacheImUserInfo(User user) {
    if (UserCache.getInstance().isCurrentUser(user.Id)) {
      return;
    }

    // Cache user info.
    String dcInfoStr = null;
    // The role prefix depends on which side of DcInfo matches the viewed id: with user id 42,
    // senderID 42 and expiry E, the string is "isReceiver:" + E. With no match it stays null even
    // when an expiry exists.
    DcInfo dcInfo = user.DCInfo;
    if (dcInfo != null) {
      String dcRole = null;
      if (user.Id == dcInfo.getSenderID()) {
        dcRole = "isReceiver:";
      } else if (user.Id == dcInfo.getReceiverID()) {
        dcRole = "isSender:";
      }
      String expireTime = dcInfo.getExpireTime();
      if (dcRole != null && !TextUtils.isEmpty(expireTime)) {
        dcInfoStr = dcRole + expireTime;
      } else {
        dcInfoStr = dcRole;
      }
    }

    // The relation flags are read from the fields at call time, so callers update them before
    // caching.
    IMUserUpdateContext.getInstance().add(user.Id, new IMUserInfo(
        user.Name,
        user.AvatarURL,
        dcInfoStr,
        // relations
        isFriend,
        isFollowed,
        isBlocked,
        user.ChatMode == 1,
        // user info
        user.Gender,
        user.Horoscope
    ));
  }

  /**
   * bindUser must run first, because bindRecentVotes needs the user and the pronoun it sets.
   */
  @Override
  public void setResidentResponse(ResidentInfoResponse res) {
    bindUser(res.ResidentInfo);
    bindRecentVotes(res.PublishedVoteMomentNum, res.RecentVoteMoment);
  }

  /**
   * Shows up to two recent votes and a view-all link. The whole block hides when there is no user
   * or the list is null or empty.
   */
  private void bindRecentVotes(int totalCount, List<Moment> votes) {
    if (user == null || votes == null || votes.size() <= 0) {
      mVoteLayout.setVisibility(View.GONE);
      return;
    }

    // An empty pronoun yields a title with no name rather than the text "null".
    String callName = TextUtils.isEmpty(genderCallName) ? "" : genderCallName;
    mVoteLayoutTitle.setText(String.format(Locale.CHINA, "%s参与的投票", callName));

    Moment first = votes.get(0);
    Moment second;
    if (votes.size() > 1) {
      second = votes.get(1);
    } else {
      second = null;
    }

    if (first == null) {
      mFirstVote.setVisibility(View.GONE);
    } else {
      mFirstVote.setVisibility(View.VISIBLE);
      mFirstVote.setOnClickListener(view -> openMoment(first, view));

      if (TextUtils.isEmpty(first.ArticleTitle)) {
        mFirstVoteTitle.setText("");
      } else {
        mFirstVoteTitle.setText(first.ArticleTitle);
      }

      // Option order 1 and 2 get their own icons and any other value gets none; the second vote
      // below follows the same rules.
      if (first.VoteOptionOrder == 1) {
        mFirstVoteOption.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.icon_vote_a), null, null, null);
      } else if (first.VoteOptionOrder == 2) {
        mFirstVoteOption.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.icon_vote_b), null, null, null);
      } else {
        mFirstVoteOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      if (TextUtils.isEmpty(first.VoteOptionTitle)) {
        mFirstVoteOption.setText("");
      } else {
        mFirstVoteOption.setText(first.VoteOptionTitle);
      }
    }

    if (second == null) {
      mSecondVote.setVisibility(View.GONE);
    } else {
      mSecondVote.setVisibility(View.VISIBLE);
      mSecondVote.setOnClickListener(view -> openMomentVote(second, view));

      if (TextUtils.isEmpty(second.ArticleTitle)) {
        mSecondVoteTitle.setText("");
      } else {
        mSecondVoteTitle.setText(second.ArticleTitle);
      }

      if (second.VoteOptionOrder == 1) {
        mSecondVoteOption.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.icon_vote_a), null, null, null);
      } else if (second.VoteOptionOrder == 2) {
        mSecondVoteOption.setCompoundDrawablesWithIntrinsicBounds(
            getResources().getDrawable(R.drawable.icon_vote_b), null, null, null);
      } else {
        mSecondVoteOption.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      if (TextUtils.isEmpty(second.VoteOptionTitle)) {
        mSecondVoteOption.setText("");
      } else {
        mSecondVoteOption.setText(second.VoteOptionTitle);
      }
    }

    // The link shows only when more than the two listed votes exist: a total of 5 shows it and a
    // total of 2 hides it.
    if (totalCount > 2) {
      String voteAllText = String.format(
          Locale.CHINA,
          "查看%s的全部投票",
          TextUtils.isEmpty(genderCallName) ? "参与" : genderCallName);
      mVoteAllText.setText(voteAllText);
      mVoteAll.setVisibility(View.VISIBLE);
    } else {
      mVoteAll.setVisibility(View.GONE);
    }

    mVoteLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Click target for the second vote; it opens the same detail screen as openMoment.
   */
  final void openMomentVote(Moment moment, View view) {
    startActivity(ActivityRouter.getMomentDetailIntent(this, moment));
  }

  void openMoment(Moment moment, View view) {
    startActivity(ActivityRouter.getMomentDetailIntent(this, moment));
  }

  /**
   * Builds the moment preview from the feed. Images are gathered from every normal moment, and
   * text comes from a normal moment found while no plain text has been picked yet. Images win over
   * text, and at most three are shown.
   */
  @Override
  public void setPersonalFeedData(List<Entity> data) {
    if (data == null || data.size() <= 0) {
      setPersonalFeedEmpty();
      return;
    }

    // Capped at three, or lowered to the number of images collected: 5 images draw 3 views and 2
    // draw 2.
    int imageCount = 3;
    String text = "";
    List<Image> images = new ArrayList<>();
    SpannableStringBuilder span = null;

    // Only entities that are moments and pass isNormalMoment add content; everything else is
    // skipped.
    for (Entity e : data) {
      if (e.isMoment()) {
        Moment moment = e.Moment;
        if (moment.isNormalMoment()) {
          if (moment.hasImages()) {
            images.addAll(moment.Imgs);
          }

          if (TextUtils.isEmpty(text)) {
            if (moment.hasLink()) {
              span = moment.getReplacementText(this);
            } else {
              text = moment.Content;
            }
          }
        }
      }
    }

    if (images.isEmpty() && TextUtils.isEmpty(text)) {
      showMomentPlaceholder();
      mMomentLayout.setEnabled(true);
      return;
    }

    // When no images and no plain text were found, the placeholder is shown instead and the row
    // still becomes clickable.
    if (images.size() <= 3) {
      imageCount = images.size();
    }

    // Clears earlier thumbnails so a second feed result does not append to the first.
    mMomentContentImage.removeAllViews();
    // add image views to container
    for (int i = 0; i < imageCount; i++) {
      SimpleDraweeView imgView = new SimpleDraweeView(this);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          Screen.dp(60),
          Screen.dp(60));
      params.setMargins(0, 0, Screen.dp(10), 0);

      String url = "";
      if (images.get(i) != null) {
        url = images.get(i).URL;
      }
      // Images with an empty or null URL add no view, so fewer thumbnails than imageCount may
      // appear.
      if (!TextUtils.isEmpty(url)) {
        imgView.setImageURI(Uri.parse(url));
        mMomentContentImage.addView(imgView, params);
      }
    }

    // When every image was skipped, the text or link span is shown instead; a non-null span takes
    // precedence over the plain text.
    if (mMomentContentImage.getChildCount() > 0) {
      mMomentContentImage.setVisibility(View.VISIBLE);
      mMomentContentText.setVisibility(View.GONE);
    } else {
      mMomentContentImage.setVisibility(View.GONE);
      mMomentContentText.setVisibility(View.VISIBLE);
      if (span == null) {
        mMomentContentText.setText(text);
      } else {
        mMomentContentText.setText(span);
      }
    }

    mMomentLayout.setEnabled(true);
  }

  /**
   * Placeholder text shown when the feed has entries but none gave images or text.
   */
  private void showMomentPlaceholder() {
    mMomentContentImage.setVisibility(View.GONE);
    mMomentContentText.setVisibility(View.VISIBLE);
    mMomentContentText.setText("点击查看全部");
  }

  /**
   * Applies a follow or unfollow result: a friend result sets the friend flag, an unfollow clears
   * it, and a plain follow leaves it as it was.
   */
  @Override
  public void showFollowResult(boolean followed, boolean isFriend) {
    isFollowed = followed;

    // update relation ship with this user.
    if (isFriend) {
      this.isFriend = true;
    } else if (!followed) {
      this.isFriend = false;
    }

    // Update relation layout.
    updateRelationLayout();

    updateFollowMenuTitle();

    refreshImUserInfo(user);
  }

  /**
   * An empty feed shows a fixed message and disables the row, so tapping does not open the
   * personal feed.
   */
  @Override
  public void setPersonalFeedEmpty() {
    mMomentContentImage.setVisibility(View.GONE);
    mMomentContentText.setVisibility(View.VISIBLE);
    mMomentContentText.setText("暂时还没有小故事~");
    mMomentLayout.setEnabled(false);
  }

  /**
   * Blocking also clears the friend and follow flags and redraws the bar and like menu; unblocking
   * only changes the block title.
   */
  @Override
  public void showBlockResult(boolean isBlocked) {
    this.isBlocked = isBlocked;

    updateBlockMenuTitle();

    if (isBlocked) {
      isFriend = false;
      isFollowed = false;

      updateRelationLayout();

      updateFollowMenuTitle();
    }

    if (user != null) {
      refreshImUserInfo(user);
    }
  }

  @Override
  public void showNetWorkError() {
    ErrorToasts.showNetworkError(this);
  }

  @Override
  public void showFollowErrorMsg(int errorCode) {
    ErrorToasts.showErrorByCode(this, errorCode);
  }

  /**
   * Only codes 1 and 2 have messages; any other code shows nothing.
   */
  @Override
  public void showBlockErrorMsg(int errorCode) {
    String msg = null;
    if (errorCode == 1) {
      msg = "网络异常，请稍后重试！";
    } else if (errorCode == 2) {
      msg = "已加入黑名单,请勿重复操作";
    }

    if (msg != null) {
      ToastUtils.showToastAsync(this, msg);
    }
  }

  /**
   * Lets the error object handle itself against this activity.
   */
  @Override
  public void showSpecialError(SpecialError specialError) {
    specialError.handleError(this);
  }

  /**
   * Hands the permission result to CameraPermissionHelper so the pending call request can go on or
   * be refused.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    CameraPermissionHelper.onPermissionsResult(this, requestCode, grantResults);
  }
}
