/*
 * Adapts a LiveUserInfoFragment into an Action1 error callback: call casts its argument to
 * Throwable and passes it to handleUserInfoError, so a non-Throwable argument throws
 * ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import rx.functions.Action1;

final class LiveUserErrorAction implements Action1 {
   private final LiveUserInfoFragment fragment;

   private LiveUserErrorAction(LiveUserInfoFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveUserInfoFragment fragment) {
      return new LiveUserErrorAction(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.handleUserInfoError((Throwable)error);
   }
}
