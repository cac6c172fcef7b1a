/*
 * Assigns the ten widget fields of a MatchView from views found by id under a source view, and
 * nulls them on unbind. Nine lookups also check the view's class. The match layout is fetched as a
 * plain View. A second unbind throws, because the first one clears the stored target.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class MatchView_ViewBinding implements Unbinder {
  private MatchView target;

  @UiThread
  public MatchView_ViewBinding(MatchView target) {
    // The MatchView serves as its own source, so the lookups search its inflated children.
    this(target, target);
  }

  @UiThread
  public MatchView_ViewBinding(MatchView target, View source) {
    this.target = target;

    // findRequiredView only checks that the id exists, and no class check is needed because the
    // field is a plain View.
    target.matchLayout = Utils.findRequiredView(source, R.id.match_layout, "field 'matchLayout'");
    target.locationActive = Utils.findRequiredViewAsType(source, R.id.location_active, "field 'locationActive'", TextView.class);
    // Throws if resident_avatar is missing or is not a SimpleDraweeView. The other typed lookups
    // fail the same way for their own ids and classes.
    target.residentAvatar = Utils.findRequiredViewAsType(source, R.id.resident_avatar, "field 'residentAvatar'", SimpleDraweeView.class);
    target.residentHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.resident_horoscope_icon, "field 'residentHoroscopeIcon'", SimpleDraweeView.class);
    target.residentName = Utils.findRequiredViewAsType(source, R.id.resident_name, "field 'residentName'", TextView.class);
    target.residentPlanetName = Utils.findRequiredViewAsType(source, R.id.resident_planet_name, "field 'residentPlanetName'", TextView.class);
    target.matchAngle = Utils.findRequiredViewAsType(source, R.id.phase_matching_angle, "field 'matchAngle'", ImageView.class);
    target.userPlanetName = Utils.findRequiredViewAsType(source, R.id.user_planet_name, "field 'userPlanetName'", TextView.class);
    target.analyzeDesc = Utils.findRequiredViewAsType(source, R.id.analyze_desc, "field 'analyzeDesc'", TextView.class);
    // The live badge container must be a FrameLayout, since MatchView toggles its visibility.
    target.mLiveStatus = Utils.findRequiredViewAsType(source, R.id.resident_live_status, "field 'mLiveStatus'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchView target = this.target;
    // A repeated unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the MatchView no longer holds references to its child views after
    // unbinding.
    target.matchLayout = null;
    target.locationActive = null;
    target.residentAvatar = null;
    target.residentHoroscopeIcon = null;
    target.residentName = null;
    target.residentPlanetName = null;
    target.matchAngle = null;
    target.userPlanetName = null;
    target.analyzeDesc = null;
    target.mLiveStatus = null;
  }
}
