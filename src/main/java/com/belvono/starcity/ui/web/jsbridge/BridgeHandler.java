/*
 * Handles data sent from page script, replying through the given callback.
 */
package com.belvono.starcity.ui.web.jsbridge;

public interface BridgeHandler {
    void handle(String data, ResponseCallback jsCallback);
}
