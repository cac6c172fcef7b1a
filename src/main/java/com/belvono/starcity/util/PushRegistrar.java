/*
 * Wraps the push SDK client. register starts push registration and routes the SDK's log output to
 * AppLogger; setPushAlias tags the device with an alias and account derived from the cached user
 * id; registerImPush hands the push registration id to the Actor messenger. The registered flag
 * records that registerImPush was called, so registerIfPending can repeat it later, and unregister
 * clears it. The instance is a lazily created singleton.
 */
package com.belvono.starcity.util;

import android.content.Context;

import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;

import im.actor.core.AndroidMessenger;
import im.actor.sdk.ActorSDK;

public class PushRegistrar {

    private static final String TAG = PushRegistrar.class.getSimpleName();

    private static PushRegistrar instance;

    // 小米推送配置
    private static final String appId =  "YOUR_MI_PUSH_APP_ID";
    private static final String appKey = "YOUR_MI_PUSH_APP_KEY";
    private boolean registered;

    public static PushRegistrar getInstance() {
        if (instance == null) {
            instance = new PushRegistrar();
        }
        return instance;
    }

    public void register(Context context) {
        // Any exception from the SDK is printed and swallowed, so a failed registration leaves the
        // app running without push.
        try {
            com.xiaomi.mipush.sdk.MiPushClient.registerPush(context, appId, appKey);
            com.xiaomi.mipush.sdk.Logger.setLogger(context, new com.xiaomi.channel.commonutils.logger.LoggerInterface() {
                @Override
                public void log(String content
                        , Throwable t) {
                    AppLogger.logVerbose(TAG, content);
                }

                @Override
                public void log(String content) {
                    AppLogger.logVerbose(TAG, content);
                }
                @Override
                public void setTag(String content) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setPushAlias(Context context) {
        String userID = getCurrentUserId();
        if (userID != null) {
            String cloneStr = userID.toUpperCase();
            // The alias is the upper-case MD5 of the numeric user id, and the account is the id
            // itself in upper case; nothing is set when no user is cached.
            String alias = CryptoUtils.md5(userID).toUpperCase();
            com.xiaomi.mipush.sdk.MiPushClient.setAlias(context, alias, null);
            com.xiaomi.mipush.sdk.MiPushClient.setUserAccount(context, cloneStr, null);
        }

    }

    public void unregister(Context context) {
        registered = false;
        com.xiaomi.mipush.sdk.MiPushClient.unregisterPush(context);
    }

    public void registerIfPending(Context context) {
        if (registered) {
            registerImPush(context);
        }
    }

    public void registerImPush(Context context) {
        // The flag is set even when the messenger is missing or logged out, so a later
        // registerIfPending call tries the IM registration again.
        registered = true;
        AndroidMessenger messenger = ActorSDK.sharedActor().getMessenger();
        if (messenger != null && messenger.isLoggedIn()) {
            messenger.getPreferences().putBool("push_registered", true);

            // 注册IM
            String token = com.xiaomi.mipush.sdk.MiPushClient.getRegId(context);
            if (token != null) {
                AppLogger.logVerbose(TAG, "onRegisterIMPush: " + token);
                // The messenger receives the registration id with "MI_" in front of it.
                messenger.registerGooglePush(0, "MI_" + token);
            }
        }
    }

    /**
     * Returns null when no user is cached or the cache throws; setPushAlias then does nothing.
     */
    private String getCurrentUserId() {
        try {
            User user = UserCache.getInstance().getUser();
            if (user != null) {
                return String.valueOf(user.Id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
