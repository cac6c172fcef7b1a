/*
 * Logging helpers at verbose, debug and error level, each keyed by a tag. Each Class overload uses
 * the class's simple name as the tag and forwards to the matching String overload, and it drops
 * the message when the class is null.
 */
package com.belvono.starcity.util;

public class AppLogger {

    public static void logVerbose(Class cls, String msg) {
        if (cls != null) {
            logVerbose(cls.getSimpleName(), msg);
        }
    }

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(Class cls, String msg) {
        if (cls != null) {
            logDebug(cls.getSimpleName(), msg);
        }
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logError(Class cls, String msg) {
        if (cls != null) {
            logError(cls.getSimpleName(), msg);
        }
    }

    public static void logError(String tag, String message) {
    }
}
