/*
 * Screenshot task callback used when storage permission is denied and the task runs with false; it
 * forwards whatever path is reported to shareWithoutCapturePath, which attaches the path only if
 * it is non-empty.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.ui.web.config.ScreenshotShareTask;

final class ShareWithoutCaptureCallback implements ScreenshotShareTask.ShareCallback {

    private final TemplateWebActivity activity;

    private ShareWithoutCaptureCallback(TemplateWebActivity activity) {
        this.activity = activity;
    }

    public static ScreenshotShareTask.ShareCallback of(TemplateWebActivity activity) {
        return new ShareWithoutCaptureCallback(activity);
    }

    @Override
    public void onResult(String capturePath) {
        activity.shareWithoutCapturePath(capturePath);
    }
}
