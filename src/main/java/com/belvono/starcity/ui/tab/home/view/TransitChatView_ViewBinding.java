/*
 * ButterKnife binding for TransitChatView. The constructor looks up each of the twelve @BindView
 * fields by id in the source view and assigns it, and unbind sets the same fields back to null.
 * ButterKnife.bind(this) in TransitChatView reaches this class through its name, with the view
 * acting as both target and source.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.transit.PlanetView;

public class TransitChatView_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private TransitChatView target;

  @UiThread
  public TransitChatView_ViewBinding(TransitChatView target) {
    // Uses the target itself as the view tree to search, which suits a custom view that inflates
    // into itself.
    this(target, target);
  }

  @UiThread
  public TransitChatView_ViewBinding(TransitChatView target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name is
    // used in the error message when it does not.
    target.planetView = Utils.findRequiredViewAsType(source, R.id.planet_view, "field 'planetView'", PlanetView.class);
    target.planetExplain = Utils.findRequiredViewAsType(source, R.id.planet_explain, "field 'planetExplain'", TextView.class);
    target.planetTitle = Utils.findRequiredViewAsType(source, R.id.planet_title, "field 'planetTitle'", TextView.class);
    target.planetDesc = Utils.findRequiredViewAsType(source, R.id.planet_desc, "field 'planetDesc'", TextView.class);
    target.planetProgress = Utils.findRequiredViewAsType(source, R.id.planet_progress, "field 'planetProgress'", ProgressBar.class);
    target.planetProgressText = Utils.findRequiredViewAsType(source, R.id.planet_progress_text, "field 'planetProgressText'", TextView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", FrameLayout.class);
    // These three fields are plain View, so only their presence is required and no cast is made.
    target.mainAspectTitleLayout = Utils.findRequiredView(source, R.id.main_aspect_layout, "field 'mainAspectTitleLayout'");
    target.backgroundView = Utils.findRequiredView(source, R.id.background, "field 'backgroundView'");
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitChatView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the view.
    this.target = null;

    target.planetView = null;
    target.planetExplain = null;
    target.planetTitle = null;
    target.planetDesc = null;
    target.planetProgress = null;
    target.planetProgressText = null;
    target.shareText = null;
    target.btnShare = null;
    target.shareLayout = null;
    target.mainAspectTitleLayout = null;
    target.backgroundView = null;
    target.progressLayout = null;
  }
}
