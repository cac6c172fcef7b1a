/*
 * Handles Xiaomi push registration for the signed-in user and forwards the registration id to the
 * Actor messenger. initMiPush registers the app and routes the push SDK's logs to Logcat.
 * onReceiveRegisterResult sets isRegisterPush and, when the messenger is logged in, stores a
 * push_registered preference and hands over the id. onRegisterIMPush repeats that hand-over only
 * after a result has been received, and unRegisterPush clears the flag.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.util.Log;

import com.belvono.starcity.model.User;
import com.belvono.starcity.persistence.AppUserContext;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import im.actor.core.AndroidMessenger;
import im.actor.sdk.ActorSDK;

public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();
    private boolean isRegisterPush;

    private static PushHelper mInstance;

    // 用于推送的应用appId和appKey
    private static final String MI_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    /**
     * Creates the shared helper on the first call; isRegisterPush lives on this one instance.
     */
    public static PushHelper newInstance() {
        if (mInstance == null) {
            mInstance = new PushHelper();
        }
        return mInstance;
    }

    /**
     * 向小米注册推送服务并设置相关通知
     */
    public void initMiPush(Context context) {
        // Any exception from registration or logger setup is caught and printed, so the caller
        // carries on.
        try {
            MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);

            // 打开小米Push日志
            LoggerInterface newLogger = new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                    //ignore
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            };

            Logger.setLogger(context, newLogger);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置推送的别名和账号
     */
    public void setPushAliasAndTags(Context context) {
        // 获取用户的id号，若没有登录则为null
        String userId = getUserId();
        if (userId != null) {
            String userAccount = userId.toUpperCase();

            // 别名为用户id的md5值，便于定向推送
            String alias = EncryptionUtil.md5(userId).toUpperCase();
            MiPushClient.setAlias(context, alias, null);
            MiPushClient.setUserAccount(context, userAccount, null);
            Log.e(TAG, "setPushAliasAndAccount: " + alias + " account: " + userAccount);
        }
    }

    /**
     * 取消注册推送
     */
    public void unRegisterPush(Context context) {
        isRegisterPush = false;
        MiPushClient.unregisterPush(context);
    }

    /**
     * 注册IM推送通知
     */
    public void onRegisterIMPush(Context context) {
        // Does nothing until onReceiveRegisterResult has run, or after unRegisterPush has cleared
        // the flag.
        if (isRegisterPush) {
            onReceiveRegisterResult(context);
        }
    }

    /**
     * 接收到注册推送通知的结果
     */
    public void onReceiveRegisterResult(Context context) {
        isRegisterPush = true;

        AndroidMessenger messenger = ActorSDK.sharedActor().getMessenger();
        if (messenger == null) {
            return;
        }
        if (messenger.isLoggedIn()) {

            messenger.getPreferences().putBool("push_registered", true);

            // The id is prefixed with MI_ and passed to registerGooglePush with 0 as the first
            // argument.
            String regId = "MI_" + MiPushClient.getRegId(context);
            Log.d(TAG, "onRegisterIMPush: " + regId);
            messenger.registerGooglePush(0L, regId);
        }
    }

    /**
     * 获取当前的用户id号
     */
    private String getUserId() {
        // Returns null when no user is stored or when reading the user throws.
        try {
            User user = AppUserContext.sharedContext().user();
            if (user != null) {
                return String.valueOf(user.Id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
