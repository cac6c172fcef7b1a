/*
 * Adapts a LiveCreateFragment into an Action1 success callback: call casts the emitted object to
 * PlanetStatusResponse and forwards it to handleStatus, so another type throws ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import com.belvono.starcity.model.response.PlanetStatusResponse;

import rx.functions.Action1;

final class PlanetStatusAction implements Action1 {
   private final LiveCreateFragment fragment;

   private PlanetStatusAction(LiveCreateFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveCreateFragment fragment) {
      return new PlanetStatusAction(fragment);
   }

   @Override
   public void call(Object response) {
      this.fragment.handleStatus((PlanetStatusResponse)response);
   }
}
