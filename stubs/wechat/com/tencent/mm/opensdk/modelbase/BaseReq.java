package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's request base class.
 */
public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
