/*
 * Routes a click to ArticleModuleView.onMoreRadioClick with the clicked view, holding one fixed
 * target set through the static create factory.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

final class ArticleModuleTapListener implements View.OnClickListener {
  private final ArticleModuleView target;

  private ArticleModuleTapListener(ArticleModuleView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onMoreRadioClick(view);
  }

  public static View.OnClickListener create(ArticleModuleView target) {
    return new ArticleModuleTapListener(target);
  }
}
