/*
 * Receives the reply string for one bridge message; implementations decide where it goes.
 */
package com.belvono.starcity.ui.web.jsbridge;

public interface ResponseCallback {
    void onResponse(String data);
}
