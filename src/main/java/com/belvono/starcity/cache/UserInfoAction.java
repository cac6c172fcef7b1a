/*
 * An Action1 that passes refreshUser's reply to UserCache.applyUserInfoResponse. That method is
 * package-private, so this class must stay in the same package.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class UserInfoAction implements Action1<UserInfoResponse> {
    private final UserCache userCache;

    private UserInfoAction(UserCache userCache) {
        this.userCache = userCache;
    }

    public static Action1<UserInfoResponse> of(UserCache userCache) {
        return new UserInfoAction(userCache);
    }

    @Override
    public void call(UserInfoResponse userInfoResponse) {
        userCache.applyUserInfoResponse(userInfoResponse);
    }
}
