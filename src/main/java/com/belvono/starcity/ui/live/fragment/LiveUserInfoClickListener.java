/*
 * Adapts a LiveUserInfoFragment into a click listener: every click on a view it is set on goes to
 * onErrorClick with that view, whichever view was clicked.
 */
package com.belvono.starcity.ui.live.fragment;

import android.view.View;

final class LiveUserInfoClickListener implements View.OnClickListener {
   private final LiveUserInfoFragment fragment;

   private LiveUserInfoClickListener(LiveUserInfoFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener of(LiveUserInfoFragment fragment) {
      return new LiveUserInfoClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      this.fragment.onErrorClick(view);
   }
}
