package com.belvono.starcity.util;

import com.belvono.starcity.cache.UserCache;

/**
 * What the signed-in user may not do: a muted or banned user may not send voice messages.
 */
public class UserRestrictions {

    private static final UserRestrictions INSTANCE = new UserRestrictions();

    private UserRestrictions() {
    }

    public static UserRestrictions getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when a user is signed in and is muted or banned.
     */
    public boolean isRestricted() {
        UserCache cache = UserCache.getInstance();
        return cache.hasUser() && !cache.isUserActive();
    }
}
