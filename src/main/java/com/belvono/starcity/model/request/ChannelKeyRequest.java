/*
 * Wraps a single channel name string, set in the constructor and never changed.
 */
package com.belvono.starcity.model.request;

/**
 * 请求聊天通道密钥
 */
 public class ChannelKeyRequest {
    private String ChannelName;

    public ChannelKeyRequest(String channelName) {
        this.ChannelName = channelName;
    }
}
