/*
 * Receives the string result of a screenshot share task and forwards it unchanged to the article
 * activity's onLocalCaptureReady; each instance is bound to one activity through create.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.ui.web.config.ScreenshotShareTask;

final class ArticleLocalCaptureCallback implements ScreenshotShareTask.ShareCallback {
    private final ArticleActivity activity;

    private ArticleLocalCaptureCallback(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static ScreenshotShareTask.ShareCallback create(ArticleActivity articleActivity) {
        return new ArticleLocalCaptureCallback(articleActivity);
    }

    @Override
    public void onResult(String result) {
        this.activity.onLocalCaptureReady(result);
    }
}
