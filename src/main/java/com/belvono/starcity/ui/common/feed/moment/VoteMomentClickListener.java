/*
 * Click listener that holds one VoteMomentView and sends each click, with the view that was
 * clicked, to its onArticleClick; instances come only from create.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

final class VoteMomentClickListener implements View.OnClickListener {

  private final VoteMomentView momentView;

  private VoteMomentClickListener(VoteMomentView momentView) {
    this.momentView = momentView;
  }

  public static View.OnClickListener create(VoteMomentView momentView){
    return wrap(momentView);
  }

  @Override public void onClick(View view) {
    momentView.onArticleClick(view);
  }

  private static View.OnClickListener wrap(VoteMomentView momentView){
    return new VoteMomentClickListener(momentView);
  }
}
