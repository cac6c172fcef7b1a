/*
 * Keeps one shared CallManager behind static methods. getSession creates it lazily and runs
 * ensureInitialized on every call. startSession and isSessionActive act only when UserCache holds
 * a user, and endSession releases the manager so the next getSession builds a fresh one.
 */
package com.belvono.starcity.im.call2;

import com.belvono.starcity.cache.UserCache;

import java.util.Locale;

public class SessionHelper {
    private static CallManager session;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    public static CallManager getSession() {

        if (session == null) {
            session = new CallManager();
        }

        session.ensureInitialized();

        return session;
    }



    /**
     * With no logged-in user this returns before getSession, so no manager is created.
     */
    public static void startSession() {
        if (UserCache.getInstance().getUser() == null) {
            return;
        }
        CallManager manager = getSession();
        if (manager != null) {
            manager.connect();
        }
    }

    public static boolean isSessionActive() {
        if (UserCache.getInstance().getUser() == null) {
            return false;
        }
        CallManager manager = getSession();
        return manager != null && manager.isOnline();
    }

    /**
     * End the current session
     */
    public static void endSession() {
        if (session != null) {
            session.release();

        }
        // Set to null after release so a released manager is never handed out again.
        session = null;
    }

    public static String buildSessionKey(int peerId, int sdkType) {
        UserCache userCache = UserCache.getInstance();
        // Returns null when there is no cache or no user, so callers must handle a missing key.
        if (userCache == null || userCache.getUser() == null) {
            return null;
        }

        // User 42, sdk 2, peer 1 at 1700000000 s gives "42_2_1_1700000000". Keys repeat within the
        // same second.
        return String.format(Locale.CHINA, "%d_%d_%d_%d", userCache.getUser().Id, sdkType,
                peerId, System.currentTimeMillis() / 1000);
    }

}
