package com.tencent.msdk.dns;

import android.util.Log;

/**
 * Stand-in for the Tencent HttpDNS SDK's logger: writes to the Android log under "HttpDns".
 */
public class Logger {

    private static final String TAG = "HttpDns";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
