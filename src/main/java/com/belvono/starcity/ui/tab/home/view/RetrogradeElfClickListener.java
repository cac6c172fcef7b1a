/*
 * Click listener that passes the clicked view to RetrogradeElfView.openRetrogradeDialog, holding a
 * single target that the private constructor sets once through create.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

final class RetrogradeElfClickListener implements View.OnClickListener {
  private final RetrogradeElfView target;

  private RetrogradeElfClickListener(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.openRetrogradeDialog(view);
  }

  public static View.OnClickListener create(RetrogradeElfView target) {
    return new RetrogradeElfClickListener(target);
  }
}
