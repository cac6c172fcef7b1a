/*
 * Bridge handler for the page's share request: it passes the JSON data and callback to
 * TemplateWebActivity.handleShareData, which parses them and starts sharing, taking a screenshot
 * first if asked.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class SharePageHandler implements BridgeHandler {

    private final TemplateWebActivity activity;

    private SharePageHandler(TemplateWebActivity activity) {
        this.activity = activity;
    }

    public static BridgeHandler of(TemplateWebActivity activity) {
        return new SharePageHandler(activity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        activity.handleShareData(data, callback);
    }
}
