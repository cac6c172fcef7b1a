/*
 * Wraps a LiveReadyFragment in a Runnable whose run calls its notifyPrepareReady once, so the call
 * can be posted or scheduled like any other Runnable.
 */
package com.belvono.starcity.ui.live.fragment;

final class PrepareReadyRunnable implements Runnable {
   private final LiveReadyFragment fragment;

   private PrepareReadyRunnable(LiveReadyFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable of(LiveReadyFragment fragment) {
      return new PrepareReadyRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.notifyPrepareReady();
   }
}
