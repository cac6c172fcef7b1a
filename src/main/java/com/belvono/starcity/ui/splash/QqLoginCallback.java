/*
 * Holds the QQ user and auth info until the user-info response arrives, then hands the response
 * together with both of them to GuideActivity.handleQQResponse.
 */
package com.belvono.starcity.ui.splash;

import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.belvono.starcity.ui.splash.login.qq.QQAuthInfo;
import com.belvono.starcity.ui.splash.login.qq.QQUser;

final class QqLoginCallback implements MyBaseAuthActivity.UserInfoCallback {
	private final GuideActivity activity;
	private final QQUser qqUser;
	private final QQAuthInfo qqAuthInfo;
    private QqLoginCallback(GuideActivity activity, QQUser qqUser, QQAuthInfo qqAuthInfo) {
        this.activity = activity;
        this.qqUser = qqUser;
        this.qqAuthInfo = qqAuthInfo;
    }

    /**
     * This is the only way to build one, since the constructor is private; callers receive it
     * typed as UserInfoCallback.
     */
    public static MyBaseAuthActivity.UserInfoCallback create(GuideActivity activity, QQUser qqUser, QQAuthInfo qqAuthInfo) {
        return new QqLoginCallback(activity, qqUser, qqAuthInfo);
    }

    @Override
    public void onUserInfo(UserInfoResponse userInfoResponse) {
        this.activity.handleQQResponse(this.qqUser, this.qqAuthInfo, userInfoResponse);
    }
}
