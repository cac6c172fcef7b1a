package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's base exception (unchecked, as in the SDK).
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
