/*
 * Adapts a LiveCreateFragment into an Action1 error callback: call casts its argument to Throwable
 * and passes it to onStatusError, so a non-Throwable argument throws ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import rx.functions.Action1;

final class PlanetStatusErrorAction implements Action1 {
   private final LiveCreateFragment fragment;

   private PlanetStatusErrorAction(LiveCreateFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveCreateFragment fragment) {
      return new PlanetStatusErrorAction(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.onStatusError((Throwable)error);
   }
}
