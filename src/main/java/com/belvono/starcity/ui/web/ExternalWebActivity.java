/*
 * Shows a web page, taken from the launching intent, in an SDK WebView held by the base activity.
 * onCreate colours the bars, inflates the layout and binds the container. It then attaches the web
 * view and sets a loading title before calling loadExternalUrl. That method installs the clients
 * and then loads the "extra_web_url" extra. Once the page finishes, the title is replaced by the
 * page title, and it is cleared on a load error.
 */
package com.belvono.starcity.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ExternalWebActivity extends MyBaseWebActivity {

    @BindView(R.id.external_activity)
    ViewGroup webViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_external_web);
        changeToolbarBackground(R.color.colorPrimaryDark);

        // Binding has to come before attachWebView, since webViewContainer is null until then.
        ButterKnife.bind(this);

        attachWebView(webViewContainer);
        changeTitle("正在加载...");
        loadExternalUrl();
    }

    private void loadExternalUrl() {
        // If the base activity created no web view, nothing is configured or loaded.
        if (mWebView == null) {
            return;
        }

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                WebSettings settings = view.getSettings();
                if (settings != null) {
                    // Image auto-loading is switched on once each page finishes, if it is not on
                    // already.
                    if (!settings.getLoadsImagesAutomatically())
                        settings.setLoadsImagesAutomatically(true);
                }
                ExternalWebActivity.this.setTruncatedTitle(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // && binds tighter than ||, so true is returned when a non-empty URL is handled by
                // the router. Otherwise the base client decides.
                return !TextUtils.isEmpty(url) && ActivityRouter.openStarcityUrl(ExternalWebActivity.this, url)
                        || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ExternalWebActivity.this.changeTitle("");
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("extra_web_url");
            // With no URL or an empty one, nothing loads and the loading title stays.
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The share item is hidden here, and returning true keeps the menu shown.
        setShareMenuVisible(false);
        return true;
    }
}
