/*
 * Shows a composite report in a dialog web view and drives sharing from it. On view creation it
 * sets up the web view, fetches the composite by id, and loads the report HTML from a patched
 * local file or the bundled asset; the fetched JSON reaches the page through the
 * "getSimpleComposite" bridge handler. Tapping share calls the page's "prepareSharePage", and
 * share info comes back through "sharePage". When that info asks for a cropped image, a storage
 * permission check gates a web view screenshot whose path is stored on shareInfo before the share
 * activity starts and the page hears "share done".
 */
package com.belvono.starcity.ui.transit.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.cache.WebPatchManager;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.web.ShareInfo;
import com.belvono.starcity.ui.common.BaseDialogFragment;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.web.config.ScreenshotShareTask;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.jsbridge.AssetReader;
import com.belvono.starcity.ui.web.jsbridge.JsBridgeWebViewClient;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;
import com.belvono.starcity.ui.web.view.MyWebView;
import com.belvono.starcity.util.MediaFileUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import im.actor.runtime.markdown.Patterns;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.ResponseBody;

@Deprecated
@RuntimePermissions
public class SimpleCompositeDialogFragment extends BaseDialogFragment
        implements UrlConstants {

    /**
     * Argument key for the composite id; newInstance writes it and onCreate reads it back,
     * defaulting to -1.
     */
    public static final String EXTRA_COMPOSITE_ID = "extra_composite_id";
    /**
     * -1 means no composite; loadCompositeData and openFullComposite both skip their work in that
     * case.
     */
    private int compositeId = -1;

    @BindView(R.id.web_view)
    MyWebView mWebView;

    private Unbinder unbinder;

    /**
     * Set by the web view client's onPageFinished; share() will not call into the page until it is
     * true.
     */
    private boolean pageLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when the fragment is created without newInstance, which leaves
        // compositeId at -1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            compositeId = bundle.getInt(EXTRA_COMPOSITE_ID, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_simple_composite, container, false);
        // Binding has to come before loadContent, which uses mWebView; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Runs on every view creation, so a recreated view refetches the composite and reloads the
        // page.
        loadContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    public static SimpleCompositeDialogFragment newInstance(int compositeId) {
        SimpleCompositeDialogFragment fragment = new SimpleCompositeDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_COMPOSITE_ID, compositeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The web view client and bridge handler are installed before any HTML loads, and the
     * asynchronous fetch starts before the page is chosen. On KitKat and later a patched file wins
     * if it yields text; otherwise, or if reading fails, the bundled asset is used. Below KitKat
     * the asset loads only when the QbSdk core is initialised; if not, no page is loaded at all.
     */
    private void loadContent() {
        setupWebView();
        loadCompositeData();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = WebPatchManager.getInstance().getWebFile("simple-composite-report.html");
            if (file != null) {
                if (loadLocalHtml(file)) {
                    return;
                }
            }
        } else {
            if (!QbSdk.isTbsCoreInited()) {
                return;
            }
        }

        String html = AssetReader.readAsset(getContext(), "web/simple-composite-report.html");
        if (html != null) {
            // The asset folder as base URL lets relative links in the bundled page resolve against
            // the asset web directory.
            mWebView.loadDataWithBaseURL("file:///android_asset/web/", html, "text/html; charset=UTF-8", "UTF-8", "");
        }
    }

    private void setupWebView() {
        // If dp(50) is 150 px on a 1080 px wide screen, width is 930 and the height becomes
        // (int)(930 * 1.5) = 1395 px; the layout width itself stays MATCH_PARENT.
        int width = Screen.getWidth() - Screen.dp(50.f);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 1.5f)));
        mWebView.setBackgroundColor(Color.BLACK);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new JsBridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if ("starcity://app.example/back".equals(url)) {
                        SimpleCompositeDialogFragment.this.dismiss();
                        return true;
                    }
                    Matcher matcher = Patterns.WEB_URL_START.matcher(url);
                    if (matcher.matches()) {
                        if (isSiteUrl(url)) {
                            Map<String, String> header = ApiClient.getHeaders();
                            view.loadUrl(url, header);
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    } else {
                        if (ActivityRouter.openStarcityUrl(getContext(), url)) {
                            return true;
                        }
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Any finished page sets this, including pages navigated to later inside the
                // dialog.
                pageLoaded = true;
            }
        });

        // Page-side calls to "sharePage" route to handleShare with the JSON payload and the reply
        // callback.
        mWebView.registerHandler("sharePage", SharePageCallback.of(this));
    }

    /**
     * Compares hosts ignoring case; a null host on either side yields false, so headers are
     * attached only for a definite match.
     */
    private static boolean isSiteUrl(String url) {
        String host = Uri.parse(url).getHost();
        String siteHost = Uri.parse(UrlConstants.SITE_BASE_URL).getHost();
        return host != null && siteHost != null && host.equalsIgnoreCase(siteHost);
    }

    /**
     * State for one share round: handleShare fills shareInfo and both capture callbacks read it; a
     * later share request replaces it.
     */
    private ShareInfo shareInfo;
    /**
     * Kept until notifyShareDone replies and clears it, so each stored callback gets at most one
     * "share done".
     */
    private ResponseCallback shareCallback;

    /**
     * Empty JSON, or JSON that parses to null, stores the callback but never replies.
     * Cropped-image shares go through permission and capture; others share at once.
     */
    final void handleShare(String jsonString, ResponseCallback callback) {
        this.shareCallback = callback;

        if (!TextUtils.isEmpty(jsonString)) {
            final Gson gson = new Gson();
            shareInfo = gson.fromJson(jsonString, ShareInfo.class);
            if (shareInfo != null) {
                if (shareInfo.isCropImg()) {
                    // Handler() binds to this thread's looper, so the permission request runs 200
                    // ms later instead of inside the bridge call.
                    Handler handler = new Handler();
                    handler.postDelayed(PermissionRequestRunnable.of(this), 200);
                } else {
                    startShare(shareInfo.getShareObject());
                }
            }
        }
    }

    /**
     * StoragePermissionHelper captures at once when permission is already held, or requests it,
     * and then the result returns through onRequestPermissionsResult.
     */
    final void requestStoragePermission() {
        try {
            StoragePermissionHelper.requestWithPermission(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void captureSharePage() {
        // execute(true) captures the web view; the resulting path arrives at onCaptureFinished
        // through CaptureCallback.
        ScreenshotShareTask task = new ScreenshotShareTask(getContext(), mWebView, CaptureCallback.of(this));
        task.execute(true);
    }

    /**
     * An empty path still shares, just without a local image; a null shareInfo means no share is
     * pending and the call does nothing.
     */
    final void onCaptureFinished(String path) {
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(path)) {
                shareInfo.setLocalCapturePath(path);
            }
            startShare(shareInfo.getShareObject());
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        // Runs the same task with false and sends its result to shareCapturedImage, so a denied
        // permission still ends in a share.
        ScreenshotShareTask task = new ScreenshotShareTask(getContext(), mWebView, ShareWithoutCaptureCallback.of(this));
        task.execute(false);
    }


    /**
     * Behaves like onCaptureFinished: a non-empty path is attached, then sharing starts.
     */
    void shareCapturedImage(String path) {
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(path)) {
                shareInfo.setLocalCapturePath(path);
            }
            startShare(shareInfo.getShareObject());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted storage request captures the page and a denied one shares without capture; the
        // helper ignores other request codes.
        StoragePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * With no context nothing starts and the page gets no reply. The page is told "share done"
     * right after the share screen is launched, not when the user finishes sharing.
     */
    private void startShare(ShareObject shareObject) {
        Context context = getContext();
        if (context != null) {
            Intent intent = ActivityRouter.getLimitShareIntent(context, shareObject);
            startActivity(intent);
            notifyShareDone();
        }
    }

    private void notifyShareDone() {
        if (shareCallback != null) {
            shareCallback.onResponse("share done");
            shareCallback = null;
        }
    }


    /**
     * Returns true only when the file yields non-empty text; read errors are printed and return
     * false so loadContent falls back to the asset. The base URL is the file's folder with a
     * trailing slash, so relative paths in the patched page resolve next to it.
     */
    private boolean loadLocalHtml(File file) {
        try {
            InputStream inputStream = new FileInputStream(file);
            String html = MediaFileUtils.readAllText(inputStream);

            if (!TextUtils.isEmpty(html)) {
                String baseUVal = Uri.fromFile(file.getParentFile()).toString();
                if (!baseUVal.endsWith("/")) {
                    baseUVal += "/";
                }

                mWebView.loadDataWithBaseURL(baseUVal, html, "text/html; charset=UTF-8", "UTF-8", "");

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void loadCompositeData() {
        if (compositeId != -1) {
            // Success goes to onCompositeLoaded through ResponseAction; failures only print their
            // stack trace and leave the page without data.
            ApiClient.getService().getSimpleComposite(compositeId)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(ResponseAction.of(this), new SafeErrorAction(PrintErrorAction.instance()));
        }
    }

    final void onCompositeLoaded(ResponseBody responseBody) {
        try {
            Gson gson = new Gson();
            // ResponseBody.string() reads and consumes the whole body, so it can be called only
            // once.
            String jsonString = responseBody.string();

            // Only the "SimpleComposite" entry is re-serialised and sent to the page; a missing
            // key sends JSON null. Any parse failure is printed, and the web view's visibility is
            // then left unchanged.
            Map<String, Object> json = gson.fromJson(jsonString, Map.class);
            final Object compositeModel = json.get("SimpleComposite");
            mWebView.callHandler("getSimpleComposite", new Gson().toJson(compositeModel), null);
            mWebView.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_full_composite, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_full_composite:
                openFullComposite();
                break;
            default:
                break;
        }
    }

    private void share() {
        // Until the page has finished loading, only a wait toast is shown and the page is not
        // called.
        if (!pageLoaded) {
            ToastUtils.showToastAsync(getContext(), "页面加载中，请稍后");
        } else if (mWebView != null) {
            mWebView.callHandler("prepareSharePage", null, null);
        }
    }

    public void openFullComposite() {
        // Needs both a cached user and a real composite id, otherwise the tap does nothing.
        // Example: user 42 and composite 7 give the site base URL followed by "synastry/42/7".
        User user = UserCache.getInstance().getUser();
        if (user != null && compositeId != -1) {
            String url = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL, user.Id, compositeId);
            Intent intent = ActivityRouter.getArticleIntent(getContext(), url);
            getContext().startActivity(intent);
        }
    }
}
