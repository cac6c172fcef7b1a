/*
 * Adapts the screenshot task's result callback to the dialog fragment by passing the saved capture
 * path to onCaptureFinished, which attaches it to the pending share and starts sharing.
 */
package com.belvono.starcity.ui.transit.dialog;

import com.belvono.starcity.ui.web.config.ScreenshotShareTask;

final class CaptureCallback implements ScreenshotShareTask.ShareCallback {
    private final SimpleCompositeDialogFragment fragment;

    private CaptureCallback(SimpleCompositeDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static ScreenshotShareTask.ShareCallback of(SimpleCompositeDialogFragment fragment) {
        return new CaptureCallback(fragment);
    } @Override
    public void onResult(String s) {
        fragment.onCaptureFinished(s);
    }
}
