/*
 * Adapts a LiveCreateFragment into an Action1 success callback: call casts the emitted object to
 * PlanetLiveResponse and forwards it to handleOpenLive, so another type throws ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class OpenLiveAction implements Action1 {
   private final LiveCreateFragment fragment;

   private OpenLiveAction(LiveCreateFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveCreateFragment fragment) {
      return new OpenLiveAction(fragment);
   }

   @Override
   public void call(Object response) {
      this.fragment.handleOpenLive((PlanetLiveResponse)response);
   }
}
