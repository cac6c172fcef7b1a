package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK (MiPushClient): there is no push service here. Registering
 * gives this install a local registration id, which getRegId returns until unregisterPush; alias
 * and user account are only kept in memory.
 */
public class MiPushClient {

    private static volatile String regId;
    private static volatile String alias;
    private static volatile String userAccount;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        Logger.log("registerPush " + appId + " -> " + regId);
    }

    public static void unregisterPush(Context context) {
        regId = null;
        alias = null;
        userAccount = null;
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        MiPushClient.userAccount = userAccount;
    }
}
