/*
 * Field names match the JSON keys, so Gson fills them without annotations; getters expose them
 * under camel-case names.
 */
package com.belvono.starcity.ui.splash.login.qq;

/**
 * The QQ account's profile (get_user_info), read with Gson.
 */
public class QQUser {
    private String nickname;
    private String figureurl_qq_1;
    private String figureurl_qq_2;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurlQq1() {
        return figureurl_qq_1;
    }

    public String getFigureurlQq2() {
        return figureurl_qq_2;
    }
}
