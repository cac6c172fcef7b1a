/*
 * Click listener that captures a NormalMomentView and one TransitAspect, so each click asks that
 * view to open the captured aspect, passing along the clicked view.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

import com.belvono.starcity.model.transit.TransitAspect;

final class NormalMomentClickListener implements View.OnClickListener {

  private final NormalMomentView momentView;
  private final TransitAspect aspect;

  private NormalMomentClickListener(NormalMomentView momentView, TransitAspect aspect) {
    this.momentView = momentView;
    this.aspect = aspect;
  }

  public static View.OnClickListener create(NormalMomentView momentView, TransitAspect aspect){
    return wrap(momentView, aspect);
  }

  @Override public void onClick(View view) {
    // The aspect is fixed at creation; a view that shows another aspect needs a new listener from
    // create.
    momentView.openAspect(aspect, view);
  }

  private static View.OnClickListener wrap(NormalMomentView momentView, TransitAspect aspect){
    return new NormalMomentClickListener(momentView, aspect);
  }
}
