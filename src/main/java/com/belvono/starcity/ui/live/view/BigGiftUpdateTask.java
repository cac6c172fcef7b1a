/*
 * Runnable that captures a LiveBigGiftView and a gift list. Running it hands that list to
 * startGifts on the view, so the call can be posted and run later.
 */
package com.belvono.starcity.ui.live.view;

import java.util.List;

final class BigGiftUpdateTask implements Runnable {
  private final LiveBigGiftView bigGiftView;
  private final List giftList;

  private BigGiftUpdateTask(LiveBigGiftView bigGiftView, List giftList) {
    this.bigGiftView = bigGiftView;
    this.giftList = giftList;
  }

  public static Runnable create(LiveBigGiftView bigGiftView, List giftList) {
    return new BigGiftUpdateTask(bigGiftView, giftList);
  }

  @Override
  public void run() {
    bigGiftView.startGifts(giftList);
  }
}
