/*
 * Bridge handler that passes the page's bottom-bar request to TemplateWebActivity.showShareLayout,
 * which shows either the bottom share layout or the share menu, depending on the fate type.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class FateBottomBarHandler implements BridgeHandler {

    private final TemplateWebActivity activity;

    private FateBottomBarHandler(TemplateWebActivity activity) {
        this.activity = activity;
    }

    public static BridgeHandler of(TemplateWebActivity activity) {
        return new FateBottomBarHandler(activity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        activity.showShareLayout(data, callback);
    }
}
