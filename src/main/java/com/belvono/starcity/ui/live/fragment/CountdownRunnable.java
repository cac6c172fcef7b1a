/*
 * Wraps a LiveReadyFragment in a Runnable whose run calls its updateCountdown once, so that update
 * can be passed to anything that takes a Runnable.
 */
package com.belvono.starcity.ui.live.fragment;

final class CountdownRunnable implements Runnable {
   private final LiveReadyFragment fragment;

   private CountdownRunnable(LiveReadyFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable of(LiveReadyFragment fragment) {
      return new CountdownRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.updateCountdown();
   }
}
