/*
 * Connects `CreateCardFragment` to its layout: each `@BindView` field is filled from the given
 * root, and five clickable views send their clicks to `target.onClick`. The pick-photo view gets
 * only a listener and no field. The clickable views are also kept here so that `unbind` can detach
 * their listeners. After `unbind` the binding cannot be used again.
 */
package com.belvono.starcity.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class CreateCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; a null value marks the binding as already cleared.
   */
  private CreateCardFragment target;

  /**
   * References kept only so `unbind` can remove the click listeners.
   */
  private View viewBtnAddTime;

  private View viewBtnTextLeft;

  private View viewBtnTextCenter;

  private View viewBtnAddTitle;

  private View viewPickPhoto;

  @UiThread
  public CreateCardFragment_ViewBinding(final CreateCardFragment target, View source) {
    this.target = target;

    // Temporary that is reused for each clickable view in turn.
    View view;
    // Each required lookup throws if the id is missing from `source` or the view has the wrong
    // type, and the message names the field.
    target.mCardThumb = Utils.findRequiredViewAsType(source, R.id.card_thumb, "field 'mCardThumb'", SimpleDraweeView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mTransitPlanetView = Utils.findRequiredViewAsType(source, R.id.transit_planet_view, "field 'mTransitPlanetView'", LinearLayout.class);
    target.mTransitHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.transit_horoscope, "field 'mTransitHoroscopeIcon'", ImageView.class);
    target.mFirstPlanet = Utils.findRequiredViewAsType(source, R.id.first_planet, "field 'mFirstPlanet'", TextView.class);
    target.mTransitAspectIcon = Utils.findRequiredViewAsType(source, R.id.transit_aspect_icon, "field 'mTransitAspectIcon'", ImageView.class);
    target.mSecondPlanet = Utils.findRequiredViewAsType(source, R.id.second_planet, "field 'mSecondPlanet'", TextView.class);
    target.mTransitDesc = Utils.findRequiredViewAsType(source, R.id.transit_desc, "field 'mTransitDesc'", TextView.class);
    target.mCardCornerFrame = Utils.findRequiredViewAsType(source, R.id.card_corner_frame, "field 'mCardCornerFrame'", CardView.class);
    target.mCardFrame = Utils.findRequiredViewAsType(source, R.id.card_frame, "field 'mCardFrame'", FrameLayout.class);
    target.mRecommendPicRecycler = Utils.findRequiredViewAsType(source, R.id.recommend_pic_recycler, "field 'mRecommendPicRecycler'", RecyclerView.class);
    // For views that are both a field and a click source, the view is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_add_time, "field 'mBtnAddTime' and method 'onClick'");
    target.mBtnAddTime = Utils.castView(view, R.id.btn_add_time, "field 'mBtnAddTime'", ImageView.class);
    viewBtnAddTime = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text_left, "field 'mBtnTextLeft' and method 'onClick'");
    target.mBtnTextLeft = Utils.castView(view, R.id.btn_text_left, "field 'mBtnTextLeft'", FrameLayout.class);
    viewBtnTextLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_text_center, "field 'mBtnTextCenter' and method 'onClick'");
    target.mBtnTextCenter = Utils.castView(view, R.id.btn_text_center, "field 'mBtnTextCenter'", FrameLayout.class);
    viewBtnTextCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_title, "field 'mBtnAddTitle' and method 'onClick'");
    target.mBtnAddTitle = Utils.castView(view, R.id.btn_add_title, "field 'mBtnAddTitle'", ImageView.class);
    viewBtnAddTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pick-photo view has no field on the target, so only its listener and the local reference
    // are set.
    view = Utils.findRequiredView(source, R.id.pick_photo, "method 'onClick'");
    viewPickPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCardFragment target = this.target;
    // Calling `unbind` a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree.
    target.mCardThumb = null;
    target.mTime = null;
    target.mTitle = null;
    target.mContent = null;
    target.mTransitPlanetView = null;
    target.mTransitHoroscopeIcon = null;
    target.mFirstPlanet = null;
    target.mTransitAspectIcon = null;
    target.mSecondPlanet = null;
    target.mTransitDesc = null;
    target.mCardCornerFrame = null;
    target.mCardFrame = null;
    target.mRecommendPicRecycler = null;
    target.mBtnAddTime = null;
    target.mBtnTextLeft = null;
    target.mBtnTextCenter = null;
    target.mBtnAddTitle = null;

    // Listeners are removed from the kept views so they no longer call into the fragment.
    viewBtnAddTime.setOnClickListener(null);
    viewBtnAddTime = null;
    viewBtnTextLeft.setOnClickListener(null);
    viewBtnTextLeft = null;
    viewBtnTextCenter.setOnClickListener(null);
    viewBtnTextCenter = null;
    viewBtnAddTitle.setOnClickListener(null);
    viewBtnAddTitle = null;
    viewPickPhoto.setOnClickListener(null);
    viewPickPhoto = null;
  }
}
