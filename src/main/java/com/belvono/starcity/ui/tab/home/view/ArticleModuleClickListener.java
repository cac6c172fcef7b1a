/*
 * Forwards a click on whatever view it is attached to into ArticleModuleView.onMoreArticlesClick,
 * passing the clicked view. Instances come only from create, because the constructor is private.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

final class ArticleModuleClickListener implements View.OnClickListener {
  private final ArticleModuleView target;

  private ArticleModuleClickListener(ArticleModuleView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onMoreArticlesClick(view);
  }

  public static View.OnClickListener create(ArticleModuleView target) {
    return new ArticleModuleClickListener(target);
  }
}
