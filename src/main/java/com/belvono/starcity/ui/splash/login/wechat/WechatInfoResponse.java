/*
 * Holds the code-exchange result; isValid is true only if both access_token and openid are
 * non-empty.
 */
package com.belvono.starcity.ui.splash.login.wechat;

import android.text.TextUtils;

public class WechatInfoResponse {
    public String access_token;
    public String openid;

    public boolean isValid() {
        return !(TextUtils.isEmpty(access_token)
                || TextUtils.isEmpty(openid));
    }
}
