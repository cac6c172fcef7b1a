/*
 * Receives the outcome of a channel key request: the key string on success, or a bare failure
 * notice.
 */
package com.belvono.starcity.im.media;

public interface ChannelKeyCallback {
    void onKeyFailed();

    void onKeyReceived(String channelKey);
}
