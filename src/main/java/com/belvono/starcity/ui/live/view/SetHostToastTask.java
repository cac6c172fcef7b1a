/*
 * Runnable that captures a LiveRootView and a text at creation. When run, it passes that text to
 * showSetHostToast, so the toast can be posted later.
 */
package com.belvono.starcity.ui.live.view;

final class SetHostToastTask implements Runnable {
  private final LiveRootView rootView;
  private final String text;

  private SetHostToastTask(LiveRootView rootView, String text) {
    this.rootView = rootView;
    this.text = text;
  }

  public static Runnable create(LiveRootView rootView, String text) {
    return new SetHostToastTask(rootView, text);
  }

  @Override
  public void run() {
    rootView.showSetHostToast(text);
  }
}
