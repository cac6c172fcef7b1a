/*
 * Connects MatchModuleHolder's annotated fields to the views in its item layout and routes taps on
 * the more-matches area to the holder's onClick. The constructor looks up each required view by id
 * and throws if one is missing or has the wrong type. unbind reverses this work and may be called
 * only once.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.MatchView;

public class MatchModuleHolder_ViewBinding implements Unbinder {
  private MatchModuleHolder target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View moreMatchLayoutView;

  @UiThread
  public MatchModuleHolder_ViewBinding(final MatchModuleHolder target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.leftMatch = Utils.findRequiredViewAsType(source, R.id.left_match, "field 'leftMatch'", MatchView.class);
    target.rightMatch = Utils.findRequiredViewAsType(source, R.id.right_match, "field 'rightMatch'", MatchView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.match_update_time, "field 'updateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_match_layout, "method 'onClick'");
    moreMatchLayoutView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched,
    // which guards against a double tap opening the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchModuleHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.leftMatch = null;
    target.rightMatch = null;
    target.updateTime = null;

    moreMatchLayoutView.setOnClickListener(null);
    moreMatchLayoutView = null;
  }
}
