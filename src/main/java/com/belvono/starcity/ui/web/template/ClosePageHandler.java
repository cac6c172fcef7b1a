/*
 * Bridge handler that forwards the page's close call, with its data and response callback, to the
 * owning TemplateWebActivity, whose closePage finishes it.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class ClosePageHandler implements BridgeHandler {

    private final TemplateWebActivity activity;

    private ClosePageHandler(TemplateWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Static factory; the constructor is private, so instances come only from here.
     */
    public static BridgeHandler of(TemplateWebActivity activity) {
        return new ClosePageHandler(activity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        activity.closePage(data, callback);
    }
}
