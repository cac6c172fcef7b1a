/*
 * Loads the fate, vote and live-composite web pages and supplies each one with JSON fetched from
 * the server. Every show method first starts its data request, then loads HTML. From KITKAT up, it
 * tries a patched file from WebPatchManager and falls back to the bundled asset. Below KITKAT, it
 * loads nothing until the TBS core is initialised. Fetched JSON and the composite id arrive
 * independently: pendingData and pendingId keep whichever comes first, and view.updateWebData
 * fires once both are present, after which both are cleared. Vote results take a separate path
 * that goes straight to showVoteResult.
 */
package com.belvono.starcity.ui.web.template;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.WebPatchManager;
import com.belvono.starcity.model.request.LiveRankRequest;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.ui.web.jsbridge.AssetReader;
import com.belvono.starcity.util.MediaFileUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

public class TemplatePresenterImpl implements UrlConstants, TemplateWebContract.Presenter {

    private TemplateWebContract.View view;
    /**
     * JSON from the latest handleWebData call, held until a nonzero id is known. Null or empty
     * means nothing is waiting; a newer response replaces an unsent one.
     */
    private String pendingData;
    /**
     * Id from setCompositeId, where 0 means no id yet, so an id of 0 can never trigger an update.
     */
    private int pendingId;

    TemplatePresenterImpl(final TemplateWebContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void showFatePage(Context ctx) {
        // The request starts before the HTML loads, so data may arrive before or after the page;
        // the pending fields cover either order.
        fetchFateData();

        // A patched fate.html wins only if it reads as non-empty text; otherwise control falls
        // through to the bundled asset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = WebPatchManager.getInstance().getWebFile("fate.html");
            if (file != null) {
                if (tryLoadLocalHtml(file)) {
                    return;
                }
            }
        } else {
            // Below KITKAT, if the TBS core is not ready no page is shown, although the data
            // request has already been sent.
            if (!QbSdk.isTbsCoreInited()) {
                return;
            }
        }

        String html = AssetReader.readAsset(ctx, "web/fate.html");
        if (html != null) {
            // This base URL lets relative links in the page resolve against the bundled web
            // folder.
            String baseUrl = "file:///android_asset/web/";
            // If readAsset returns null, no web view is started and no error is shown.
            view.startWebView(baseUrl, html);
        }
    }

    @Override
    public void showVotePage(Context ctx, int voteId) {
        // voteId widens from int to long for fetchVoteData.
        fetchVoteData(voteId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = WebPatchManager.getInstance().getWebFile("vote.html");
            if (file != null) {
                if (tryLoadLocalHtml(file)) {
                    return;
                }
            }
        } else {
            if (!QbSdk.isTbsCoreInited()) {
                return;
            }
        }

        String html = AssetReader.readAsset(ctx, "web/vote.html");
        if (html != null) {
            String baseUrl = "file:///android_asset/web/";
            view.startWebView(baseUrl, html);
        }
    }

    @Override
    public void showLiveCompositePage(Context ctx, int id) {
        // Same load order as showFatePage, but with live-composite.html and the live synastry
        // request.
        fetchLiveSynastryData(id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File file = WebPatchManager.getInstance().getWebFile("live-composite.html");
            if (file != null) {
                if (tryLoadLocalHtml(file)) {
                    return;
                }
            }
        } else {
            if (!QbSdk.isTbsCoreInited()) {
                return;
            }
        }

        String html = AssetReader.readAsset(ctx, "web/live-composite.html");
        if (html != null) {
            String baseUrl = "file:///android_asset/web/";
            view.startWebView(baseUrl, html);
        }
    }

    /**
     * Hits the same endpoint as fetchVoteData, but the result goes to handleVoteResult instead of
     * the pending hand-off.
     */
    @Override
    public void loadVoteResult(Context ctx, int voteId) {
        ApiClient.getService().getWebVoteData(voteId)
                .compose(RxSchedulers.<ResponseBody>ioMainTransformer())
                .subscribe(VoteResultAction.create(this),
                        new SafeErrorAction(VoteResultErrorAction.create(this)));
    }

    /**
     * Round-trips the body through a Map to reserialize the JSON. On any read or parse failure
     * json stays null, so the view still gets a showVoteResult call, with null.
     */
    void handleVoteResult(ResponseBody body) {
        String json = null;
        try {
            Map map = new Gson().fromJson(body.string(), Map.class);
            json = new Gson().toJson(map);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        view.showVoteResult(json);
    }

    /**
     * Error path for loadVoteResult: it reports null through showVoteResult instead of showing the
     * error view.
     */
    void showVoteError(Throwable e) {
        e.printStackTrace();
        view.showVoteResult(null);
    }

    /**
     * Returns true only when the file reads to non-empty text and the web view has been started.
     * Read errors are logged and give false, so the caller falls back to the asset.
     */
    private boolean tryLoadLocalHtml(File file) {
        boolean ok = false;
        try {
            String html = MediaFileUtils.readAllText(new FileInputStream(file));
            if (!TextUtils.isEmpty(html)) {
                String baseUrl = Uri.fromFile(file.getParentFile()).toString();
                if (!baseUrl.endsWith("/")) {
                    baseUrl += "/";
                }
                view.startWebView(baseUrl, html);
                ok = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    @Override
    public void fetchFateData() {
        ApiClient.getService().getWebFateData()
                .compose(RxSchedulers.<ResponseBody>ioMainTransformer())
                .subscribe(FateDataAction.create(this),
                        new SafeErrorAction(FateErrorAction.create(this)));
    }

    @Override
    public void fetchVoteData(long voteId) {
        ApiClient.getService().getWebVoteData(voteId)
                .compose(RxSchedulers.<ResponseBody>ioMainTransformer())
                .subscribe(VoteDataAction.create(this),
                        new SafeErrorAction(VoteDataErrorAction.create(this)));
    }

    @Override
    public void fetchLiveSynastryData(int id) {
        LiveRankRequest liveRankRequest = new LiveRankRequest(id);
        ApiClient.getService().getWebLiveSynastryData(liveRankRequest)
                .compose(RxSchedulers.<ResponseBody>ioMainTransformer())
                .subscribe(LiveDataAction.create(this),
                        new SafeErrorAction(LiveDataErrorAction.create(this)));
    }

    @Override
    public void setCompositeId(int id) {
        // An id of 0 is ignored and never overwrites a stored id.
        if (id != 0) {
            pendingId = id;

            // If data is already waiting, it is delivered now and both fields are cleared, so the
            // next pair starts fresh.
            if (!TextUtils.isEmpty(pendingData)) {
                view.updateWebData(id, pendingData);
                pendingData = null;
                pendingId = 0;
            }
        }
    }

    /**
     * 加载网页的异步响应
     */
    void handleWebData(ResponseBody body) {
        try {
            Map map = new Gson().fromJson(body.string(), Map.class);
            // A response with a SimpleCompositInfoList key sends only that list, and a null list
            // becomes [] so the page still gets an array. Any other response is sent whole.
            if (map.containsKey("SimpleCompositInfoList")) {
                Object object = map.get("SimpleCompositInfoList");
                if (object != null) {
                    pendingData = new Gson().toJson(object);
                } else {
                    pendingData = new Gson().toJson(new ArrayList());
                }
            } else {
                pendingData = new Gson().toJson(map);
            }

            // Delivers only once setCompositeId has supplied a nonzero id; otherwise the JSON
            // waits in pendingData.
            if (pendingId != 0 && !TextUtils.isEmpty(pendingData)) {
                view.updateWebData(pendingId, pendingData);
                pendingData = null;
                pendingId = 0;
            }
        } catch (Throwable e) {
            // Any read or parse failure, including a null map from an empty body, ends in the
            // error view.
            handleFetchError(e);
        }
    }

    /**
     * Shared error path for all three page-data requests: it logs the error, then shows the error
     * view.
     */
    void handleFetchError(Throwable error) {
        error.printStackTrace();
        view.showErrorView();
    }
}
