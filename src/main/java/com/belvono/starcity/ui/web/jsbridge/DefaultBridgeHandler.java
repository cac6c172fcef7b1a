/*
 * Fallback handler that ignores the incoming data and answers with a fixed text reply.
 */
package com.belvono.starcity.ui.web.jsbridge;

public class DefaultBridgeHandler implements BridgeHandler {

    String name = "DefaultHandler";

    @Override
    public void handle(String data, ResponseCallback jsCallback) {
        // With no callback, nothing is sent back.
        if (jsCallback != null) {
            jsCallback.onResponse("DefaultHandler response data");
        }
    }
}
