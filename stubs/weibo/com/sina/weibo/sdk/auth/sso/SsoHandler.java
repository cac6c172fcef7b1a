package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in: no Weibo app or server is reached. authorize answers as
 * Weibo does when the person approves, on the main thread, with the values "uid" (system property
 * "starcity.weibo.uid", default "1000000001"), "access_token" ("starcity.weibo.token", default
 * "weibo-standin-token") and "expires_in" (30 days, in seconds).
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", System.getProperty("starcity.weibo.uid", "1000000001"));
        values.putString("access_token", System.getProperty("starcity.weibo.token", "weibo-standin-token"));
        values.putString("expires_in", String.valueOf(30L * 24 * 3600));
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
    }

    /**
     * Answers are given straight to the listener, so an activity result carries nothing.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
