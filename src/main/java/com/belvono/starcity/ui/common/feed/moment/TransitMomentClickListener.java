/*
 * Click listener pairing a TransitMomentView with one TransitAspect; every click calls that view's
 * openAspect with the aspect and the clicked view, mirroring the listener used for normal moments.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

import com.belvono.starcity.model.transit.TransitAspect;

final class TransitMomentClickListener implements View.OnClickListener {

  private final TransitMomentView momentView;
  private final TransitAspect aspect;

  private TransitMomentClickListener(TransitMomentView momentView, TransitAspect aspect) {
    this.momentView = momentView;
    this.aspect = aspect;
  }

  public static View.OnClickListener create(TransitMomentView momentView, TransitAspect aspect){
    return wrap(momentView, aspect);
  }

  @Override public void onClick(View view) {
    // Nothing is returned or checked here; all handling stays inside openAspect.
    momentView.openAspect(aspect, view);
  }

  private static View.OnClickListener wrap(TransitMomentView momentView, TransitAspect aspect){
    return new TransitMomentClickListener(momentView, aspect);
  }
}
