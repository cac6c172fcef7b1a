/*
 * Stateless, so one eagerly created instance serves every caller; the private constructor prevents
 * other instances, and getInstance exposes it only through the ResponseCallback interface type.
 */
package com.belvono.starcity.ui.web.jsbridge;

import com.belvono.starcity.ui.web.view.MyWebView;

/**
 * One shared instance; every response is passed to MyWebView.onCallbackResponse.
 */
final class LogResponseCallback implements ResponseCallback {
    private static final LogResponseCallback INSTANCE = new LogResponseCallback();

    private LogResponseCallback() {}

    public static ResponseCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(String data) {
        MyWebView.onCallbackResponse(data);
    }
}
