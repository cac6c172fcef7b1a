package com.belvono.starcity.model.web;

/**
 * An HTTP request that a web page asks the app to make for it (bridge handler "nativeRequest"):
 * {"url": ..., "method": "GET" | "POST" | ..., "param": JSON body or empty}.
 */
public class NativeRequestInfo {

    private String url;

    private String method;

    private String param;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getParam() {
        return param;
    }
}
