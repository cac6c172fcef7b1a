/*
 * Wraps one int mode value; the constructor stores it without checking its range.
 */
package com.belvono.starcity.model.request;

/**
 * 请求修改聊天模式
 */
 public class ChatModeRequest {
    private int DesiredChatMode;

    public ChatModeRequest(int mode) {
        DesiredChatMode = mode;
    }
}
