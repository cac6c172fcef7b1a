/*
 * Bridge handler for the page's vote alert: it forwards the data and callback to
 * TemplateWebActivity.showVoteDialog, which opens a VoteDialogFragment only when the data is
 * non-empty.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class ShowVoteAlertHandler implements BridgeHandler {

    private final TemplateWebActivity activity;

    private ShowVoteAlertHandler(TemplateWebActivity activity) {
        this.activity = activity;
    }

    public static BridgeHandler of(TemplateWebActivity activity) {
        return new ShowVoteAlertHandler(activity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        activity.showVoteDialog(data, callback);
    }
}
