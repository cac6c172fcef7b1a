/*
 * Web screen that loads an article or page into the shared web view, routes navigation and runs
 * share flows started by the page through JS bridge handlers. Loads take their URL from intent
 * extras and attach the API headers only to the site's own URLs. A bound composite service caches
 * share templates; a template is fetched when the cached version differs, then turned into a share
 * image. Screenshot shares go through a storage-permission check and capture tasks, whose file
 * paths are kept until leavePage builds the final share. Each bridge call stores its
 * ResponseCallback in shareCallback, which notifyShareDone answers once and then clears.
 */
package com.belvono.starcity.ui.web;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.aidl.IWebComposite;
import com.belvono.starcity.aidl.WebCompositeService;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.response.ShareTemplateResponse;
import com.belvono.starcity.model.web.CompositeShareTemplate;
import com.belvono.starcity.model.web.ShareInfo;
import com.belvono.starcity.model.web.WechatCompositeInfo;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.view.CaptureLoadingView;
import com.belvono.starcity.ui.web.config.ScreenshotShareTask;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.config.WebUrlUtils;
import com.belvono.starcity.ui.web.jsbridge.JsBridgeWebViewClient;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ShareImageComposer;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import im.actor.runtime.markdown.Patterns;

import java.util.Map;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ArticleActivity extends MyBaseWebActivity {

    @BindView(R.id.activity_article)
    ViewGroup webViewContainer;
    @BindView(R.id.capture_loading)
    CaptureLoadingView captureLoading;

    /**
     * Set from the extra_article_url extra; stays null for deep links and numeric article ids,
     * which keeps the share-disabling check in onCreateOptionsMenu off for them.
     */
    private String articleUrl;
    /**
     * API request headers, read once in onCreate and sent only with loads of the site's own URLs.
     */
    private Map<String, String> headers;
    /**
     * Set while the composite service is connected and null otherwise; shareComposite does nothing
     * while it is null.
     */
    private IWebComposite compositeService;
    /**
     * True while the capture loading view runs; it blocks the share menu and suppresses the
     * loading dialog in handleShare.
     */
    private boolean isCapturing;
    /**
     * Set only in handleIntent for site URLs; onShareClicked uses it to choose between a
     * page-driven share and a plain link share.
     */
    private boolean isInternalPage;

    /**
     * Share data parsed from the last sharePage call; while it is null, capture results are
     * dropped and finishShare returns early.
     */
    private ShareInfo shareInfo;
    /**
     * Capture file paths kept until finishShare copies them into shareInfo; both are reset to
     * empty after each share.
     */
    private String localCapturePath;
    private String weiboCapturePath;
    /**
     * Copied from shareInfo; when set, a capture path goes into weiboCapturePath instead of
     * localCapturePath.
     */
    private boolean needCropWeibo;
    /**
     * Pending reply to the page's latest bridge call; each call overwrites it and notifyShareDone
     * answers it at most once.
     */
    private ResponseCallback shareCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Headers are read before any load, since handleIntent and the web view client pass them
        // with site URLs.
        headers = ApiClient.getHeaders();

        // Change status bar color
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setStatusBarLightMode(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_article);
        changeToolbarBackground(R.color.colorPrimaryDark);
        // Binding comes before attachWebView, which is handed the bound webViewContainer.
        ButterKnife.bind(this);
        // Placeholder title shown until onPageFinished sets the page title.
        changeTitle("正在加载...");

        attachWebView(webViewContainer);
        // Clients and bridge handlers are installed before handleIntent starts the first load, so
        // navigation and bridge calls are handled from the first page on.
        initWebView();

        handleIntent(getIntent());

        // bind composite service
        bindCompositeService();
    }

    private void initWebView() {
        if (mWebView != null) {
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.setWebViewClient(new JsBridgeWebViewClient(mWebView) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The page title replaces the placeholder once the page finishes; a load error
                    // clears it instead.
                    setTruncatedTitle(view.getTitle());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        // let the in-app router handle the url
                        if (ActivityRouter.openStarcityUrl(ArticleActivity.this, url)) {
                            return true;
                        } else {
                            // should open as normal web url
                            if (Patterns.WEB_URL_START.matcher(url).matches()) {
                                // Web URLs are tracked and loaded in this same view; headers go
                                // only to the site's fixed prefix or SITE_BASE_URL, and returning
                                // true stops the default navigation.
                                trackPage(url);
                                if (url.startsWith("http://site.example/")
                                        || url.startsWith(UrlConstants.SITE_BASE_URL)) {
                                    view.loadUrl(url, headers);
                                } else {
                                    view.loadUrl(url);
                                }
                                return true;
                            }
                        }
                    }
                    // Empty URLs, and those matched by neither the router nor WEB_URL_START, fall
                    // back to the bridge client's own handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    changeTitle("");
                }
            });
            // The bridge names below must match the names the page calls; maskSharePage only swaps
            // the loading dialog for the capture overlay.
            registerNativeBridges();

            // composite wechat
            mWebView.registerHandler("compositeWechat", WechatCompositeBridge.create(this));
            // share page
            mWebView.registerHandler("sharePage", ArticleShareBridge.create(this));
            // leave page
            mWebView.registerHandler("leavePage", ArticleFinishShareBridge.create(this));
            // mask share page
            mWebView.registerHandler("maskSharePage", this::onShareDone);
        }
    }

    /**
     * Handler for compositeWechat: parses the JSON into WechatCompositeInfo and starts the
     * composite share. Parse errors and the service's RemoteException both land in the catch and
     * show a toast; empty data or a null parse result leave the callback pending without a reply.
     */
    final void shareWechatComposite(String data, ResponseCallback callback) {
        shareCallback = callback;
        if (!TextUtils.isEmpty(data)) {
            try {
                WechatCompositeInfo compositeInfo = new Gson().fromJson(data, WechatCompositeInfo.class);
                if (compositeInfo != null) {
                    shareComposite(compositeInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastAsync(this, "分享失败");
            }
        }
    }

    /**
     * Handler for sharePage: parses ShareInfo and, when a cropped screenshot is needed, shows a
     * loading dialog unless the capture overlay already runs, then posts DelayedShareRunnable
     * after 500 ms; otherwise it answers the page at once.
     */
    final void handleShare(String data, ResponseCallback callback) {
        shareCallback = callback;
        if (!TextUtils.isEmpty(data)) {
            shareInfo = new Gson().fromJson(data, ShareInfo.class);
            if (shareInfo != null) {
                //如果需要加载动画
                if (shareInfo.isCropImg()) {
                    if (!isCapturing) {
                        showLoading("", "正在分享中...");
                    }
                    needCropWeibo = shareInfo.isNeedCropWeibo();
                    // new Handler() binds to the calling thread's Looper, so the delayed task runs
                    // on that thread.
                    new Handler().postDelayed(DelayedShareRunnable.create(this), 500);
                } else {
                    //如果不需要截图
                    notifyShareDone();
                }
            }
        }
    }

    /**
     * Asks StoragePermissionHelper for storage permission; onRequestPermissionsResult hands the
     * answer back to the same helper.
     */
    final void checkStoragePermission() {
        StoragePermissionHelper.requestStoragePermission(ArticleActivity.this);
    }

    /**
     * Handler for leavePage: copies any non-empty capture paths into shareInfo and clears both, so
     * a later share starts without them, then starts the share activity. The new callback is
     * stored but not answered here.
     */
    final void finishShare(String data, ResponseCallback callback) {
        shareCallback = callback;
        if (shareInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(localCapturePath)) {
            shareInfo.setLocalCapturePath(localCapturePath);
        }
        if (!TextUtils.isEmpty(weiboCapturePath)) {
            shareInfo.setWeiboCapturePath(weiboCapturePath);
        }

        localCapturePath = "";
        weiboCapturePath = "";
        shareObject(shareInfo.getShareObject());
    }

    /**
     * Handler for maskSharePage: replaces the loading dialog with the capture overlay.
     */
    private void onShareDone(String result, ResponseCallback callback) {
        dismissLoading();
        showCaptureLoading();
    }

    /**
     * Sends page_composite only for synastry URLs, matched by UrlConstants.SYNASTRY_API_URL or the
     * fixed synastry prefix; null is ignored.
     */
    private void trackPage(String url) {
        if (url != null && (url.startsWith(UrlConstants.SYNASTRY_API_URL)
                || url.startsWith("http://site.example/synastry/"))) {
            StatisticsHelper.trackEvent(this, "page_composite");
        }
    }

    /**
     * Uses the template cached in the composite service when its version matches the requested id
     * and fetches a new one otherwise; for example, a cached version 3 and a request for 4
     * triggers a fetch. The fetch goes through RxSchedulers.ioMainTransformer, and failures go to
     * ArticleErrorCallback. Without a connected service nothing happens.
     */
    private void shareComposite(WechatCompositeInfo info) throws RemoteException {
        int templateId = info.getTemplateId();
        if (compositeService != null) {
            String data = compositeService.getWebInfo();
            CompositeShareTemplate template = TextUtils.isEmpty(data)
                    ? null : new Gson().fromJson(data, CompositeShareTemplate.class);
            if (template == null || template.getVersionId() != templateId) {
                ApiClient.getService().getWechatCompositeInfo(templateId)
                        .compose(RxSchedulers.ioMainTransformer())
                        .subscribe(ArticleShareTemplateCallback.create(
                                this,
                                templateId,
                                info
                                ),
                                new SafeErrorAction(ArticleErrorCallback.create(this))
                        );
            } else {
                shareTemplate(template, info);
            }
        }
    }

    /**
     * A failed response, or one without a template, shows a toast instead of sharing.
     */
    final void onTemplateLoaded(int templateId, WechatCompositeInfo info, ShareTemplateResponse response) {
        if (response != null && response.isSuccessful()) {
            CompositeShareTemplate template = response.getShareTemplate();
            if (template != null) {
                // save info to local
                template.setVersionId(templateId);
                try {
                    // A RemoteException here is only logged; the share continues with the fetched
                    // template.
                    compositeService.callWeb(templateId, new Gson().toJson(template));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                shareTemplate(template, info);
            } else {
                ToastUtils.showToastAsync(this, "分享失败");
            }
        } else {
            ToastUtils.showToastAsync(this, "分享失败");
        }
    }

    /**
     * Logs the error and shows a toast; shareCallback is not answered here.
     */
    void onShareError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showToastAsync(this, "分享失败");
    }

    /**
     * ShareImageComposer builds the image from the template and the composite URL and reports to
     * ArticleImageResultCallback, which also holds info.
     */
    private void shareTemplate(CompositeShareTemplate template, WechatCompositeInfo info) {
        new ShareImageComposer().generateShareImage(
                template, info.getCompositeUrl(),
                ArticleImageResultCallback.create(this, info)
        );
    }

    /**
     * Builds the share object from info. The user's avatar, when set, becomes the image URL; a
     * non-empty imagePath selects type 3 with that image, otherwise type 0. After the share
     * starts, the page is answered.
     */
    void shareCompositeImage(WechatCompositeInfo info, String imagePath) {
        ShareObject.Builder shareObjectBuilder = new ShareObject.Builder()
                .setTitle(info.getTitle())
                .setDesc(info.getDescription())
                .setLinkUrl(info.getCompositeUrl())
                .setEvent(info.getUmengEvent())
                .setChannelShareType(info.getChannelShareType())
                .setChannelShareContent(info.getChannelShareContent());

        // set avatar image
        if (UserCache.getInstance().getUser() != null) {
            String avatarUrl = UserCache.getInstance().getUser().AvatarURL;
            if (!TextUtils.isEmpty(avatarUrl)) {
                shareObjectBuilder.setImageUrl(avatarUrl);
            }
        }

        // use image style when a composite image is available
        if (!TextUtils.isEmpty(imagePath)) {
            shareObjectBuilder.setType(3).setImagePath(imagePath);
        } else {
            shareObjectBuilder.setType(0);
        }
        shareObject(shareObjectBuilder.build());
        notifyShareDone();
    }

    /**
     * Chooses the URL in order: the deep-link flag with an articleId string, then a non-zero
     * extra_article_id, then extra_article_url. Only the last may mark the page internal and hide
     * the share menu, and external URLs are loaded without headers. A null intent loads nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            // handle deep link
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                // load url
                String articleId = getIntent().getExtras().getString("articleId");
                if (!TextUtils.isEmpty(articleId) && mWebView != null) {
                    mWebView.loadUrl(WebUrlUtils.getArticleUrl(articleId), headers);
                }
                return;
            }

            // extra article id
            int articleId = intent.getIntExtra("extra_article_id", 0);
            // 0 is the default when the extra is absent, so an article id of 0 falls through to
            // the URL extra.
            if (articleId != 0) {
                // load url
                if (mWebView != null) {
                    mWebView.loadUrl(WebUrlUtils.getArticleUrl(String.valueOf(articleId)), headers);
                }
            } else {
                // extra url
                articleUrl = intent.getStringExtra("extra_article_url");

                // site pages prepare their own share content
                if (articleUrl != null && (articleUrl.startsWith("http://site.example/")
                        || articleUrl.startsWith(UrlConstants.SITE_BASE_URL))) {
                    isInternalPage = true;
                    // Privacy and about pages are matched exactly and launch report pages by
                    // substring; all of them get no share menu.
                    if (articleUrl.equals(UrlConstants.PRIVACY_API_URL)
                            || articleUrl.equals("http://site.example/privacy/")
                            || articleUrl.equals(UrlConstants.ABOUT_API_URL)
                            || articleUrl.equals("http://site.example/about/")
                            || articleUrl.contains(UrlConstants.LAUNCH_REPORT_API_URL)
                            || articleUrl.contains("http://site.example/launch_report/")) {
                        // set share disabled
                        setShareMenuVisible(false);
                    }
                }

                trackPage(articleUrl);
                if (!TextUtils.isEmpty(articleUrl) && mWebView != null) {
                    if (isInternalPage) {
                        mWebView.loadUrl(articleUrl, headers);
                    } else {
                        mWebView.loadUrl(articleUrl);
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The same URL list as in handleIntent is checked again once the menu exists; the two
        // lists must be kept in step.
        if (!TextUtils.isEmpty(articleUrl)
                && (articleUrl.equals(UrlConstants.PRIVACY_API_URL)
                || articleUrl.equals("http://site.example/privacy/")
                || articleUrl.equals(UrlConstants.ABOUT_API_URL)
                || articleUrl.equals("http://site.example/about/")
                || articleUrl.contains(UrlConstants.LAUNCH_REPORT_API_URL)
                || articleUrl.contains("http://site.example/launch_report/"))) {
            // set share disabled
            setShareMenuVisible(false);
        }

        // Returning true lets the menu be displayed.
        return true;
    }

    @NeedsPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveCapture() {
        if (mWebView != null) {
            new ScreenshotShareTask(null, mWebView, ArticleLocalCaptureCallback.create(this)).execute(true);
        }
    }

    @OnPermissionDenied("android.permission.WRITE_EXTERNAL_STORAGE")
    void saveCaptureFallback() {
        if (mWebView != null) {
            new ScreenshotShareTask(null, mWebView, ArticleWeiboCaptureCallback.create(this)).execute(false);
        }
    }

    /**
     * Stores a non-empty path as the Weibo path when needCropWeibo is set, else as the local path;
     * an empty path stores nothing but still answers the page. Results arriving while shareInfo is
     * null are dropped without a reply.
     */
    final void onLocalCaptureReady(String localCapturePath) {
        if (shareInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(localCapturePath)) {
            if (needCropWeibo) {
                weiboCapturePath = localCapturePath;
            } else {
                this.localCapturePath = localCapturePath;
            }
        }

        notifyShareDone();
    }

    /**
     * Routes by needCropWeibo like onLocalCaptureReady, except that an empty path is stored too,
     * replacing the earlier value.
     */
    final void onWeiboCaptureReady(String weiboCapturePath) {
        if (shareInfo == null) {
            return;
        }

        if (needCropWeibo) {
            this.weiboCapturePath = weiboCapturePath;
        } else {
            localCapturePath = weiboCapturePath;
        }

        notifyShareDone();
    }

    private void showCaptureLoading() {
        // The flag makes repeated calls start the overlay only once.
        if (!isCapturing) {
            isCapturing = true;
            captureLoading.setVisibility(View.VISIBLE);
            captureLoading.startLoading();
        }
    }

    private void hideCaptureLoading() {
        // Resets the flag and pauses the loader; the view's visibility is left unchanged.
        isCapturing = false;
        captureLoading.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can act on the grant result.
        StoragePermissionHelper.onPermissionResult(ArticleActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onShareClicked() {
        // Ignored while the capture overlay runs. External pages share the current title and URL
        // as a type 0 link; site pages receive prepareSharePage instead.
        if (!isCapturing && mWebView != null) {
            if (!isInternalPage) {
                // share url
                ShareObject object = new ShareObject.Builder()
                        .setType(0)
                        .setTitle(mWebView.getTitle())
                        .setLinkUrl(mWebView.getUrl())
                        .build();

                shareObject(object);
            } else {
                mWebView.callHandler("prepareSharePage", null, null);
            }
        }
    }

    private void shareObject(ShareObject object) {
        // Closes the loading dialog, starts the share activity from
        // ActivityRouter.getLimitShareIntent and pauses the capture overlay, so each share also
        // ends a running capture state.
        dismissLoading();
        startActivity(ActivityRouter.getLimitShareIntent(this, object));
        hideCaptureLoading();
    }

    private void notifyShareDone() {
        // Clearing after the reply makes further calls no-ops until a new bridge call stores
        // another callback.
        if (shareCallback != null) {
            shareCallback.onResponse("share done");
            shareCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        // unbind service
        unbindCompositeService();
        // The service binding made in onCreate is released before the base class is torn down.
        super.onDestroy();
    }

    private void bindCompositeService() {
        // bind composite service
        Intent intent = new Intent(this, WebCompositeService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindCompositeService() {
        unbindService(serviceConnection);
    }

    /**
     * compositeService stays null until onServiceConnected arrives after onCreate, and becomes
     * null again after a disconnect; composite shares in those windows do nothing.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            compositeService = IWebComposite.IWebCompositeStub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            compositeService = null;
        }
    };
}
