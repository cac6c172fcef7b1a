/*
 * Connects RetrogradeDialogFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and attaches debouncing click listeners that
 * forward to the fragment's onClick. unbind reverses this by nulling the fragment fields and
 * removing the listeners, and it can run only once per binding.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.RetrogradeAffectItemView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeAffectMapView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeProgressView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeTimeView;

public class RetrogradeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RetrogradeDialogFragment target;

  /**
   * The four click-target views are kept here only so unbind can remove their listeners; btn_back
   * and btn_share have no field in the fragment.
   */
  private View backView;

  private View shareView;

  private View shareAffectView;

  private View guardView;

  @UiThread
  public RetrogradeDialogFragment_ViewBinding(final RetrogradeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mCaptureView = Utils.findRequiredViewAsType(source, R.id.capture_view, "field 'mCaptureView'", LinearLayout.class);
    target.mRetrogradeTimeView = Utils.findRequiredViewAsType(source, R.id.retrograde_time_view, "field 'mRetrogradeTimeView'", RetrogradeTimeView.class);
    target.topHoroscope = Utils.findRequiredViewAsType(source, R.id.top_horoscope, "field 'topHoroscope'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.retrogradeAffectMapView = Utils.findRequiredViewAsType(source, R.id.retrograde_affect_map_view, "field 'retrogradeAffectMapView'", RetrogradeAffectMapView.class);
    target.textAffectIntensity = Utils.findRequiredViewAsType(source, R.id.text_affect_intensity, "field 'textAffectIntensity'", TextView.class);
    target.affectProgress = Utils.findRequiredViewAsType(source, R.id.affect_progress, "field 'affectProgress'", RetrogradeProgressView.class);
    target.firstAffect = Utils.findRequiredViewAsType(source, R.id.first_affect, "field 'firstAffect'", RetrogradeAffectItemView.class);
    target.secondAffect = Utils.findRequiredViewAsType(source, R.id.second_affect, "field 'secondAffect'", RetrogradeAffectItemView.class);
    // btn_share_affect is both a field and a click target, so it is found as a plain View first,
    // then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_share_affect, "field 'btnShareAffect' and method 'onClick'");
    target.btnShareAffect = Utils.castView(view, R.id.btn_share_affect, "field 'btnShareAffect'", TextView.class);
    shareAffectView = view;
    // Every listener forwards the clicked view to onClick, which chooses the action by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guard, "field 'mGuardLayout' and method 'onClick'");
    target.mGuardLayout = Utils.castView(view, R.id.btn_guard, "field 'mGuardLayout'", FrameLayout.class);
    guardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_back and btn_share only trigger onClick and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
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
    RetrogradeDialogFragment target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the fragment holds no views after its view is
    // destroyed.
    target.mCaptureView = null;
    target.mRetrogradeTimeView = null;
    target.topHoroscope = null;
    target.topTitle = null;
    target.retrogradeAffectMapView = null;
    target.textAffectIntensity = null;
    target.affectProgress = null;
    target.firstAffect = null;
    target.secondAffect = null;
    target.btnShareAffect = null;
    target.mGuardLayout = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the fragment.
    shareAffectView.setOnClickListener(null);
    shareAffectView = null;
    guardView.setOnClickListener(null);
    guardView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
