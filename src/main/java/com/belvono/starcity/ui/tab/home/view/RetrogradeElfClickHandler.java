/*
 * Click listener that hands the clicked view to RetrogradeElfView.onViewClick. The view reference
 * is fixed at creation through the static create method.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

final class RetrogradeElfClickHandler implements View.OnClickListener {
  private final RetrogradeElfView target;

  private RetrogradeElfClickHandler(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onViewClick(view);
  }

  public static View.OnClickListener create(RetrogradeElfView target) {
    return new RetrogradeElfClickHandler(target);
  }
}
