package com.belvono.starcity.ui.web.jsbridge;

/**
 * One shared instance; every response is passed to BridgeWebView.onCallbackResponse.
 */
final class LogResponseCallback implements ResponseCallback {
    private static final LogResponseCallback INSTANCE = new LogResponseCallback();

    private LogResponseCallback() {}

    public static ResponseCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onResponse(String data) {
        BridgeWebView.onCallbackResponse(data);
    }
}
