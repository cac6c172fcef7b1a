package com.crashlytics.android;

/**
 * Stand-in for Crashlytics: no crash reports are sent. The user identifier is only kept in memory.
 */
public class Crashlytics {

    private static volatile String userIdentifier;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
