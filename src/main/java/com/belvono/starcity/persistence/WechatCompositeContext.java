/*
 * Keeps one composite share template for a given version, held in memory and stored as JSON in
 * shared preferences, and fetches a new one from the server when the cached version does not
 * match. sharedContext() lazily builds the single instance and reads any stored template.
 * requestNewCompositeTemplate then either answers at once from that cache or subscribes to an
 * ApiClient request. A successful reply is stamped with the version, saved to both stores and
 * passed to the listener, while failures go to onError.
 */
package com.belvono.starcity.persistence;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.ShareTemplateResponse;
import com.belvono.starcity.model.web.CompositeShareTemplate;
import com.belvono.starcity.util.SharedPrefsUtil;

import rx.functions.Action1;

public class WechatCompositeContext {

    /**
     * Null until the first sharedContext() call creates it.
     */
    private static WechatCompositeContext sharedContext;
    /**
     * Last template read from preferences or saved after a fetch; stays null while nothing has
     * been stored.
     */
    private CompositeShareTemplate shareTemplateInfo;

    /**
     * Preference key shared by load and save, so both must use this same value.
     */
    private static final String COMPOSITE_INFO_KEY = "composite_info";

    /**
     * The stored template is read only on first creation, so later calls reuse the in-memory copy.
     */
    public static WechatCompositeContext sharedContext() {
        if (sharedContext == null) {
            sharedContext = new WechatCompositeContext();
            sharedContext.loadCompositeInfo();
        }
        return sharedContext;
    }

    public void requestNewCompositeTemplate(int versionId, OnCompositeUpdateCompleteListener listener) {
        // Retries the preference read when nothing was found before, so a template saved since
        // then can still be picked up.
        if (shareTemplateInfo == null) {
            loadCompositeInfo();
        }

        // If already have composite template and match versionId
        if (shareTemplateInfo != null && shareTemplateInfo.getVersionId() == versionId) {
            // A match calls the listener synchronously with no network use; for example, cached
            // version 3 with request 3 completes here, while request 4 fetches.
            if (listener != null) {
                listener.onComplete(shareTemplateInfo);
            }
        } else {
            // The listener is called later, after the reply arrives; the old template stays cached
            // until a non-null one replaces it.
            ApiClient.init().getWechatCompositeInfo(versionId)
                    .compose(RxSchedulers.<ShareTemplateResponse>io_main())
                    .subscribe(new Action1<ShareTemplateResponse>() {
                        @Override
                        public void call(ShareTemplateResponse response) {
                            // A nonzero ErrorCode is reported to the listener through onError.
                            if (response.ErrorCode == 0) {
                                CompositeShareTemplate shareTemplate = response.getShareTemplate();
                                if (shareTemplate != null) {
                                    // Stamping the requested id makes the next call with the same
                                    // id hit the cache.
                                    shareTemplate.setVersionId(versionId);
                                    // Saving before notifying lets the listener and later calls
                                    // already see the new template.
                                    saveCompositeInfo(shareTemplate);

                                    if (listener != null) {
                                        listener.onComplete(shareTemplate);
                                    }
                                }
                                else {
                                    // ErrorCode zero without a template also counts as an error,
                                    // and the cache is left unchanged.
                                    if (listener != null) {
                                        listener.onError();
                                    }
                                }
                            } else if (listener != null) {
                                listener.onError();
                            }
                        }
                    }, new ErrorAction(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Request or delivery failures are printed, then reported through
                            // onError.
                            throwable.printStackTrace();
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }));
        }
    }

    /**
     * An empty or missing string leaves shareTemplateInfo as it was.
     */
    private void loadCompositeInfo() {
        String templateInfoJson = SharedPrefsUtil.getStringPreference(MyApplication.getInstance(), COMPOSITE_INFO_KEY);
        if (!TextUtils.isEmpty(templateInfoJson)) {
            shareTemplateInfo = new Gson().fromJson(templateInfoJson, CompositeShareTemplate.class);
        }
    }

    /**
     * Overwrites the single slot, so only one template is ever kept, whatever its version.
     */
    private void saveCompositeInfo(CompositeShareTemplate templateInfo) {
        shareTemplateInfo = templateInfo;
        SharedPrefsUtil.setStringPreference(MyApplication.getInstance(), COMPOSITE_INFO_KEY,
                new Gson().toJson(templateInfo));
    }

    /**
     * With a listener given, a request ends in onComplete or onError.
     */
    public interface OnCompositeUpdateCompleteListener {
        void onComplete(CompositeShareTemplate shareTemplate);
        void onError();
    }
}
