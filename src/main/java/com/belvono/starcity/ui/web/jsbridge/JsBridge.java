/*
 * Lets code register named callbacks and send raw string data across the bridge.
 */
package com.belvono.starcity.ui.web.jsbridge;

public interface JsBridge {
    void registerHandler(String name, ResponseCallback handler);

    void send(String data);
}
