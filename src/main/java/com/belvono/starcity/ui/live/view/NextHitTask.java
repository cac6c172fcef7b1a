package com.belvono.starcity.ui.live.view;

/**
 * Runnable that calls playNextHit on the captured GiftHitSpringListener owner.
 */
final class NextHitTask implements Runnable {
  private final GiftHitSpringListener owner;

  private NextHitTask(GiftHitSpringListener owner) {
    this.owner = owner;
  }

  public static Runnable create(GiftHitSpringListener owner) {
    return new NextHitTask(owner);
  }

  @Override
  public void run() {
    owner.playNextHit();
  }
}
