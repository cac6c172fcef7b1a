/*
 * Connects each annotated view field of RetrogradeModuleHolder to its view in the item layout by
 * id, and clears those fields again on unbind. Every lookup is required, so a missing view, or one
 * of another type, makes the constructor throw with the field named in the message. No click
 * listeners are set here, so unbind has nothing to detach and only nulls the fields.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.RetrogradeElfView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeTimeView;
import com.belvono.starcity.ui.tab.home.view.StarBackgroundView;
import com.belvono.starcity.ui.tab.home.view.StateSubscribeLayout;

public class RetrogradeModuleHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null target marks the bindings as already cleared.
   */
  private RetrogradeModuleHolder target;

  /**
   * The lookups touch views, so this constructor is meant to run on the main thread.
   */
  @UiThread
  public RetrogradeModuleHolder_ViewBinding(RetrogradeModuleHolder target, View source) {
    this.target = target;

    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.retrograde_time_view, "field 'mTimeView'", RetrogradeTimeView.class);
    target.mFrameBackground = Utils.findRequiredViewAsType(source, R.id.frame_background, "field 'mFrameBackground'", FrameLayout.class);
    // The holder resizes this frame to a square right after binding returns, so it must be filled
    // here.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.bgStarGreenMore = Utils.findRequiredViewAsType(source, R.id.bg_star_green_more, "field 'bgStarGreenMore'", ImageView.class);
    target.bgStarGreenLess = Utils.findRequiredViewAsType(source, R.id.bg_star_green_less, "field 'bgStarGreenLess'", ImageView.class);
    target.bgStarWhiteMore = Utils.findRequiredViewAsType(source, R.id.bg_star_white_more, "field 'bgStarWhiteMore'", ImageView.class);
    target.bgStarWhiteLess = Utils.findRequiredViewAsType(source, R.id.bg_star_white_less, "field 'bgStarWhiteLess'", ImageView.class);
    target.retrogradePlanet = Utils.findRequiredViewAsType(source, R.id.retrograde_planet, "field 'retrogradePlanet'", ImageView.class);
    target.mElfView = Utils.findRequiredViewAsType(source, R.id.retrograde_elf_view, "field 'mElfView'", RetrogradeElfView.class);
    target.mBgElfView = Utils.findRequiredViewAsType(source, R.id.bg_elf, "field 'mBgElfView'", ImageView.class);
    target.mStarBackgroundView = Utils.findRequiredViewAsType(source, R.id.bg_star_view, "field 'mStarBackgroundView'", StarBackgroundView.class);
    target.mFakeRetrogradePlanet = Utils.findRequiredViewAsType(source, R.id.retrograde_planet_fake, "field 'mFakeRetrogradePlanet'", ImageView.class);
    // Bound here before the holder's constructor, after bind returns, registers its detach
    // listener on this layout.
    target.mStateSubscribeLayout = Utils.findRequiredViewAsType(source, R.id.detach_layout, "field 'mStateSubscribeLayout'", StateSubscribeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrogradeModuleHolder target = this.target;
    // Calling unbind twice throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, all thirteen view fields of the holder are null.
    target.mTimeView = null;
    target.mFrameBackground = null;
    target.mFrameLayout = null;
    target.bgStarGreenMore = null;
    target.bgStarGreenLess = null;
    target.bgStarWhiteMore = null;
    target.bgStarWhiteLess = null;
    target.retrogradePlanet = null;
    target.mElfView = null;
    target.mBgElfView = null;
    target.mStarBackgroundView = null;
    target.mFakeRetrogradePlanet = null;
    target.mStateSubscribeLayout = null;
  }
}
