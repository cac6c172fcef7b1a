// Part of the stand-in for the IM SDK: the application context and the app's session facts
// (access token from the REST login, privacy flag, client info).
package im.actor.runtime.android;

import android.content.Context;

public class AndroidContext {
    private static Context context;
    private static String token;
    private static boolean isPrivacy;
    private static String clientInfo;

    public static Context getContext() { return context; }

    public static void setContext(Context context) { AndroidContext.context = context; }

    public static String getToken() { return token; }

    public static void setToken(String token) { AndroidContext.token = token; }

    public static boolean isPrivacy() { return isPrivacy; }

    public static void setIsPrivacy(boolean isPrivacy) { AndroidContext.isPrivacy = isPrivacy; }

    public static String getClientInfo() { return clientInfo; }

    public static void setClientInfo(String clientInfo) { AndroidContext.clientInfo = clientInfo; }
}
