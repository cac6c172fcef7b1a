/*
 * Bridge handler for share requests from page script: it holds the activity passed to create and
 * forwards every message's data and reply callback directly to handleShare.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class ArticleShareBridge implements BridgeHandler {
    private final ArticleActivity activity;

    private ArticleShareBridge(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static BridgeHandler create(ArticleActivity articleActivity) {
        return new ArticleShareBridge(articleActivity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        this.activity.handleShare(data, callback);
    }
}
