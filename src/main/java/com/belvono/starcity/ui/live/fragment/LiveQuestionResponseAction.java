/*
 * Adapts a LiveQuestionFragment into an Action1 success callback: call casts the emitted object to
 * LiveQuestionResponse and forwards it to onQuestionsLoaded, so a value of any other type throws
 * ClassCastException.
 */
package com.belvono.starcity.ui.live.fragment;

import com.belvono.starcity.model.response.LiveQuestionResponse;

import rx.functions.Action1;

final class LiveQuestionResponseAction implements Action1 {
   private final LiveQuestionFragment fragment;

   private LiveQuestionResponseAction(LiveQuestionFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveQuestionFragment fragment) {
      return new LiveQuestionResponseAction(fragment);
   }

   @Override
   public void call(Object response) {
      this.fragment.onQuestionsLoaded((LiveQuestionResponse)response);
   }
}
