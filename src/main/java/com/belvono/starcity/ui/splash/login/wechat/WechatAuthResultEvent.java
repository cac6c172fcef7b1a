/*
 * Holds one WeChat authorization code as an event object.
 */
package com.belvono.starcity.ui.splash.login.wechat;

public class WechatAuthResultEvent {
    public String code;

    public WechatAuthResultEvent(String code) {
        this.code = code;
    }
}
