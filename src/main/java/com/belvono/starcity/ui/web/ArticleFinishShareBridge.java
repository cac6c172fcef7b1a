/*
 * Routes one JavaScript bridge message to the article activity: the handler keeps the activity
 * given to create and passes each message's data and reply callback unchanged to finishShare.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class ArticleFinishShareBridge implements BridgeHandler {
    private final ArticleActivity activity;

    private ArticleFinishShareBridge(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static BridgeHandler create(ArticleActivity articleActivity) {
        return new ArticleFinishShareBridge(articleActivity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        this.activity.finishShare(data, callback);
    }
}
