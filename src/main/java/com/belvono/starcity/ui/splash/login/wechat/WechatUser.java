/*
 * Plain holder of WeChat profile fields, which getWeChatUserInfo passes to onWechatAuthSucceed.
 */
package com.belvono.starcity.ui.splash.login.wechat;

import java.util.List;

public class WechatUser {

    public String openid;
    public String unionid;
    public int sex;
    public String headimgurl;
    public String nickname;
    public String country;
    public String province;
    public String city;
    public List<String> privilege;
}
