package com.belvono.starcity.ui.live.fragment;

/**
 * This task is posted to signal that preparation finished. It keeps the fragment alive until it
 * runs.
 */
final /* synthetic */ class LiveReadyFinishRunnable implements Runnable {
   private final LiveReadyFragment fragment;

   private LiveReadyFinishRunnable(LiveReadyFragment fragment) {
      this.fragment = fragment;
   }

   public static Runnable of(LiveReadyFragment fragment) {
      return new LiveReadyFinishRunnable(fragment);
   }

   @Override
   public void run() {
      this.fragment.notifyPrepareReady();
   }
}
