/*
 * Receives the string result of a screenshot share task and passes it unchanged to
 * onWeiboCaptureReady on the activity bound by create, keeping the Weibo path separate from the
 * local-capture path.
 */
package com.belvono.starcity.ui.web;

import com.belvono.starcity.ui.web.config.ScreenshotShareTask;

final class ArticleWeiboCaptureCallback implements ScreenshotShareTask.ShareCallback {
    private final ArticleActivity activity;

    private ArticleWeiboCaptureCallback(ArticleActivity articleActivity) {
        this.activity = articleActivity;
    }

    public static ScreenshotShareTask.ShareCallback create(ArticleActivity articleActivity) {
        return new ArticleWeiboCaptureCallback(articleActivity);
    }

    @Override
    public void onResult(String result) {
        this.activity.onWeiboCaptureReady(result);
    }
}
