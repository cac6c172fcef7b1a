/*
 * Adapts a LiveQuestionFragment into an Action1 error callback: call casts its argument to
 * Throwable and passes it to onQuestionsError, so a non-Throwable argument throws
 * ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import rx.functions.Action1;

final class LiveQuestionErrorAction implements Action1 {
   private final LiveQuestionFragment fragment;

   private LiveQuestionErrorAction(LiveQuestionFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveQuestionFragment fragment) {
      return new LiveQuestionErrorAction(fragment);
   }

   @Override
   public void call(Object error) {
      this.fragment.onQuestionsError((Throwable)error);
   }
}
