/*
 * Holds the signed-in User as a lazily created singleton, backed by a JSON string in shared
 * preferences. Reads go through user(), which retries the load while no user is cached. Writes
 * replace the cached object, re-serialize it, and also push profile fields to the IM SDK's user
 * cache and the crash reporter's user id. saveUserInfo(null), reached through logout(), clears the
 * token and removes the stored record.
 */
package com.belvono.starcity.persistence;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.ScBalanceUpdateEvent;
import com.belvono.starcity.util.SharedPrefsUtil;

import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;

public class AppUserContext {

    private static final String USER_INFO_KEY = "user_info";

    private static AppUserContext sharedInstance = null;

    private User mUser;

    public static AppUserContext sharedContext() {
        if (sharedInstance == null) {
            sharedInstance = new AppUserContext();
            sharedInstance.loadUser();
        }
        return sharedInstance;
    }

    private AppUserContext() {}

    private void loadUser() {
        String userInfoJson = SharedPrefsUtil.getStringPreference(MyApplication.getInstance(), USER_INFO_KEY);
        if (!TextUtils.isEmpty(userInfoJson)) {
            Gson gson = new Gson();
            // Gson fills a User from the stored JSON. The crash reporter is tagged with its Id
            // only when Fabric is already initialized.
            mUser = gson.fromJson(userInfoJson, User.class);

            if (Fabric.isInitialized()){
                Crashlytics.setUserIdentifier(String.valueOf(mUser.Id));
            }
        }
    }

    public User user() {
        if (mUser == null) {
            loadUser();
        }
        return mUser;
    }

    public void saveUserInfo(User user) {
        mUser = user;
        // Only this path sets MyApplication.token. The balance and chat-mode updates save through
        // saveUserWithoutLoginState and leave the token as it is.
        MyApplication.token = mUser == null ? null : mUser.AccessToken;
        saveUserWithoutLoginState(user);
    }

    private void saveUserWithoutLoginState(User user) {
        if (user == null) {
            SharedPrefsUtil.removePreferenceByKey(MyApplication.getInstance(), USER_INFO_KEY);
        }
        else {
            // update local user in actor
            IMUserUpdateContext.getInstance().add(user.Id, new IMUserInfo(user.Name, user.AvatarURL, null, false, false, false, false, user.Gender, user.Horoscope));
            Gson gson = new Gson();
            String userInfoJson = gson.toJson(user);
            if (!TextUtils.isEmpty(userInfoJson)) {
                SharedPrefsUtil.setStringPreference(MyApplication.getInstance(), USER_INFO_KEY, userInfoJson);
                if (Fabric.isInitialized()) {
                    Crashlytics.setUserIdentifier(String.valueOf(user.Id));
                }
            }
        }
    }

    public void updateBalance(int newStarDustNum) {
        // Saving and posting happen only when the value changes, so listeners of
        // ScBalanceUpdateEvent see each distinct balance once. Nothing happens when no user is
        // cached.
        if (mUser != null && mUser.SCBalance != newStarDustNum) {
            mUser.SCBalance = newStarDustNum;
            saveUserWithoutLoginState(mUser);
            EventBus.getDefault().post(new ScBalanceUpdateEvent(newStarDustNum));
        }
    }

    public void updateBalanceWithDiff(int plusOrMinusNum) {
        if (mUser != null) {
            // For example, a balance of 100 and a diff of -30 passes 70 to updateBalance. A diff
            // of 0 reaches it but is dropped by its equality check.
            int newScBalance = mUser.SCBalance + plusOrMinusNum;
            updateBalance(newScBalance);
        }
    }

    public void chatModeChange(int nowChatMode) {
        if (mUser != null) {
            mUser.ChatMode = nowChatMode;
            saveUserWithoutLoginState(mUser);
        }
    }

    public boolean isSelf(int user_id) {
        return ((user() == null) || (user().Id != user_id)) ? false : true;
    }

    public boolean isSameCity(String city){
        // The match is an exact, case-sensitive equals on the cached coordinate's area name. An
        // empty argument, or a missing user, coordinate or area name, gives false.
        return !TextUtils.isEmpty(city) &&
                (user() != null) &&
                (user().Coordinate != null) &&
                !TextUtils.isEmpty(user().Coordinate.AreaName) &&
                user().Coordinate.AreaName.equals(city);
    }

    public void logout() {
        saveUserInfo(null);
    }
}
