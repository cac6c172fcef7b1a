/*
 * Bridge handler for composite WeChat share requests from page script: each instance holds the
 * activity given to create and passes every message's data and reply callback straight to
 * shareWechatComposite.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class WechatCompositeBridge implements BridgeHandler {
    private final ArticleActivity activity;

    private WechatCompositeBridge(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static BridgeHandler create(ArticleActivity articleActivity) {
        return new WechatCompositeBridge(articleActivity);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        this.activity.shareWechatComposite(data, callback);
    }
}
