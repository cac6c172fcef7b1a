/*
 * Connects a JavaScript bridge handler to the article activity's native comment handling: each
 * incoming message's raw data string and reply callback are forwarded as they are to
 * handleNativeComment, so any parsing and replying happen there.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class ArticleNativeCommentBridge implements BridgeHandler {
    private final ArticleActivity activity;

    private ArticleNativeCommentBridge(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static BridgeHandler create(ArticleActivity articleActivity) {
        return new ArticleNativeCommentBridge(articleActivity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        this.activity.handleNativeComment(data, callback);
    }
}
