/*
 * Adapts a LiveCreateFragment into an Action1 success callback: call casts the emitted object to
 * LiveQuestionResponse and forwards it to handleQuestions, so any other type throws
 * ClassCastException there.
 */
package com.belvono.starcity.ui.live.fragment;

import com.belvono.starcity.model.response.LiveQuestionResponse;

import rx.functions.Action1;

final class LiveCreateQuestionAction implements Action1 {
   private final LiveCreateFragment fragment;

   private LiveCreateQuestionAction(LiveCreateFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 of(LiveCreateFragment fragment) {
      return new LiveCreateQuestionAction(fragment);
   }

   @Override
   public void call(Object response) {
      this.fragment.handleQuestions((LiveQuestionResponse)response);
   }
}
