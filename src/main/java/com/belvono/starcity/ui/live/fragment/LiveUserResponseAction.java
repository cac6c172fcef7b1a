/*
 * Adapts a LiveUserInfoFragment into an Action1 success callback: call casts the emitted object to
 * LiveUserResponse and forwards it to handleUserInfoResponse, so any other type throws
 * ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import com.belvono.starcity.model.response.LiveUserResponse;

import rx.functions.Action1;

final class LiveUserResponseAction implements Action1 {
   private final LiveUserInfoFragment fragment;

   private LiveUserResponseAction(LiveUserInfoFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveUserInfoFragment fragment) {
      return new LiveUserResponseAction(fragment);
   }

   @Override
   public void call(Object response) {
      this.fragment.handleUserInfoResponse((LiveUserResponse)response);
   }
}
