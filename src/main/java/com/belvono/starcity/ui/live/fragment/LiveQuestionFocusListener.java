/*
 * Adapts a LiveQuestionFragment into a focus-change listener that passes the view and its new
 * focus state unchanged to onEditFocusChanged, so one fragment method handles every view it is
 * attached to.
 */
package com.belvono.starcity.ui.live.fragment;

import android.view.View;

final class LiveQuestionFocusListener implements View.OnFocusChangeListener {
   private final LiveQuestionFragment fragment;

   private LiveQuestionFocusListener(LiveQuestionFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnFocusChangeListener of(LiveQuestionFragment fragment) {
      return new LiveQuestionFocusListener(fragment);
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      this.fragment.onEditFocusChanged(view, hasFocus);
   }
}
