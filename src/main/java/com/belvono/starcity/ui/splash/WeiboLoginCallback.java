/*
 * Holds the Weibo user and its OAuth2 access token until the user-info response arrives, then
 * passes all three to GuideActivity.handleWeiboResponse.
 */
package com.belvono.starcity.ui.splash;

import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.belvono.starcity.ui.splash.login.weibo.WeiboUser;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

final class WeiboLoginCallback implements MyBaseAuthActivity.UserInfoCallback {
	private final GuideActivity activity;
	private final WeiboUser weiboUser;
	private final Oauth2AccessToken accessToken;
    private WeiboLoginCallback(GuideActivity activity, WeiboUser weiboUser, Oauth2AccessToken accessToken) {
        this.activity = activity;
        this.weiboUser = weiboUser;
        this.accessToken = accessToken;
    }

    /**
     * This is the only way to build one, since the constructor is private; callers receive it
     * typed as UserInfoCallback, and the token is kept unchanged until onUserInfo runs.
     */
    public static MyBaseAuthActivity.UserInfoCallback create(GuideActivity activity, WeiboUser weiboUser, Oauth2AccessToken accessToken) {
        return new WeiboLoginCallback(activity, weiboUser, accessToken);
    }

    @Override
    public void onUserInfo(UserInfoResponse userInfoResponse) {
        this.activity.handleWeiboResponse(this.weiboUser, this.accessToken, userInfoResponse);
    }
}
