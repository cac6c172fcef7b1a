/*
 * Adapts a LiveCreateFragment into an Action1 error callback: call casts its argument to Throwable
 * and hands it to onQuestionsError, so a non-Throwable argument throws ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import rx.functions.Action1;

final class LiveCreateErrorAction implements Action1 {
   private final LiveCreateFragment fragment;

   private LiveCreateErrorAction(LiveCreateFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveCreateFragment fragment) {
      return new LiveCreateErrorAction(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.onQuestionsError((Throwable)error);
   }
}
