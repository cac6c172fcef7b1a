package com.belvono.starcity.ui.web.jsbridge;

import android.graphics.Bitmap;

import com.belvono.starcity.ui.web.view.MyWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebViewClient of a MyWebView: it hands the bridge's own URLs to the web view instead of loading
 * them, and sets up the page side of the bridge once a page has loaded. Subclasses that override
 * these methods call super.
 */
public class JsBridgeWebViewClient extends WebViewClient {

    private final MyWebView webView;

    public JsBridgeWebViewClient(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView != null && webView.handleBridgeUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView != null) {
            webView.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.onPageLoaded();
        }
    }
}
