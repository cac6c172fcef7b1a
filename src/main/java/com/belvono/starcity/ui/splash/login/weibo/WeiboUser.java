package com.belvono.starcity.ui.splash.login.weibo;

/**
 * The Weibo account's profile (users/show), read with Gson.
 */
public class WeiboUser {
    public String idstr;
    public String screen_name;
    public String avatar_large;
}
