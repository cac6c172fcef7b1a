/*
 * Caches user profile snapshots per uid in a private shared-preference file, storing each one as a
 * set of "prefix:value" strings. add converts an IMUserInfo through getImUserSet and writes it to
 * both an in-memory map and the file. get reads it back through getImUserInfo, trying memory
 * first. The map is loaded lazily on first use and dropped by logout. A separate preference file
 * holds a one-time init flag, and an in-memory timestamp spaces refreshes at least fifteen minutes
 * apart.
 */
package im.actor.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import im.actor.runtime.android.AndroidContext;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IMUserUpdateContext {

    /**
     * Created lazily by getInstance; every caller shares this one cache.
     */
    private static IMUserUpdateContext shareContext;

    private static final String PREFIX_NAME = "name:";
    private static final String PREFIX_AVATAR = "avatar:";
    private static final String PREFIX_DC_INFO = "dcInfo:";
    private static final String PREFIX_IS_FRIEND = "isFriend:";
    private static final String PREFIX_IS_FOLLOW = "isFollow:";
    private static final String PREFIX_IS_FOLLOWER = "isFollower:";
    private static final String PREFIX_IN_BLACK = "inBlack:";
    private static final String PREFIX_IS_CHAT_EVERYONE = "isChatEveryOne:";
    private static final String PREFIX_GENDER = "gender:";
    private static final String PREFIX_CONSTELLATION = "constellation:";

    private static final String IM_USER_UPDATE = "IM_USER_UPDATE";
    private static final String IM_USER_SETTING = "IM_USER_SETTING";

    /**
     * Wall-clock milliseconds of the last refresh, kept in memory only; 0 means none yet, which
     * ifNeedUpdate treats as due.
     */
    private long lastUpdateTimes;
    /**
     * Keyed by the decimal uid string. It is null until the first lazy load and again after
     * logout, which forces the next access to reload from preferences.
     */
    private Map<String, Set<String>> mUserInfoMap;
    private boolean mIsInited;
    private static final String SETTING_INIT = "setting_init";

    private IMUserUpdateContext() {
    }

    public static IMUserUpdateContext getInstance() {
        if (shareContext == null) {
            shareContext = new IMUserUpdateContext();
        }
        return shareContext;
    }

    private SharedPreferences getSharePreference() {
        return AndroidContext.getContext().getSharedPreferences(IM_USER_UPDATE, Context.MODE_PRIVATE);
    }

    private SharedPreferences getSettingPreference() {
        return AndroidContext.getContext().getSharedPreferences(IM_USER_SETTING, Context.MODE_PRIVATE);
    }

    /**
     * The cast is unchecked, so every stored entry is assumed to be a string set as add writes
     * them. If loading throws, the map stays null: containsKey then answers false, while get and
     * add still use the preference file directly.
     */
    private void loadUpdateInfo() {
        try {
            mUserInfoMap = (Map<String, Set<String>>) getSharePreference().getAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A true result is cached in mIsInited; while it is false, each call rereads the setting
     * preference.
     */
    public boolean isInit() {
        return mIsInited ? true : (mIsInited = getSettingPreference().getBoolean(SETTING_INIT, false));
    }

    @SuppressLint("ApplySharedPref")
    public void updateInitState() {
        // Skips the write once the flag is true in memory; commit writes synchronously, so the
        // flag is on disk before this returns.
        if (!mIsInited) {
            mIsInited = true;
            getSettingPreference().edit().putBoolean(SETTING_INIT, true).commit();
        }
    }

    /**
     * Consults only the in-memory map, not the file, after making sure a load was attempted.
     */
    public boolean containsKey(int uid) {
        if (mUserInfoMap == null) {
            loadUpdateInfo();
        }
        return mUserInfoMap != null && mUserInfoMap.containsKey(String.valueOf(uid));
    }

    @SuppressLint({"CommitPrefEdits"})
    public void add(int uid, IMUserInfo info) {
        if (mUserInfoMap == null) {
            loadUpdateInfo();
        }

        Set<String> updateInfo = getImUserSet(info);
        if (updateInfo == null) {
            return;
        }
        String key = String.valueOf(uid);
        if (mUserInfoMap != null) {
            mUserInfoMap.put(key, updateInfo);
        }
        SharedPreferences sp = getSharePreference();
        if (sp != null) {
            sp.edit().putStringSet(key, updateInfo).commit();
        }
    }

    /**
     * Tries the cache first, then the preference file, and returns null when neither holds a
     * non-empty set for uid.
     */
    public IMUserInfo get(int uid) {
        if (mUserInfoMap == null) {
            loadUpdateInfo();
        }
        IMUserInfo value;
        String key = String.valueOf(uid);
        if (mUserInfoMap != null && (value = getImUserInfo(mUserInfoMap.get(key))) != null) {
            return value;
        }
        SharedPreferences sp = getSharePreference();
        if (sp != null && (value = getImUserInfo(sp.getStringSet(key, null))) != null) {
            return value;
        }
        return null;
    }

    @Nullable
    private IMUserInfo getImUserInfo(Set<String> updateInfo) {
        IMUserInfo userInfo = null;
        if (updateInfo != null && updateInfo.size() > 0) {
            userInfo = new IMUserInfo();
            for (String item : updateInfo) {
                if (item != null) {
                    if (item.startsWith(PREFIX_NAME)) {
                        userInfo.name = item.substring(PREFIX_NAME.length());
                    } else if (item.startsWith(PREFIX_AVATAR)) {
                        userInfo.avatar = item.substring(PREFIX_AVATAR.length());
                    } else if (item.startsWith(PREFIX_DC_INFO)) {
                        userInfo.dcChatInfo = item.substring(PREFIX_DC_INFO.length());
                    } else if (item.startsWith(PREFIX_IS_FRIEND)) {
                        userInfo.IsFriend = getBooleanSafety(item.substring(PREFIX_IS_FRIEND.length()));
                    } else if (item.startsWith(PREFIX_IS_FOLLOW)) {
                        userInfo.IsFollowed = getBooleanSafety(item.substring(PREFIX_IS_FOLLOW.length()));
                    } else if (item.startsWith(PREFIX_IS_FOLLOWER)) {
                        userInfo.IsFollower = getBooleanSafety(item.substring(PREFIX_IS_FOLLOWER.length()));
                    } else if (item.startsWith(PREFIX_IN_BLACK)) {
                        userInfo.InBlackList = getBooleanSafety(item.substring(PREFIX_IN_BLACK.length()));
                    } else if (item.startsWith(PREFIX_IS_CHAT_EVERYONE)) {
                        userInfo.IsChatEveryOne = getBooleanSafety(item.substring(PREFIX_IS_CHAT_EVERYONE.length()));
                    } else if (item.startsWith(PREFIX_GENDER)) {
                        userInfo.gender = getIntegerSafety(item.substring(PREFIX_GENDER.length()));
                    } else if (item.startsWith(PREFIX_CONSTELLATION)) {
                        userInfo.constellation = getIntegerSafety(item.substring(PREFIX_CONSTELLATION.length()));
                    }
                }
            }
        }
        return userInfo;
    }

    @Nullable
    private Set<String> getImUserSet(IMUserInfo info) {
        Set<String> updateSet = null;
        if (info != null) {
            boolean valid = false;
            boolean hasName = !TextUtils.isEmpty(info.name);
            boolean hasAvatar = !TextUtils.isEmpty(info.avatar);
            boolean hasDcInfo = !TextUtils.isEmpty(info.dcChatInfo);

            valid = hasName || hasAvatar;

            if (valid) {
                updateSet = new HashSet<>();
                if (hasName) {
                    updateSet.add(PREFIX_NAME + info.name);
                }
                if (hasAvatar) {
                    updateSet.add(PREFIX_AVATAR + info.avatar);
                }
                if (hasDcInfo) {
                    updateSet.add(PREFIX_DC_INFO + info.dcChatInfo);
                }
                updateSet.add(PREFIX_IS_FRIEND + info.IsFriend);
                updateSet.add(PREFIX_IS_FOLLOW + info.IsFollowed);
                updateSet.add(PREFIX_IS_FOLLOWER + info.IsFollower);
                updateSet.add(PREFIX_IN_BLACK + info.InBlackList);
                updateSet.add(PREFIX_IS_CHAT_EVERYONE + info.IsChatEveryOne);

                updateSet.add(PREFIX_GENDER + info.gender);
                updateSet.add(PREFIX_CONSTELLATION + info.constellation);
            }
        }
        return updateSet;
    }

    /**
     * Clears every cached user from the file and from memory, and resets the refresh timer. The
     * init flag in the setting file is left as it is.
     */
    public void logout() {
        try {
            getSharePreference().edit().clear().commit();
            lastUpdateTimes = 0;

            if (mUserInfoMap != null) {
                mUserInfoMap.clear();
                mUserInfoMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateLastTime() {
        lastUpdateTimes = System.currentTimeMillis();
    }

    public void resetLastTime() {
        lastUpdateTimes = 0;
    }

    /**
     * 15 * 60 * 1000 = 900000 ms, so a refresh is due when none has been recorded or at least
     * fifteen minutes have passed since updateLastTime.
     */
    public boolean ifNeedUpdate() {
        return lastUpdateTimes == 0 || System.currentTimeMillis() - lastUpdateTimes >= 15 * 60 * 1000;
    }

    /**
     * Boolean.valueOf does not throw. Any text other than "true", ignoring case, gives false.
     */
    private boolean getBooleanSafety(String value) {
        boolean result = false;
        try {
            result = Boolean.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Text that is not a valid int, such as "" or "abc", is caught and yields 0.
     */
    private int getIntegerSafety(String value) {
        int result = 0;
        try {
            result = (int) Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
