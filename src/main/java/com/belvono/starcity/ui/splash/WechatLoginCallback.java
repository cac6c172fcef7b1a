/*
 * Holds the WeChat user until the user-info response arrives, then passes the user and the
 * response to GuideActivity.handleWechatResponse.
 */
package com.belvono.starcity.ui.splash;

import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.belvono.starcity.ui.splash.login.wechat.WechatUser;

final class WechatLoginCallback implements MyBaseAuthActivity.UserInfoCallback {
	private final GuideActivity activity;
	private final WechatUser wechatUser;
    private WechatLoginCallback(GuideActivity activity, WechatUser wechatUser) {
        this.activity = activity;
        this.wechatUser = wechatUser;
    }

    /**
     * This is the only way to build one, since the constructor is private; callers receive it
     * typed as the UserInfoCallback interface.
     */
    public static MyBaseAuthActivity.UserInfoCallback create(GuideActivity activity, WechatUser wechatUser) {
        return new WechatLoginCallback(activity, wechatUser);
    }

    @Override
    public void onUserInfo(UserInfoResponse userInfoResponse) {
        this.activity.handleWechatResponse(this.wechatUser, userInfoResponse);
    }
}
