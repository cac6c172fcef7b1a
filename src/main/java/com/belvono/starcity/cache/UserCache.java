/*
 * A singleton that holds the signed-in User, loaded lazily from a Gson JSON string in PrefsStore.
 * Each mutator changes the cached User and then calls persistUser, which registers the profile
 * with IMUserUpdateContext, saves the JSON and sets the Crashlytics user id. refreshUser fetches
 * personal info through ApiClient, and UserInfoAction delivers the reply to applyUserInfoResponse.
 * Balance changes also post a ScBalanceUpdateEvent on EventBus. Mutators do nothing while no user
 * is loaded.
 */
package com.belvono.starcity.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.ScBalanceUpdateEvent;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.util.PrefsStore;

import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

import org.greenrobot.eventbus.EventBus;

/**
 * 与 {@link User} 相关的方法
 */
public class UserCache {
    private static UserCache instance = null;

    private static final String USER_INFO_KEY = "user_info";

    /**
     * Null when nothing is stored or after clearUser; getUser tries loading again while it is
     * null.
     */
    private User user;

    private UserCache() {}

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
            instance.loadUser();
        }
        return instance;
    }

    /**
     * An empty stored string leaves user as it was. The Crashlytics id is set only when Fabric is
     * already initialized.
     */
    private void loadUser() {
        String userString = PrefsStore.getString(MyApplication.getInstance(), USER_INFO_KEY);

        if (!TextUtils.isEmpty(userString)) {
            user = new Gson().fromJson(userString, User.class);
            if (io.fabric.sdk.android.Fabric.isInitialized()) com.crashlytics.android.Crashlytics.setUserIdentifier(String.valueOf(user.Id));
        }
    }

    /**
     * get user
     *
     * @return user
     */
    public User getUser() {
        // Retries the load on every call while user is null, so a user saved later to the store is
        // picked up.
        if (user == null) {
            loadUser();
        }
        return user;
    }

    public boolean hasUser() {
        return this.getUser() != null;
    }

    /**
     * hasUser triggers a load first, so the direct field reads after it are not null. A muted or
     * banned user counts as inactive.
     */
    public boolean isUserActive() {
        return this.hasUser() && !this.user.IsMuted && !this.user.IsBaned;
    }

    /**
     * Reads the field without loading. The threshold is inclusive: LevelPoint 4 gives false and 5
     * gives true.
     */
    public boolean isHighLevel() {
        return this.user != null && this.user.LevelPoint >= 5;
    }

    /**
     * set user
     *
     * @param user info
     */
    public void setUser(User user) {
        this.user = user;

        // Passing null removes the stored entry as well as the cached user.
        persistUser(user);
    }

    /**
     * 持久化用户数据
     *
     * @param user info
     */
    private void persistUser(User user) {
        // For a non-null user, the IM profile is updated before the JSON is written. The
        // Crashlytics id changes only after a non-empty JSON string has been stored.
        if (user == null) {
            PrefsStore.remove(MyApplication.getInstance(), USER_INFO_KEY);
        } else {
            IMUserUpdateContext.getInstance().add(user.Id, new IMUserInfo(user.Name,
                    user.AvatarURL, null, false, false, false, false, user.Gender, user.Horoscope));

            String userString = new Gson().toJson(user);
            if (!TextUtils.isEmpty(userString)) {
                PrefsStore.putString(MyApplication.getInstance(), USER_INFO_KEY, userString);
                if (io.fabric.sdk.android.Fabric.isInitialized()) com.crashlytics.android.Crashlytics.setUserIdentifier(String.valueOf(user.Id));
            }
        }
    }

    /**
     * refresh user for
     * level point, mute, ban ...
     */
    public void refreshUser() {
        if (!this.hasUser()) return;

        // Runs only when a user exists. The reply goes to applyUserInfoResponse, and failures are
        // printed through PrintErrorAction wrapped in SafeErrorAction.
        ApiClient.getService().getPersonalInfo()
                .compose(RxSchedulers.<UserInfoResponse>ioMainTransformer())
                .subscribe(UserInfoAction.of(this), new SafeErrorAction(PrintErrorAction.getInstance()));
    }

    /**
     * Only LevelPoint, IsMuted and IsBaned are copied from the server user; unsuccessful or empty
     * replies are ignored. Each setter persists, so one reply causes two writes.
     */
    void applyUserInfoResponse(UserInfoResponse infoResponse) {
        if (infoResponse == null || !infoResponse.isSuccessful()) return;

        User user = infoResponse.UserInfo;
        if (user != null) {
            this.setLevelPoint(user.LevelPoint);
            this.setMuteAndBan(user.IsMuted, user.IsBaned);
        }
    }

    /**
     * 刷新 user 中的 level point
     *
     * @param levelPoint level point
     */
    public void setLevelPoint(int levelPoint) {
        if (user == null) return;

        user.LevelPoint = levelPoint;

        persistUser(user);
    }

    /**
     * 设置用户禁言和封号状态
     *
     * @param isMuted     是否禁言
     * @param isBanned    是否封号
     */
    public void setMuteAndBan(boolean isMuted, boolean isBanned) {
        if (user == null) return;

        user.IsMuted = isMuted;
        user.IsBaned = isBanned;

        persistUser(user);
    }

    /**
     * 更新用户 SC 及发送全局事件
     *
     * @param balance of SC
     */
    public void setSCBalance(int balance) {
        // Negative balances clamp to 0, and nothing is saved or posted when the value is
        // unchanged. For example, a balance of 100 followed by addSCBalance(-150) gives -50,
        // clamped to 0, and one event carrying 0.
        if (user == null) return;

        if (balance < 0) {
            balance = 0;
        }

        if (user.SCBalance != balance) {
            user.SCBalance = balance;

            persistUser(user);

            EventBus.getDefault().post(new ScBalanceUpdateEvent(balance));
        }
    }

    /**
     * 增减 SC
     *
     * @param money of SC
     */
    public void addSCBalance(int money) {
        if (user == null) return;

        int balance = user.SCBalance + money;
        setSCBalance(balance);
    }

    /**
     * set chat mode
     *
     * @param chatMode mode
     */
    public void setChatMode(int chatMode) {
        if (user == null) return;
        user.ChatMode = chatMode;
        persistUser(user);
    }

    /**
     * Also sets the privacy flag in AndroidContext before saving.
     */
    public void setHideNoticePreview(boolean hide) {
        if (user == null) return;
        user.HideNoticePreview = hide;
        AndroidContext.setIsPrivacy(hide);
        persistUser(user);
    }

    public boolean isCurrentUser(int id) {
        return getUser() != null && getUser().Id == id;
    }

    /**
     * An exact, case-sensitive match on the coordinate's area name; an empty argument or a missing
     * coordinate gives false.
     */
    public boolean isInArea(String areaName) {
        return !TextUtils.isEmpty(areaName) &&
                getUser() != null && getUser().Coordinate != null &&
                !TextUtils.isEmpty(getUser().Coordinate.AreaName) &&
                getUser().Coordinate.AreaName.equals(areaName);
    }

    public boolean clearUser() {
        // The cached user is dropped only when the remove reports success; otherwise it stays in
        // memory.
        boolean res = PrefsStore.remove(MyApplication.getInstance(), USER_INFO_KEY);
        if (res) {
            user = null;
        }
        return res;
    }
}
