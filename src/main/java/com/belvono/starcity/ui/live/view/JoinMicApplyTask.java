/*
 * Runnable that captures a LiveEventListener, a text and a count, all fixed at creation. When run,
 * it passes all three to the static LiveRootView.showJoinMicApplyDialog, so it holds no
 * LiveRootView instance.
 */
package com.belvono.starcity.ui.live.view;

import com.belvono.starcity.ui.live.contract.LiveEventListener;

final class JoinMicApplyTask implements Runnable {
  private final LiveEventListener sender;
  private final String text;
  private final int count;

  private JoinMicApplyTask(LiveEventListener sender, String text, int count) {
    this.sender = sender;
    this.text = text;
    this.count = count;
  }

  public static Runnable create(LiveEventListener sender, String text, int count) {
    return new JoinMicApplyTask(sender, text, count);
  }

  @Override
  public void run() {
    LiveRootView.showJoinMicApplyDialog(sender, text, count);
  }
}
