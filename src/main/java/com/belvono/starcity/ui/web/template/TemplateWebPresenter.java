/*
 * Shows template pages in the view and feeds them JSON fetched from the server. Each show method
 * starts its data request first, then loads a downloaded template file or falls back to the
 * bundled asset. Page load and fetch can finish in either order, so the JSON waits in
 * mWebUpdateData and the finished page type in mWebFinishedType until both exist, then
 * updateWebData runs once and both are cleared. Failures show the view's error screen, while
 * loadVoteResult reports straight to showVoteResult.
 */
package com.belvono.starcity.ui.web.template;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.request.LiveRankRequest;
import com.belvono.starcity.persistence.AppWebContext;
import com.belvono.starcity.ui.web.jsbridge.AssetReader;
import com.belvono.starcity.ui.web.util.WebConstant;
import com.belvono.starcity.util.FileUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

public class TemplateWebPresenter implements TemplateWebContract.Presenter, WebConstant {

    private TemplateWebContract.View mTemplateView;

    /**
     * Serialised JSON from the latest successful fetch, waiting for a page to finish; null once
     * delivered, and overwritten by any newer response before that.
     */
    private String mWebUpdateData;
    /**
     * Page type passed to setCompositeId, with zero meaning no finished page is waiting for data.
     */
    private int mWebFinishedType;

    public TemplateWebPresenter(TemplateWebContract.View templateView) {
        mTemplateView = templateView;
    }

    @Override
    public void start() {

    }

    @Override
    public void showFatePage(Context context) {
        // Started before the page so the two can finish in any order; the response stays buffered
        // until setCompositeId reports a finished page.
        fetchFateData();
        // Prefer the downloaded template; below API 19 the bundled one needs the X5 core
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File templateFile = AppWebContext.sharedContext().getTemplateFile("fate.html");
            if (templateFile != null && startWebViewWithData(templateFile)) {
                return;
            }
        } else {
            if (!QbSdk.isTbsCoreInited()) {
                // Returning here shows no page at all, yet the fetch above still runs and may
                // later show the error view.
                return;
            }
        }

        // Reached when the downloaded template is missing, unreadable or empty; if the asset can't
        // be read either, no page loads.
        String text = AssetReader.readAsset(context, "web/fate.html");
        if (text != null) {
            mTemplateView.startWebView("file:///android_asset/web/", text);
        }
    }

    @Override
    public void showVotePage(Context context, int voteArticleId) {
        fetchVoteData(voteArticleId);
        // Same template choice as showFatePage, using vote.html and the article's vote data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File templateFile = AppWebContext.sharedContext().getTemplateFile("vote.html");
            if (templateFile != null && startWebViewWithData(templateFile)) {
                return;
            }
        } else {
            if (!QbSdk.isTbsCoreInited()) {
                return;
            }
        }

        String text = AssetReader.readAsset(context, "web/vote.html");
        if (text != null) {
            mTemplateView.startWebView("file:///android_asset/web/", text);
        }
    }

    @Override
    public void showLiveCompositePage(Context context, int liveId) {
        // Same flow again; this page's response is reduced to its SimpleCompositInfoList in
        // onResponseSuccess.
        fetchLiveSynastryData(liveId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File templateFile = AppWebContext.sharedContext().getTemplateFile("live-composite.html");
            if (templateFile != null && startWebViewWithData(templateFile)) {
                return;
            }
        } else {
            if (!QbSdk.isTbsCoreInited()) {
                return;
            }
        }

        String text = AssetReader.readAsset(context, "web/live-composite.html");
        if (text != null) {
            mTemplateView.startWebView("file:///android_asset/web/", text);
        }
    }

    @Override
    public void loadVoteResult(Context context, int voteArticleId) {
        // Parses and re-serialises the body through a Map and hands it straight to showVoteResult,
        // without the buffering used by fetchVoteData; a read or parse exception leaves data null.
        ApiClient.init().getWebVoteData(voteArticleId)
                .compose(RxSchedulers.io_main())
                .subscribe((ResponseBody r) -> {
                    String data = null;
                    try {
                        Map map = new Gson().fromJson(r.string(), Map.class);
                        data = new Gson().toJson(map);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    mTemplateView.showVoteResult(data);
                }, new ErrorAction(t -> {
                    t.printStackTrace();
                    mTemplateView.showVoteResult(null);
                }));
    }

    /**
     * Loads the template's text with its own directory as the base URL, so relative links resolve
     * against the downloaded files; a false return for empty content or any exception tells the
     * caller to use the asset.
     */
    private boolean startWebViewWithData(File templateFile) {
        try {
            String htmlText = FileUtil.convertStreamToString(new FileInputStream(templateFile));
            if (!TextUtils.isEmpty(htmlText)) {
                String baseURLString = Uri.fromFile(templateFile.getParentFile()).toString();
                if (!baseURLString.endsWith("/")) {
                    baseURLString = baseURLString + "/";
                }
                mTemplateView.startWebView(baseURLString, htmlText);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void fetchFateData() {
        ApiClient.init().getWebFateData()
                             .compose(RxSchedulers.io_main())
                             .subscribe((ResponseBody r) -> onResponseSuccess(r),
                                        new ErrorAction(t -> onErrorResponse(t)));
    }

    @Override
    public void fetchVoteData(long articleId) {
        ApiClient.init().getWebVoteData(articleId)
                             .compose(RxSchedulers.io_main())
                             .subscribe((ResponseBody r) -> onResponseSuccess(r),
                                        new ErrorAction(t -> onErrorResponse(t)));
    }

    @Override
    public void fetchLiveSynastryData(int liveId) {
        ApiClient.init().getWebLiveSynastryData(new LiveRankRequest(liveId))
                             .compose(RxSchedulers.io_main())
                             .subscribe((ResponseBody r) -> onResponseSuccess(r),
                                        new ErrorAction(t -> onErrorResponse(t)));
    }

    // The page and the data may finish in either order; whichever comes last pushes the data
    @Override
    public void setCompositeId(int type) {
        // Zero is the no-page-waiting marker, so it is ignored rather than stored.
        if (type == 0) {
            return;
        }
        mWebFinishedType = type;
        // The data came first: push it now and reset both, so any later response waits for another
        // setCompositeId.
        if (!TextUtils.isEmpty(mWebUpdateData)) {
            mTemplateView.updateWebData(type, mWebUpdateData);
            mWebUpdateData = null;
            mWebFinishedType = 0;
        }
    }

    final void onResponseSuccess(ResponseBody r) {
        try {
            Map map = new Gson().fromJson(r.string(), Map.class);
            // The live composite page takes the list alone, "[]" for none.
            if (map != null && map.containsKey("SimpleCompositInfoList")) {
                Object list = map.get("SimpleCompositInfoList");
                mWebUpdateData = new Gson().toJson(list != null ? list : new ArrayList());
            } else {
                mWebUpdateData = new Gson().toJson(map);
            }
            // The page finished first: deliver at once and reset; otherwise the data stays
            // buffered for setCompositeId.
            if (mWebFinishedType != 0 && !TextUtils.isEmpty(mWebUpdateData)) {
                mTemplateView.updateWebData(mWebFinishedType, mWebUpdateData);
                mWebUpdateData = null;
                mWebFinishedType = 0;
            }
        } catch (Throwable e) {
            // Read and parse failures end in the same error view as a failed request.
            onErrorResponse(e);
        }
    }

    final void onErrorResponse(Throwable e) {
        e.printStackTrace();
        mTemplateView.showErrorView();
    }
}
