/*
 * Shows a resident's profile: a header with user and vote data above a feed of their moments that
 * keeps loading as it scrolls, a bottom bar for chatting and liking, and a menu to block, unfollow
 * or report. The activity is the view for a presenter built in onCreate; it resolves the user from
 * the intent, asks the presenter to load data, and receives results through the contract
 * callbacks. Shared relationship flags drive the bottom bar, menu titles and the user info cached
 * for the IM chat. A chat click runs login, permission and billing checks before opening the chat
 * screen.
 */
package com.belvono.starcity.ui.user.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.cache.UserRelationManager;
import com.belvono.starcity.model.DcInfo;
import com.belvono.starcity.model.DirectlyChatBill;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.model.request.CheckFollowRequest;
import com.belvono.starcity.model.request.DirectlyChatBillRequest;
import com.belvono.starcity.model.request.ReportMissingRequest;
import com.belvono.starcity.model.response.CheckFollowResponse;
import com.belvono.starcity.model.response.DirectlyChatBillResponse;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.tab.message.dialog.BlackListTipDialogFragment;
import com.belvono.starcity.ui.tab.message.dialog.UserActionListener;
import com.belvono.starcity.ui.tab.message.dialog.UserLikeDialogFragment;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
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
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * Serves both as the presenter's view and as the like dialog's listener (onFollowTextSend,
 * onDismiss), and both roles read and write the same relationship flags.
 */
public class ResidentProfileActivity extends MyBaseActivity implements ResidentProfileContract.ResidentProfileView, UserActionListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until
     * setContentView and binding have run.
     */
    @BindView(R.id.resident_feed)
    RecyclerView mResidentFeedList;
    @BindView(R.id.chat_layout)
    LinearLayout mChatLayout;
    @BindView(R.id.chat_user)
    LinearLayout mChatUserLayout;
    @BindView(R.id.dc_chat_user)
    LinearLayout mDcChatLayout;
    @BindView(R.id.follow_user)
    LinearLayout mFollowUserLayout;
    @BindView(R.id.text_chat_user)
    TextView mTextChatUser;
    @BindView(R.id.text_follow_user)
    TextView mTextFollowUser;
    @BindView(R.id.icon_follow_user)
    ImageView mIconFollowUser;
    @BindView(R.id.divider_line)
    View mDividerLine;
    @BindView(R.id.dc_divider_line)
    View mDcDividerLine;

    /**
     * Created in setupFeed as the feed list's only header, and the bind calls check it for null
     * before use.
     */
    private ResidentProfileHeaderView headerView;
    private ExploreFeedAdapter feedAdapter;

    /**
     * Id of the profile owner. Zero means no id was resolved, and checkChatPermission stops in
     * that case. bindUser overwrites it with the id of every user it binds.
     */
    private int userId;
    /**
     * Last user passed to bindUser, and null until the first bind. It is used to open the chat, to
     * fill the like dialog and to refresh the IM info.
     */
    private User currentUser;
    /**
     * Set only when the menu is inflated, which happens for profiles other than the logged-in
     * user. Otherwise it stays null and both menu update methods do nothing.
     */
    private Menu optionsMenu;

    private ResidentProfileContract.ResidentProfilePresenter presenter;
    /**
     * Pronoun from GenderUtils that is inserted into the chat and like button texts. bindUser sets
     * it before updateFollowButton reads it.
     */
    private String genderLabel;
    /**
     * bindUser keeps the rule that a friend is also followed, and showBlockResult clears both
     * flags when the user is blacklisted.
     */
    private boolean isFriend;
    private boolean isFollowed;
    /**
     * Marks the first IM auth attempt, so authenticateIm runs its login at most once per activity
     * instance.
     */
    private boolean isAuthRequested;
    /**
     * Copied from User.InBlackList and flipped by the block menu action. It sets the block item
     * title and the dialog wording, and while true it stops every bottom-bar action.
     */
    private boolean inBlackList;
    private boolean chatEveryone; // 是否可以向所有人发起聊天
    /**
     * Copied from User.InResidentBlackList in updateBottomLayout. While true, any bottom-bar click
     * shows the blacklist tip dialog instead of acting.
     */
    private boolean inResidentBlackList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setStatusBarTint(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_resident_profile);
        // Binding must follow setContentView so the @BindView fields resolve, and setupFeed below
        // relies on them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so DeleteMomentEvent reaches onEvent only
        // while the activity is alive.
        EventBus.getDefault().register(this);

        // The presenter must exist before setupFeed runs, because setupFeed ends with
        // handleIntent, which calls presenter.loadResidentInfo.
        presenter = new ResidentProfilePresenter(this, this);

        changeTitle(R.string.empty_title);
        changeToolbarBackground(R.color.transparent);

        setupFeed();
    }

    private void setupFeed() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        feedAdapter = new ExploreFeedAdapter(this);

        // Wraps the feed adapter so the profile header scrolls as the first row above the moments.
        HeaderViewRecyclerAdapter headerViewRecyclerAdapter = new HeaderViewRecyclerAdapter(feedAdapter);

        headerView = new ResidentProfileHeaderView(this);
        headerViewRecyclerAdapter.addHeaderView(headerView);

        mResidentFeedList.setAdapter(headerViewRecyclerAdapter);
        mResidentFeedList.addItemDecoration(
                new DividerItemDecoration(this, R.drawable.shape_feed_item_decoration));
        mResidentFeedList.setLayoutManager(linearLayoutManager);
        // Every load-more request from the endless listener becomes a presenter reload. The page
        // and item count it reports are not passed on.
        mResidentFeedList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.reloadPersonalFeed();
            }
        });

        // Runs after the header is attached, so bindUser can fill it with the user from the intent
        // right away.
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackEvent((Context) this, "page_person");
    }

    /**
     * Resolves the profile user from one of three sources: a deep link carrying the id as a
     * string, a JSON User extra, or an int id extra. Example: a deep link with userId "42" sets
     * userId to 42 and loads it. A value of "abc" throws NumberFormatException, which is printed,
     * and nothing is loaded.
     */
    private void handleIntent(Intent intent) {
        boolean isFromDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
        if (isFromDeepLink) {
            String userIdString = intent.getExtras().getString("userId");
            if (TextUtils.isEmpty(userIdString)) {
                return;
            }
            try {
                userId = Integer.valueOf(userIdString);
                presenter.loadResidentInfo(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            String userJson = intent.getStringExtra("extra_user");
            if (!TextUtils.isEmpty(userJson)) {
                User user = new Gson().fromJson(userJson, User.class);
                if (user != null) {
                    userId = user.Id;
                    bindUser(user); // 使用传过来的数据,待拉取到数据后做更新
                    presenter.loadResidentInfo(userId);
                }
            } else {
                // Zero is both the default for a missing extra and the no-user value, so in that
                // case nothing is loaded.
                userId = intent.getIntExtra("extra_user_id", 0);
                if (userId == 0) {
                    return;
                }
                presenter.loadResidentInfo(userId);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 只有不是当前用户
        if (!UserCache.getInstance().isCurrentUser(userId)) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.user_profile_menu, menu);
            // Stored so later relationship changes can retitle or hide items. The two updates
            // apply flags that bindUser may have set before the menu was built.
            optionsMenu = menu;
            updateBlockMenuItem();
            updateDeleteMenuItem();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.block_user) {
            // The wording follows the current state: it offers removal when inBlackList is true
            // and adding otherwise. Confirming calls onBlockConfirm.
            String blockAction = inBlackList ? "移除黑名单" : "加入黑名单";
            new AlertDialog.Builder(this)
                    .setMessage("确定要" + blockAction + "吗?")
                    .setPositiveButton("确定", this::onBlockConfirm)
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .show();

            return true;
        } else if (id == R.id.delete_user) {
            // Unfollowing goes straight to the presenter with no confirmation.
            // updateDeleteMenuItem shows this item only while isFollowed is true.
            presenter.unfollowUser(userId);
            return true;
        } else if (id == R.id.report_user) { // 举报用户
            // A report screen is opened only for a positive id. This branch then continues to the
            // superclass call like unknown items do.
            if (userId > 0) {
                startActivity(ActivityRouter.buildIntent(this, 7, userId));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 加入/移除黑名单
     */
    final void onBlockConfirm(DialogInterface dialog, int which) {
        // Requests the opposite of the current block state. The presenter answers through
        // showBlockResult or showBlockError.
        presenter.blockUser(!inBlackList, userId);
    }

    @Override
    public void setResidentResponse(ResidentInfoResponse response) {
        // Rebinding the loaded user refreshes every flag, the menu and the bottom bar. The header
        // then gets the vote moment count and the most recent vote moment.
        bindUser(response.ResidentInfo);
        if (headerView != null) {
            headerView.bindVotes(
                    response.PublishedVoteMomentNum,
                    response.RecentVoteMoment
            );
        }
    }

    private void bindUser(User user) {
        // A null user is ignored and the previous state is kept. For the logged-in user the whole
        // chat bar is hidden and no relationship flag changes.
        if (user != null) {
            currentUser = user;
            userId = user.Id;
            if (headerView != null) {
                headerView.bindUser(user);
            }

            if (UserCache.getInstance().isCurrentUser(user.Id)) {
                mChatLayout.setVisibility(View.GONE);
            } else {
                mChatLayout.setVisibility(View.VISIBLE);

                genderLabel = GenderUtils.getPronoun(user.Gender);

                // 获取好友关系
                if (user.IsFriend) {
                    // Friendship takes priority over following. A friend is always marked followed
                    // too, and the friends label then overwrites the text that updateFollowButton
                    // just wrote.
                    isFriend = true;
                    isFollowed = true;
                    updateFollowButton();
                    mTextFollowUser.setText("你们是朋友");
                } else {
                    if (user.IsFollowed) {
                        isFollowed = true;
                        isFriend = false;
                        updateFollowButton();
                    } else {
                        isFollowed = false;
                        isFriend = false;
                        updateFollowButton();
                    }
                }

                // currentUser was set to user at the top of this method, so this reads the new
                // user's value.
                inBlackList = currentUser.InBlackList;
                updateBlockMenuItem();
                updateDeleteMenuItem();

                mTextChatUser.setText(String.format(Locale.CHINA, "和%s聊天", genderLabel));
                // 设置im user info
                refreshImUserInfo(user);

                // This must come after the flags above, because updateBottomLayout picks the style
                // from isFriend and isFollowed.
                updateBottomLayout(user);
            }
        }
    }

    /**
     * Picks the bottom bar style from chatEveryone and the follow flags. A null user keeps the
     * last chatEveryone and inResidentBlackList values, which showFollowResult relies on. Example:
     * with chatEveryone false and a followed non-friend, two buttons show, chat and paid chat,
     * with follow hidden. With chatEveryone true and no follow, chat and follow show.
     */
    public void updateBottomLayout(User user) {
        if (user != null) {
            chatEveryone = user.chatEveryone();
            inResidentBlackList = user.InResidentBlackList;
        }

        if (chatEveryone) {
            if (isFriend || isFollowed) {
                showOneBottomStyle();
            } else {
                showTwoBottomStyle(true);
            }
        } else {
            if (isFriend) {
                showOneBottomStyle();
            } else {
                if (isFollowed) {
                    showTwoBottomStyle(false);
                } else {
                    showThreeBottomStyle();
                }
            }
        }
    }

    /**
     * Shows only the chat button and hides both dividers.
     */
    public void showOneBottomStyle() {
        toggleLayoutSafety(mChatUserLayout, true);
        toggleLayoutSafety(mDcChatLayout, false);
        toggleLayoutSafety(mFollowUserLayout, false);
        toggleLayoutSafety(mDividerLine, false);
        toggleLayoutSafety(mDcDividerLine, false);
    }

    /**
     * Always shows chat plus one more button: follow when the argument is true, paid chat when it
     * is false. Only the first divider is shown.
     */
    public void showTwoBottomStyle(boolean isChatEveryoneStyle) {
        toggleLayoutSafety(mChatUserLayout, true);
        toggleLayoutSafety(mDcChatLayout, !isChatEveryoneStyle);
        toggleLayoutSafety(mFollowUserLayout, isChatEveryoneStyle);
        toggleLayoutSafety(mDividerLine, true);
        toggleLayoutSafety(mDcDividerLine, false);
    }

    /**
     * Shows all three buttons with both dividers.
     */
    public void showThreeBottomStyle() {
        toggleLayoutSafety(mChatUserLayout, true);
        toggleLayoutSafety(mDcChatLayout, true);
        toggleLayoutSafety(mFollowUserLayout, true);
        toggleLayoutSafety(mDividerLine, true);
        toggleLayoutSafety(mDcDividerLine, true);
    }

    /**
     * Visibility switch that ignores null views, hides with GONE, and calls setVisibility only
     * when the state actually changes.
     */
    public void toggleLayoutSafety(View view, boolean show) {
        if (view != null) {
            if (show) {
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setPersonalFeedData(List<Entity> feeds, boolean append) {
        // An append call adds a page. A replace call with a null or empty list leaves the adapter
        // untouched and goes to setPersonalFeedEmpty, which does nothing here.
        if (append) {
            feedAdapter.addData(feeds);
        } else {
            if (feeds != null && feeds.size() > 0) {
                feedAdapter.resetData(feeds);
            } else {
                setPersonalFeedEmpty();
            }
        }
    }

    @Override
    public void setPersonalFeedEmpty() {
    }

    /**
     * 从列表中移除被删除的时刻
     */
    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        // Delivered through the EventBus registration made in onCreate, and null events are
        // ignored.
        if (event != null) {
            feedAdapter.removeMomentById(event.momentId);
        }
    }

    /**
     * Shows the unfollow item only while isFollowed is true, and does nothing until the menu
     * exists.
     */
    private void updateDeleteMenuItem() {
        if (optionsMenu != null) {
            MenuItem deleteItem = optionsMenu.findItem(R.id.delete_user);
            if (deleteItem != null) {
                deleteItem.setVisible(isFollowed);
            }
        }
    }

    /**
     * Titles the block item with the action the next tap will perform.
     */
    private void updateBlockMenuItem() {
        if (optionsMenu != null) {
            MenuItem blockUserItem = optionsMenu.findItem(R.id.block_user);
            if (blockUserItem != null) {
                if (inBlackList) {
                    blockUserItem.setTitle("移除黑名单");
                } else {
                    blockUserItem.setTitle("加入黑名单");
                }
            }
        }
    }

    @Override
    public void showFollowResult(boolean followed, boolean isFriend) {
        isFollowed = followed;
        updateFollowButton();

        if (isFriend) {
            this.isFriend = true;
            mTextFollowUser.setText("你们是朋友");
        } else {
            if (!followed) {
                this.isFriend = false;
            }
        }

        updateDeleteMenuItem();
        // 更新im user info
        refreshImUserInfo(currentUser);

        // Passing null keeps chatEveryone and the resident blacklist flag from the last bindUser,
        // so only the changed follow flags are evaluated again.
        updateBottomLayout(null);
    }

    @Override
    public void showBlockResult(boolean inBlackList) {
        this.inBlackList = inBlackList;
        updateBlockMenuItem();
        if (inBlackList) {
            isFriend = false;
            isFollowed = false;
            updateFollowButton();
            updateDeleteMenuItem();
        }
    }

    @Override
    public void showBlockError(int errorCode) {
        // Code 1 shows a network failure toast and code 2 an already-blacklisted toast. Any other
        // code shows nothing.
        String errorInfo = null;
        if (errorCode == 1) {
            errorInfo = "网络异常，请稍后重试！";
        } else if (errorCode == 2) {
            errorInfo = "已加入黑名单,请勿重复操作";
        }
        if (errorInfo != null) {
            ToastUtils.showToastAsync(this, errorInfo);
        }
    }

    @Override
    public void showSpecialError(SpecialError error) {
        // Handling is left entirely to the SpecialError object, with this activity as its context.
        error.handleError(this);
    }

    @Override
    public void showFollowError(int errorCode) {
        ErrorToasts.showErrorByCode(this, errorCode);
    }

    @Override
    public void showNetWorkError() {
        ErrorToasts.showNetworkError(this);
    }

    /**
     * Sets the icon, the color and the liked or like text built from genderLabel. The text is
     * always overwritten, so callers needing the friends label set it afterward.
     */
    private void updateFollowButton() {
        if (isFollowed) {
            mIconFollowUser.setImageResource(R.drawable.icon_followed_user_green);
            mTextFollowUser.setTextColor(getResources().getColor(R.color.resident_followed_text_color));
            mTextFollowUser.setText(String.format(Locale.CHINA, "喜欢了%s", genderLabel));
        } else {
            mIconFollowUser.setImageResource(R.drawable.icon_follow_user_green);
            mTextFollowUser.setTextColor(getResources().getColor(R.color.phase_matching_title_green));
            mTextFollowUser.setText(String.format(Locale.CHINA, "喜欢%s", genderLabel));
        }
    }

    @OnClick({R.id.chat_user, R.id.follow_user, R.id.dc_chat_user})
    public void onClick(View v) {
        // Guards run in order: own profile, muted account, the blacklist flag, then the resident
        // blacklist. The first one that matches ends the click.
        if (UserCache.getInstance().isCurrentUser(userId)) {
            return;
        }

        if (ActivityRouter.showMutedTipsIfMuted(this)) {
            return;
        }

        // 在黑名单,提示
        if (inBlackList) {
            ToastUtils.showSingleToast(this, "操作失败，请先将用户移除黑名单");
            return;
        }

        // 对方在你的黑名单
        if (inResidentBlackList) {
            BlackListTipDialogFragment fragment = new BlackListTipDialogFragment();
            fragment.show(getSupportFragmentManager(), "black_list");
            return;
        }

        // Both chat buttons take the same path. Whether the chat is free or billed is decided
        // later in checkChatPermission.
        switch (v.getId()) {
            case R.id.chat_user:
            case R.id.dc_chat_user: {
                StatisticsHelper.trackEvent((Context) this, "counter_straight");
                AndroidMessenger messenger = ActorSDKMessenger.messenger();
                // Without a logged-in IM session a toast is shown and a one-time token login is
                // attempted. On success that login continues into checkChatPermission.
                if (messenger != null && messenger.isLoggedIn()) {
                    checkChatPermission();
                } else {
                    ToastUtils.showToastAsync(this, "电波消息系统未连接，暂时无法与对方联系");
                    authenticateIm();
                }
                break;
            }
            case R.id.follow_user: {
                followUser();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void followUser() {
        // 尚未成为好友,可以转为好友
        if (!isFriend) {
            // When not yet followed, a like opens the message dialog, and its text comes back
            // through onFollowTextSend. When already followed, the user is unfollowed directly
            // with no message.
            boolean followed = !isFollowed;
            if (followed) { // 加好友
                StatisticsHelper.trackEvent((Context) this, "counter_like_person");
                // 显示留言框
                UserLikeDialogFragment fragment = UserLikeDialogFragment.newInstance(currentUser);
                fragment.show(getSupportFragmentManager(), "user_like");
            } else { // 取消关注
                // 未成为好友之间的取消关注
                presenter.followUser(false, userId, null);
            }
        }
    }

    /**
     * 授权IM
     */
    private void authenticateIm() {
        // request only once
        if (isAuthRequested) {
            return;
        }

        // Set before the checks below, so an early return still counts as the single attempt.
        isAuthRequested = true;

        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        // Login is skipped when the SDK is missing or already logged in. It also needs a live
        // connection and the app user's access token.
        if (messenger == null || messenger.isLoggedIn()) {
            return;
        }
        BooleanValueModel connectValueModel = messenger.getGlobalState().getIsConnected();
        if (connectValueModel == null || !connectValueModel.get()) {
            return;
        }

        // access token
        User user = UserCache.getInstance().getUser();
        String accessToken = user == null ? null : user.AccessToken;

        if (accessToken == null) {
            return;
        }

        AuthManager.startAccessTokenAuth(messenger.doStartAccessTokenAuth(accessToken), new AuthManager.IMAuthCallback() {
            @Override
            public void onSuccess() {
                // Push registration that is still pending is done, then the chat flow resumes
                // where onClick left off.
                PushRegistrar.getInstance().registerIfPending(ResidentProfileActivity.this);
                checkChatPermission();
            }

            @Override
            public void onFailure(boolean isSDKError) {
                // ignore
            }
        });
    }

    @Override
    public void onFollowTextSend(String text) {
        // An empty message sends no follow request, so the like is dropped.
        if (!TextUtils.isEmpty(text)) {
            presenter.followUser(true, userId, text);
        }
    }

    @Override
    public void onDismiss() {
    }

    /**
     * 是否可以直接发起私聊
     */
    private void checkChatPermission() {
        // Needs a bound user, so a call before any bindUser does nothing.
        if (currentUser == null || userId == 0) {
            return;
        }

        // The chat opens at once if any one of these holds: an unexpired paid chat bill, chat mode
        // 1, or friendship. Otherwise the server is asked whether this user follows back, and if
        // not a chat bill is requested.
        boolean hasActiveBill = false;
        DcInfo dcInfo = currentUser.DCInfo;
        if (dcInfo != null) {
            String expireTime = dcInfo.getExpireTime();
            // Joda-Time parses the expiry string, and only a time in the future counts as active.
            // Such a bill is recorded with a flag saying whether the viewed user was its sender.
            if (new DateTime(expireTime).isAfterNow()) {
                hasActiveBill = true;

                // 保存dc信息
                UserRelationManager.getInstance().updateDcInfo(
                        userId,
                        expireTime,
                        dcInfo.getSenderID() == userId);
            }
        }

        boolean chatEveryone = currentUser.ChatMode == 1;

        if (hasActiveBill || chatEveryone || isFriend) {
            chatWithUser(currentUser);
            return;
        }

        CheckFollowRequest request = new CheckFollowRequest(userId);
        ApiClient.getService().checkFollower(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onCheckFollowResponse,
                        new SafeErrorAction(this::onCheckFollowError));
    }

    void onCheckFollowResponse(CheckFollowResponse response) {
        // Only a successful response saying the user follows back opens the chat. Any other
        // outcome, including errors handled by onCheckFollowError, falls back to the paid chat
        // request.
        if (response != null
                && response.ErrorCode == 0
                && response.IsYourFollower) {
            // 可直接发起私聊
            chatWithUser(currentUser);
        } else {
            requestDirectChatBill();
        }
    }

    void onCheckFollowError(Throwable throwable) {
        requestDirectChatBill();
    }

    /**
     * 和用户聊天
     *
     * @param user 用户对象
     */
    @Override
    public void chatWithUser(User user) {
        // IM info is cached first so the chat screen has the name, avatar and flags. If the SDK
        // already holds the user, the chat opens. Otherwise, when connected, the user is fetched
        // by id and AccessSalt, and onUserLoaded checks again.
        int id = user.Id;

        cacheImUserInfo(user);
        if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().getEngine().getValue(id) != null) {
            Intent intent = ChatActivity.build(Peer.fromUniqueId(id), ResidentProfileActivity.this);
            startActivity(intent);
        } else {
            // 尝试拉users
            BooleanValueModel connectValueModel = ActorSDKMessenger.messenger()
                    .getGlobalState()
                    .getIsConnected();
            if (connectValueModel != null && connectValueModel.get()) {
                List<ApiUserOutPeer> users = new ArrayList<>();
                users.add(new ApiUserOutPeer(id, user.AccessSalt));

                ActorSDKMessenger.messenger().loadMissingUsers(users)
                        .then(result -> onUserLoaded(id, result))
                        .failure(this::showLocateError);
            } else {
                ToastUtils.showToastAsync(ResidentProfileActivity.this, "电波消息系统未连接，暂时无法与对方联系");
            }
        }

    }

    /**
     * Second lookup after loadMissingUsers, and the Void argument carries no data. If the user is
     * still absent, the id is reported to the server and an error toast is shown.
     */
    final void onUserLoaded(int id, im.actor.runtime.actors.messages.Void avoid) {
        if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().get(id) != null) {
            Intent intent = ChatActivity.build(Peer.user(id), this);
            startActivity(intent);
        } else {
            reportMissingUser(String.valueOf(id));
        }
    }

    void showLocateError(Exception e) {
        ToastUtils.showToastAsync(this, "电波坐标发生故障，暂时无法与对方联系");
    }

    private void reportMissingUser(String users) {
        ToastUtils.showToastAsync(this, "电波坐标发生故障，暂时无法与对方联系");
        ReportMissingRequest request = new ReportMissingRequest(users);
        // The server's answer is only logged, and errors are printed.
        ApiClient.getService()
                .reportMissingUsers(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(ResidentProfileActivity::logMissingUsersResponse,
                        new SafeErrorAction(Throwable::printStackTrace));

    }

    /**
     * Static so it can serve as a method reference without the activity. It logs the returned
     * error code at verbose level.
     */
    static void logMissingUsersResponse(ServerResponse response) {
        if (response != null) {
            AppLogger.logVerbose("chat", "reportImMissingUsers: " + response.ErrorCode);
        }
    }

    /**
     * 请求扣币
     */
    private void requestDirectChatBill() {
        // Sent only when an app user is logged in, and the bill is charged for chatting with the
        // viewed userId.
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            DirectlyChatBillRequest request = new DirectlyChatBillRequest(userId);
            ApiClient.getService().directlyChatBill(request)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(this::onChatBillResponse,
                            new SafeErrorAction(Throwable::printStackTrace));
        }
    }

    void onChatBillResponse(DirectlyChatBillResponse response) {
        // Code 0 caches the balance from the bill and opens the chat, and code 1 shows the
        // blacklist tip dialog. Codes other than 0, 1 and 4 show a toast from
        // getChatBillErrorMessage.
        if (response != null) {
            final int errorCode = response.ErrorCode;
            if (errorCode == 0 || errorCode == 4) {
                DirectlyChatBill bill = response.getBill();
                if (bill != null
                        && errorCode == 0) {
                    UserCache.getInstance().setSCBalance(bill.getBalance());
                }
                if (errorCode == 0 && currentUser != null) {
                    chatWithUser(currentUser);
                }
            } else if (errorCode == 1) {
                BlackListTipDialogFragment fragment = new BlackListTipDialogFragment();
                fragment.show(getSupportFragmentManager(), "black_list");
            } else {
                ToastUtils.showSingleToast(this, getChatBillErrorMessage(errorCode));
            }
        }
    }

    /**
     * Code 4 gives the insufficient-balance text, and every other code gives the network failure
     * text.
     */
    private String getChatBillErrorMessage(int errorCode) {
        String errorMessage = "网络异常，请稍后重试！";
        if (errorCode == 4) {
            errorMessage = "星尘余额不足";
        }
        return errorMessage;
    }

    /**
     * 更新IM用户信息
     */
    private void refreshImUserInfo(User user) {
        // Refreshes only users already held in the IM context, so viewing a profile alone adds no
        // entry. cacheImUserInfo, by contrast, adds unconditionally.
        if (IMUserUpdateContext.getInstance().get(user.Id) != null) {
            cacheImUserInfo(user);
        }
    }

    /**
     * 缓存IM用户信息
     */
    private void cacheImUserInfo(User user) {
        // Nothing is cached for the logged-in user.
        if (!UserCache.getInstance().isCurrentUser(user.Id)) {
            String dcInfoStr = null;
            DcInfo dcInfo = user.DCInfo;
            if (dcInfo != null) {
                // 发送方
                if (user.Id == dcInfo.getSenderID()) {
                    // The prefix names the role opposite to the viewed user's. Example: if the
                    // viewed user is the sender and the expiry is E, the stored value is
                    // "isReceiver:" followed by E. If neither id matches, no tag is stored.
                    dcInfoStr = "isReceiver:";
                } else if (user.Id == dcInfo.getReceiverID()) {
                    dcInfoStr = "isSender:";
                }

                String expireTime = dcInfo.getExpireTime();
                if (dcInfoStr != null && !TextUtils.isEmpty(expireTime)) {
                    dcInfoStr = dcInfoStr + expireTime;
                }
            }

            // Takes a snapshot of the current flags, so after flags change this must run again, as
            // bindUser and showFollowResult do through refreshImUserInfo.
            IMUserUpdateContext.getInstance().add(user.Id, new IMUserInfo(user.Name, user.AvatarURL,
                    dcInfoStr, isFriend, isFollowed, inBlackList, user.ChatMode == 1, user.Gender,
                    user.Horoscope));
        }
    }

    // 更新合盘结果
    public void updateSynastryResult() {
        // Passed on to the header, and does nothing before setupFeed has created it.
        if (headerView != null) {
            headerView.openSynastryReport();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in onCreate before the superclass tears the
        // activity down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
