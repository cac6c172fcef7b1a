package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's result codes.
 */
public class ErrorCode {

    public static final long SUCCESS = 0;
}
