/*
 * Runs QQ login in two steps for the activity. loginViaQQ creates the Tencent instance and starts
 * login, with this object as the listener. onComplete parses the login response with Gson into
 * QQAuthInfo, puts the openid and token on that instance, then calls getUserInfo. getUserInfo
 * builds a QQToken and requests the profile. Each outcome goes to the activity as onQQAuthSucceed,
 * onLoginFailed or onLoginCancelled. mTencent is set only in loginViaQQ, so onComplete and
 * getUserInfo depend on it having run first.
 */
package com.belvono.starcity.ui.splash.login.qq;

import com.google.gson.Gson;
import com.belvono.starcity.ui.base.MyBaseAuthActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQSDKServiceHelper implements IUiListener {
    public static final String QQ_API_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_API_KEY = "YOUR_QQ_APP_KEY";

    /**
     * The activity that receives every success, failure and cancel callback from both login steps.
     */
    public MyBaseAuthActivity mActivityRef;
    private Tencent mTencent;

    public QQSDKServiceHelper(MyBaseAuthActivity activity) {
        this.mActivityRef = activity;
    }

    /**
     * 通过QQ登录
     */
    public void loginViaQQ() {
        // Each call builds a new Tencent instance and replaces the one kept from any earlier
        // login.
        mTencent = Tencent.createInstance(QQ_API_ID, mActivityRef);
        // When the stored session is not valid, logout is called on the SDK before a new login
        // starts.
        if (!mTencent.isSessionValid()) {
            mTencent.logout(mActivityRef);
        }
        // The scope is a comma-separated list of permissions, and this helper is the listener, so
        // the result arrives in onComplete, onError or onCancel below.
        mTencent.login(mActivityRef, "get_user_info,get_simple_userinfo,get_user_profile", this);
    }

    public void getUserInfo(final QQAuthInfo authInfo) {
        // A null authInfo is reported as a failure before the SDK is contacted.
        if (authInfo == null) {
            mActivityRef.onLoginFailed();
            return;
        }
        // The token comes from mTencent, which onComplete has just given the openid and access
        // token; here the openid and app id are set on it too.
        QQToken qqToken = mTencent.getQQToken();
        qqToken.setOpenId(authInfo.getOpenid());
        qqToken.setAppId(QQ_API_ID);
        UserInfo qqUserInfo = new UserInfo(mActivityRef, qqToken);
        try {
            qqUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {

                    if (response == null) {
                        mActivityRef.onLoginFailed();
                        return;
                    }
                    try {
                        JSONObject resultObject = (JSONObject) response;
                        // Only a "ret" of 0 with a non-null Gson result succeeds; every other case
                        // falls through to onLoginFailed below.
                        int result = resultObject.getInt("ret");
                        if (result == 0) {
                            Gson gson = new Gson();
                            QQUser user = gson.fromJson(resultObject.toString(), QQUser.class);
                            if (user != null) {
                                mActivityRef.onQQAuthSucceed(authInfo, user);
                                return;
                            }
                        }
                        mActivityRef.onLoginFailed();
                    } catch (Throwable t) {
                        t.printStackTrace();
                        mActivityRef.onLoginFailed();
                    }
                }

                @Override
                public void onError(UiError error) {
                    mActivityRef.onLoginFailed();
                }

                @Override
                public void onCancel() {
                    mActivityRef.onLoginCancelled();
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the profile request is also reported as a login
            // failure.
            e.printStackTrace();
            mActivityRef.onLoginFailed();
        }
    }

    @Override
    public void onComplete(Object object) {
        if (object == null) {
            mActivityRef.onLoginFailed();
        } else {
            // result starts at 0, so if "ret" is missing, getInt throws, the catch only logs it,
            // and the branch below still takes the success path.
            int result = 0;
            JSONObject resultObject = (JSONObject) object;
            try {
                result = resultObject.getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result == 0) {
                Gson gson = new Gson();
                QQAuthInfo authInfo = gson.fromJson(resultObject.toString(), QQAuthInfo.class);
                // The openid and the token with its expiry are stored on mTencent so that
                // getUserInfo can read them back through getQQToken.
                mTencent.setOpenId(authInfo.getOpenid());
                mTencent.setAccessToken(authInfo.getAccessToken(), authInfo.getExpiresIn());
                getUserInfo(authInfo);
            } else {
                mActivityRef.onLoginFailed();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
        // This failure is reported only while the activity exists and is not finishing.
        if (mActivityRef != null && !mActivityRef.isFinishing()) {
            mActivityRef.onLoginFailed();
        }
    }

    @Override
    public void onCancel() {
        mActivityRef.onLoginCancelled();
    }
}
