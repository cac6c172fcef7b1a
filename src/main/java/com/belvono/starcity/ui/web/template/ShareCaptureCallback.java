/*
 * Screenshot task callback that hands the capture path to
 * TemplateWebActivity.shareWithCapturePath; it is used once storage permission is granted, when
 * the task runs with true.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.ui.web.config.ScreenshotShareTask;

final class ShareCaptureCallback implements ScreenshotShareTask.ShareCallback {

    private final TemplateWebActivity activity;

    private ShareCaptureCallback(TemplateWebActivity activity) {
        this.activity = activity;
    }

    public static ScreenshotShareTask.ShareCallback of(TemplateWebActivity activity) {
        return new ShareCaptureCallback(activity);
    }

    @Override
    public void onResult(String capturePath) {
        activity.shareWithCapturePath(capturePath);
    }
}
