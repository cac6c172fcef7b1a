/*
 * Wraps the fragment's startCapture in a Runnable, so the capture can be posted or scheduled
 * wherever a Runnable is accepted.
 */
package com.belvono.starcity.ui.tab.home.dialog;

final class RetrogradeRunnable implements Runnable {
  private final RetrogradeDialogFragment fragment;

  private RetrogradeRunnable(RetrogradeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(RetrogradeDialogFragment fragment) {
    return new RetrogradeRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.startCapture();
  }
}
