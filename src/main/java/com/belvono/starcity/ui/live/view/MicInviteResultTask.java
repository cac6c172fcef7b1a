/*
 * Runnable that captures its view, flag and text at creation. Running it later shows the values as
 * they were captured, not any newer state.
 */
package com.belvono.starcity.ui.live.view;

/**
 * Runnable that passes the captured flag and text to showMicInviteResult when run.
 */
final class MicInviteResultTask implements Runnable {
  private final LiveRootView rootView;
  /**
   * Passed through unchanged; what it means is decided by showMicInviteResult.
   */
  private final boolean flag;
  private final String text;

  private MicInviteResultTask(LiveRootView rootView, boolean flag, String text) {
    this.rootView = rootView;
    this.flag = flag;
    this.text = text;
  }

  public static Runnable create(LiveRootView rootView, boolean flag, String text) {
    return new MicInviteResultTask(rootView, flag, text);
  }

  @Override
  public void run() {
    rootView.showMicInviteResult(flag, text);
  }
}
