/*
 * Hosts a web view that renders fate, vote or live synastry template pages, chosen by the
 * launching intent or by a vote deep link, while the presenter fetches the HTML and data. The
 * presenter calls startWebView to load the HTML, then updateWebData to push JSON through a named
 * JS handler; that second call is also what makes the initially hidden web view visible. The page
 * calls back through bridge handlers registered in setupWebView, which route to methods here for
 * the vote dialog, the share UI, sharing and closing. Sharing may first take a screenshot, gated
 * on storage permission, and ends by answering the page's share callback once.
 */
package com.belvono.starcity.ui.web.template;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.model.web.ShareInfo;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.web.MyBaseWebActivity;
import com.belvono.starcity.ui.web.config.ScreenshotShareTask;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.jsbridge.JsBridgeWebViewClient;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import im.actor.runtime.markdown.Patterns;

import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * web模板页，可以展示各种命盘页面，推荐页面
 */
@RuntimePermissions
public class TemplateWebActivity extends MyBaseWebActivity
        implements UrlConstants,
        TemplateWebContract.View {
    /**
     * Bound after setLayout and then passed to attachWebView, which places the web view in it.
     */
    @BindView(R.id.web_view_container)
    ViewGroup webViewContainer;
    /**
     * Made visible by showShareLayout, and only when the fate type is 1.
     */
    @BindView(R.id.bottom_share_layout)
    View mBottomShareLayout;

    /**
     * Set in onCreate before handleIntent, which already needs it to load pages.
     */
    private TemplateWebContract.Presenter presenter;

    /**
     * 命盘的来源参数
     */
    private int fateType;
    /**
     * 页面类型
     */
    private int templateType;
    /**
     * Read from the intent only for template type 3; while it is 0, loadSynastryLive loads
     * nothing.
     */
    private int synastryLiveId;
    /**
     * Comes from an intent extra or a deep-link voteId; 0 skips loading the vote page, and
     * onVoteSuccess reuses it to fetch results.
     */
    private int voteArticleId;

    /**
     * Parsed from the page's share data and kept across the permission request and the screenshot,
     * so the share callbacks can complete it.
     */
    private ShareInfo shareInfo;
    /**
     * The page's callback for the pending share; onShareDone answers it once and then clears it.
     */
    private ResponseCallback shareCallback;
    /**
     * Host of the last base URL loaded; links to this host get the API headers in
     * shouldOverrideUrlLoading.
     */
    private String baseHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        // Order matters: the layout must exist before binding, and the container must be bound
        // before attachWebView uses it.
        setLayout();
        // Runs before binding and pads the top layout below the status bar on KitKat and later.
        updateLayoutStyle();
        ButterKnife.bind(this);
        setPresenter(new TemplatePresenterImpl(this));

        attachWebView(webViewContainer);
        // Sets up the client and handlers before handleIntent can ask the presenter to load a
        // page, so the first page already finds its bridge handlers.
        setupWebView();
        handleIntent(getIntent());
    }

    /**
     * Subclasses override this to inflate another layout; it runs before ButterKnife binding, so
     * that layout must contain the ids bound here.
     */
    protected void setLayout() {
        setContentView(R.layout.activity_template_web);
    }

    @Override
    public void updateLayoutStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View topLayout = findViewById(R.id.top_layout);
            if (topLayout != null) {
                // Looks up the platform's status bar height resource; if it is missing, the
                // identifier is 0 and the padding stays 0.
                int identifier = getResources().getIdentifier(
                        "status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (identifier > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(identifier);
                }

                topLayout.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Deep-link launches use the voteId string extra instead of the template and fate extras.
        if (getIntent().getBooleanExtra("is_deep_link_flag", false)) {
            Bundle bundle = getIntent().getExtras();
            String voteId = bundle.getString("voteId");
            if (!TextUtils.isEmpty(voteId)) {
                // A non-empty voteId always selects the vote template, type 2, which also keeps
                // the share menu visible.
                templateType = 2;

                try {
                    // For example, "42" loads vote page 42, "0" parses but loads nothing, and
                    // "abc" throws and is only logged.
                    voteArticleId = Integer.valueOf(voteId);
                    if (voteArticleId != 0) {
                        presenter.showVotePage(this, voteArticleId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            fateType = intent.getIntExtra("fate_type", 0);
            templateType = intent.getIntExtra("template_type", 0);

            // Fate type 1 hides the up button; since onBackPressed also ignores back, the screen
            // is left only through the page or the enter button.
            if (fateType == 1) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }
            }

            voteArticleId = intent.getIntExtra("vote_article_id", 0);

            // Type 0, which is also the value when the extra is missing, loads nothing.
            if (templateType == 0) {
                return;
            }

            if (templateType == 1) {
                presenter.showFatePage(this);
            } else if (templateType == 2) {
                if (voteArticleId != 0) {
                    presenter.showVotePage(this, voteArticleId);
                }
            } else if (templateType == 3) {
                // Kept in the field so that loadSynastryLive can run again later, as the live
                // synastry button does.
                synastryLiveId = intent.getIntExtra("intent_synastry_live_id", 0);
                loadSynastryLive();
            }
        }
    }

    /**
     * Reloads through the presenter using the stored id; does nothing while the id is 0.
     */
    protected void loadSynastryLive() {
        if (synastryLiveId != 0) {
            presenter.showLiveCompositePage(this, synastryLiveId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Only the vote page keeps the share menu at creation; for other fate types,
        // showShareLayout turns it on later when the page asks.
        if (templateType != 2) {
            setShareMenuVisible(false);
        }

        return true;
    }

    @Override
    public void startWebView(final String baseUrl, final String data) {
        // Stores the host for isBaseHost; an empty base URL keeps the previous host.
        if (!TextUtils.isEmpty(baseUrl)) {
            baseHost = Uri.parse(baseUrl).getHost();
        }
        if (mWebView != null) {
            // Loads the HTML string against the base URL so that relative links resolve to it; the
            // empty last argument is the history URL.
            mWebView.loadDataWithBaseURL(baseUrl, data, "text/html; charset=UTF-8", "UTF-8", "");
        }
    }

    private void setupWebView() {
        if (mWebView != null) {
            // Stays invisible until updateWebData pushes data into the page.
            mWebView.setVisibility(View.INVISIBLE);
            mWebView.getSettings().setLoadsImagesAutomatically(true);

            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new JsBridgeWebViewClient(mWebView) {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        // The page's back URL closes the activity instead of navigating.
                        if ("starcity://fatepair.com/back".equals(url)) {
                            finish();
                            return true;
                        }

                        // Web URLs load in this view; only URLs on the base host carry the API
                        // headers.
                        if (Patterns.WEB_URL_START.matcher(url).matches()) {
                            if (isBaseHost(url)) {
                                view.loadUrl(url, ApiClient.getHeaders());
                            } else {
                                view.loadUrl(url);
                            }
                            return true;
                        }

                        // Other URLs go to the app router; if it cannot open them, the bridge
                        // client's default handling decides.
                        if (ActivityRouter.openStarcityUrl(TemplateWebActivity.this, url)) {
                            return true;
                        }
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // On the fate page with a known source type, tells the page that type; for
                    // example, fateType 1 sends {'type': 1}.
                    if (templateType == 1 && fateType != 0) {
                        mWebView.callHandler("enterFatePage",
                                String.format(Locale.CHINA, "{'type': %d}", fateType), null);
                    }

                    // Runs after every page load, passing the template type as the composite id.
                    presenter.setCompositeId(templateType);
                }
            });

            registerNativeBridges();

            // These names must match the ones the page calls; each handler forwards to a
            // package-private method below.
            mWebView.registerHandler("showVoteAlert", ShowVoteAlertHandler.of(this));
            mWebView.registerHandler("invokeFateBottomBar", FateBottomBarHandler.of(this));
            mWebView.registerHandler("sharePage", SharePageHandler.of(this));
            mWebView.registerHandler("close", ClosePageHandler.of(this));
        }
    }

    private boolean isBaseHost(String url) {
        String host = Uri.parse(url).getHost();
        // Case-insensitive host match; false when either host is null, for example before any base
        // URL has been loaded.
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    /**
     * Empty data opens nothing; commitNowAllowingStateLoss attaches the dialog at once, even after
     * state has been saved.
     */
    final void showVoteDialog(String data, ResponseCallback callback) {
        if (!TextUtils.isEmpty(data)) {
            VoteDialogFragment fragment = VoteDialogFragment.newInstance(data);
            getSupportFragmentManager().beginTransaction()
                    .add(fragment, "vote")
                    .commitNowAllowingStateLoss();
        }
    }

    /**
     * Fate type 1 shows the bottom share layout; every other type shows the share menu instead.
     */
    final void showShareLayout(String jsonString, ResponseCallback callback) {
        if (fateType == 1) {
            mBottomShareLayout.setVisibility(View.VISIBLE);
        } else {
            setShareMenuVisible(true);
        }
    }

    final void handleShareData(String data, ResponseCallback callback) {
        // Stored before parsing; it is answered only when a share actually starts.
        shareCallback = callback;
        if (!TextUtils.isEmpty(data)) {
            shareInfo = new Gson().fromJson(data, ShareInfo.class);
            if (shareInfo != null) {
                // A cropped-image share needs a screenshot, and that needs storage permission; the
                // flow continues in onStoragePermissionGranted or onStoragePermissionDenied.
                if (shareInfo.isCropImg()) {
                    StoragePermissionHelper.requestStoragePermission(this);
                } else {
                    startShare(shareInfo.getShareObject());
                }
            }
        }
    }

    void closePage(String data, ResponseCallback callback) {
        finish();
    }

    @Override
    public void updateWebData(int templateType, String jsonString) {
        if (mWebView != null) {
            if (templateType == 1) {
                mWebView.callHandler("getHoroChart", jsonString, null);
            } else if (templateType == 2) {
                mWebView.callHandler("getVoteReport", jsonString, null);
            } else if (templateType == 3) {
                mWebView.callHandler("getLiveComposite", jsonString, null);
            }
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVoteSuccess() {
        // Called by VoteDialogFragment after a successful vote, using the stored article id.
        presenter.loadVoteResult(this, voteArticleId);
    }

    @Override
    public void showVoteResult(String jsonData) {
        if (mWebView != null) {
            // Passes the result JSON to the page's completion alert.
            mWebView.callHandler("showVoteCompleteAlert", jsonData, null);
        }
    }

    @Override
    public void showErrorView() {

    }

    /**
     * Called by StoragePermissionHelper, either directly or after the permission result; it runs
     * the screenshot task with true, and the path returns through ShareCaptureCallback to
     * shareWithCapturePath.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionGranted() {
        if (mWebView != null) {
            ScreenshotShareTask.ShareCallback callback = ShareCaptureCallback.of(this);
            ScreenshotShareTask task = new ScreenshotShareTask(this, mWebView, callback);
            task.execute(true);
        }
    }

    /**
     * Attaches a non-empty capture path to the share info before building the share object; with
     * an empty path, the share still goes ahead without it.
     */
    final void shareWithCapturePath(String capturePath) {
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(capturePath)) {
                shareInfo.setLocalCapturePath(capturePath);
            }

            startShare(shareInfo.getShareObject());
        }
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        if (mWebView != null) {
            ScreenshotShareTask.ShareCallback callback = ShareWithoutCaptureCallback.of(this);
            ScreenshotShareTask task = new ScreenshotShareTask(this, mWebView, callback);
            task.execute(false);
        }
    }

    final void shareWithoutCapturePath(String capturePath) {
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(capturePath)) {
                shareInfo.setLocalCapturePath(capturePath);
            }

            startShare(shareInfo.getShareObject());
        }
    }

    /**
     * Starts the share screen and answers the page right away, without waiting for the share
     * screen to finish.
     */
    private void startShare(ShareObject shareObject) {
        startActivity(ActivityRouter.getLimitShareIntent(this, shareObject));
        onShareDone();
    }

    private void onShareDone() {
        if (shareCallback != null) {
            // Cleared after answering so that a later share cannot answer it again.
            shareCallback.onResponse("share done");
            shareCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Lets the helper route its own request code to the granted or denied path.
        StoragePermissionHelper.onRequestPermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.btn_share, R.id.btn_enter})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Opens the main screen and closes this one with no transition animation.
            case R.id.btn_enter:
                startActivity(ActivityRouter.getMainIntent(this));
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_share:
                onShareClicked();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With fate type 1, back presses are ignored.
        if (fateType != 1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onShareClicked() {
        // Asks the page to prepare sharing through its prepareSharePage handler.
        if (mWebView != null) {
            mWebView.callHandler("prepareSharePage", null, null);
        }
    }

    @Override
    public void setPresenter(TemplateWebContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
