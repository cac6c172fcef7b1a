package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK (MiPushClient): there is no push service here. Registering
 * gives this install a local registration id, which getRegId returns until unregisterPush, and
 * answers as the SDK does, with a register result broadcast to the app's PushMessageReceiver; alias
 * and user account are only kept in memory.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static volatile String regId;
    private static volatile String alias;
    private static volatile String userAccount;

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        Logger.log("registerPush " + appId + " -> " + regId);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushCommandMessage(COMMAND_REGISTER, ErrorCode.SUCCESS)));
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

    public static List<String> getAllAlias(Context context) {
        return alias == null ? Collections.<String>emptyList() : Collections.singletonList(alias);
    }

    public static List<String> getAllUserAccount(Context context) {
        return userAccount == null ? Collections.<String>emptyList() : Collections.singletonList(userAccount);
    }
}
