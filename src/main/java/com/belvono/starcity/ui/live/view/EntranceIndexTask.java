/*
 * Runnable that remembers a LiveEntranceView$1 owner and an int index, both fixed at creation.
 * When run, it calls slideOut with that index.
 */
package com.belvono.starcity.ui.live.view;

final class EntranceIndexTask implements Runnable {
  private final LiveEntranceView$1 owner;
  private final int index;

  private EntranceIndexTask(LiveEntranceView$1 owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  public static Runnable create(LiveEntranceView$1 owner, int index) {
    return new EntranceIndexTask(owner, index);
  }

  @Override
  public void run() {
    owner.slideOut(index);
  }
}
