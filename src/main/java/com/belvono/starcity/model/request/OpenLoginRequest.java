/*
 * Starts from a signature and a token; each setter then fills one provider's id and name pair, and
 * any pair never set stays null.
 */
package com.belvono.starcity.model.request;

/**
 * 第三方登录请求
 */
public class OpenLoginRequest {
    private String Signature;
    private String Token;
    private String WeiboUserID;
    private String WeiboUserName;
    private String WechatUserID;
    private String WechatUserName;
    private String QQUserID;
    private String QQUserName;

    public OpenLoginRequest(String signature, String token) {
        Signature = signature;
        Token = token;
    }

    /**
     * Calling a setter again overwrites both values of its pair.
     */
    public void setWeiboUserInfo(String id, String name) {
        WeiboUserID = id;
        WeiboUserName = name;
    }

    public void setWechatUserInfo(String id, String name) {
        WechatUserID = id;
        WechatUserName = name;
    }

    public void setQQUserInfo(String id, String name) {
        QQUserID = id;
        QQUserName = name;
    }
}
