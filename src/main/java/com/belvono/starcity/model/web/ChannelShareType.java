/*
 * Mirrors ChannelShareContent field for field with five channel strings, but its getters add a
 * Type suffix, so getWechatMomentType returns the wechat_moment field.
 */
package com.belvono.starcity.model.web;

public class ChannelShareType {

    private String wechat;
    private String wechat_moment;
    private String qq;
    private String qzone;
    private String weibo;

    public String getWechatType() {
        return wechat;
    }

    public String getWechatMomentType() {
        return wechat_moment;
    }

    public String getQQType() {
        return qq;
    }

    public String getQZoneType() {
        return qzone;
    }

    public String getWeiboType() {
        return weibo;
    }
}
