/*
 * Subclasses receive each SDK's result in the matching on...AuthSucceed method and can call
 * showLoginLoading and then loginOpenID. The server's answer goes to AuthUserInfoAction for the
 * caller's callback, and errors go through SafeErrorAction to an AuthErrorAction for this screen.
 * onLoginError ends in onLoginFailed, while onBindError and onUnbindError close the loading dialog
 * and show a toast.
 */
package com.belvono.starcity.ui.base;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.OpenLoginRequest;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.splash.login.qq.QQAuthInfo;
import com.belvono.starcity.ui.splash.login.qq.QQUser;
import com.belvono.starcity.ui.splash.login.wechat.WechatUser;
import com.belvono.starcity.ui.splash.login.weibo.WeiboUser;
import com.belvono.starcity.util.CryptoUtils;
import com.belvono.starcity.util.ui.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Screen that signs in through WeChat, Weibo or QQ: the SDK helpers report the authorised account
 * here, and loginOpenID signs in to the app's server with it.
 */
public abstract class MyBaseAuthActivity extends MyBaseActivity {

    public interface UserInfoCallback {
        void onUserInfo(UserInfoResponse response);
    }

    public void showLoginLoading() {
        showLoading("", "登录中，请稍候...");
    }

    /**
     * Signs in with an open id. kind is the server route: login_with_wechat, login_with_weibo or
     * login_with_qq.
     */
    protected void loginOpenID(String kind, String openId, String token, String name, UserInfoCallback callback) {
        // If encryption throws, the signature stays empty and the request is still sent.
        String signature = "";
        try {
            signature = CryptoUtils.encryptToBase64(openId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OpenLoginRequest request = new OpenLoginRequest(signature, token);
        // Only the end of kind picks the user-info fields: "wechat" and "weibo" are matched, and
        // anything else, such as login_with_qq, is filled as QQ.
        if (kind.endsWith("wechat")) {
            request.setWechatUserInfo(openId, name);
        } else if (kind.endsWith("weibo")) {
            request.setWeiboUserInfo(openId, name);
        } else {
            request.setQQUserInfo(openId, name);
        }
        // kind is passed on unchanged as the server route, on an IO thread, with the result
        // delivered on the main thread.
        ApiClient.getService()
                .bindOpenId(kind, request)
                .compose(RxSchedulers.<UserInfoResponse>ioMainTransformer())
                .subscribe(AuthUserInfoAction.of(callback), new SafeErrorAction(AuthErrorAction.of(this)));
    }

    /**
     * Unlike the bind errors, this does not dismiss the loading dialog; that is left to
     * onLoginFailed.
     */
    void onLoginError(Throwable t) {
        t.printStackTrace();
        onLoginFailed();
    }

    /**
     * Closes the loading dialog and shows a toast, without logging the throwable.
     */
    void onBindError(Throwable t) {
        dismissLoading();
        ToastUtils.showToastAsync(this, "绑定失败，请稍后重试");
    }

    void onUnbindError(Throwable t) {
        dismissLoading();
        ToastUtils.showToastAsync(this, "解除绑定失败，请稍后重试");
    }

    public abstract void onWechatAuthSucceed(String token, WechatUser user);

    public abstract void onWeiboAuthSucceed(Oauth2AccessToken token, WeiboUser user);

    public abstract void onQQAuthSucceed(QQAuthInfo authInfo, QQUser user);

    public abstract void onLoginFailed();

    public abstract void onLoginCancelled();
}
