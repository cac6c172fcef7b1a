/*
 * Screenshot-task callback used after storage permission is denied; the task runs with false, and
 * the path it reports goes to shareCapturedImage, which shares with an image only when that path
 * is non-empty.
 */
package com.belvono.starcity.ui.transit.dialog;

import com.belvono.starcity.ui.web.config.ScreenshotShareTask;

final class ShareWithoutCaptureCallback implements ScreenshotShareTask.ShareCallback {
  private final SimpleCompositeDialogFragment fragment;

  private ShareWithoutCaptureCallback(SimpleCompositeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static ScreenshotShareTask.ShareCallback of(SimpleCompositeDialogFragment fragment) {
    return new ShareWithoutCaptureCallback(fragment);
  }

  @Override
  public void onResult(String s) {
    fragment.shareCapturedImage(s);
  }
}
