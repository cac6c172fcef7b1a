/*
 * Contract for sending string data, optionally with a callback for the response.
 */
package com.belvono.starcity.ui.web.jsbridge;

public interface WebViewJavascriptBridge {
    
    public void send(String data);
    
    public void send(String data, CallBackFunction responseCallback);
    
}
