/*
 * Runs the Weibo SDK sign-in in two steps. loginViaWeibo starts SSO authorisation with this object
 * as the listener. When authorisation succeeds, onComplete fetches the profile for the token's uid
 * through UsersAPI.show and parses it with Gson. Every failure path ends in onLoginFailed, and
 * only cancellation calls onLoginCancelled.
 */
package com.belvono.starcity.ui.splash.login.weibo;

import android.os.Bundle;

import com.google.gson.Gson;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Weibo sign-in: authorises with the Weibo SDK, reads the account's profile and hands both to the
 * activity (onWeiboAuthSucceed), or reports failure or cancel.
 */
public class WeiboSDKServiceHelper implements WeiboAuthListener {
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String WEIBO_SCOPE = "all";

    public MyBaseAuthActivity mActivityRef;
    /**
     * Created for each sign-in attempt in loginViaWeibo.
     */
    private SsoHandler mSsoHandler;

    public WeiboSDKServiceHelper(MyBaseAuthActivity activity) {
        this.mActivityRef = activity;
    }

    /**
     * 通过微博登录
     */
    public void loginViaWeibo() {
        AuthInfo authInfo = new AuthInfo(mActivityRef, WEIBO_APP_KEY, WEIBO_REDIRECT_URL, WEIBO_SCOPE);
        mSsoHandler = new SsoHandler(mActivityRef, authInfo);
        mSsoHandler.authorize(this);
    }

    @Override
    public void onComplete(Bundle values) {
        final Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // A missing token or a session that is no longer valid ends the attempt before the profile
        // is requested.
        if (token == null || !token.isSessionValid()) {
            mActivityRef.onLoginFailed();
            return;
        }
        try {
            // The uid arrives as a string and is parsed to a long; a value that is not a number
            // throws NumberFormatException, which is caught below.
            new UsersAPI(mActivityRef, WEIBO_APP_KEY, token).show(Long.parseLong(token.getUid()), new RequestListener() {
                @Override
                public void onComplete(String response) {
                    // Gson returns null for an empty response, and that case is reported as a
                    // failure.
                    WeiboUser user = new Gson().fromJson(response, WeiboUser.class);
                    if (user != null) {
                        mActivityRef.onWeiboAuthSucceed(token, user);
                    } else {
                        mActivityRef.onLoginFailed();
                    }
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    mActivityRef.onLoginFailed();
                }
            });
        } catch (NumberFormatException e) {
            mActivityRef.onLoginFailed();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        mActivityRef.onLoginFailed();
    }

    @Override
    public void onCancel() {
        mActivityRef.onLoginCancelled();
    }
}
