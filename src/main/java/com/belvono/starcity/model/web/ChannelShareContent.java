/*
 * Holds one optional string for each of five share channels, read through getters whose names drop
 * the underscore of wechat_moment and capitalise QQ and QZone.
 */
package com.belvono.starcity.model.web;

public class ChannelShareContent {

    private String wechat;
    private String wechat_moment;
    private String qq;
    private String qzone;
    private String weibo;

    public String getWechat() {
        return wechat;
    }

    public String getWechatMoment() {
        return wechat_moment;
    }

    public String getQQ() {
        return qq;
    }

    public String getQZone() {
        return qzone;
    }

    public String getWeibo() {
        return weibo;
    }
}
