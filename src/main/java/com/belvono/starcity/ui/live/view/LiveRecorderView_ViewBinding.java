/*
 * Connects LiveRecorderView to the views in its inflated layout. It fills the four view fields and
 * routes clicks on the cancel and record buttons to onViewClicked. It does this through debouncing
 * listeners, which drop rapid repeat clicks. unbind reverses all of this and can run only once.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.RecordingProgressView;

public class LiveRecorderView_ViewBinding implements Unbinder {
  private LiveRecorderView target;

  private View cancelButtonView;

  private View recordButtonView;

  /**
   * Uses the target itself as the root view in which the ids are looked up.
   */
  @UiThread
  public LiveRecorderView_ViewBinding(LiveRecorderView target) {
    this(target, target);
  }

  @UiThread
  public LiveRecorderView_ViewBinding(final LiveRecorderView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field if the id is missing from the layout,
    // so any layout change must keep these ids.
    target.mRecordingSign = Utils.findRequiredView(source, R.id.recording_sign, "field 'mRecordingSign'");
    target.mRecordProgress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'mRecordProgress'", RecordingProgressView.class);
    target.mRecordTip = Utils.findRequiredViewAsType(source, R.id.record_tip, "field 'mRecordTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The record button has no field on the target. It is kept here only so that unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecorderView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordingSign = null;
    target.mRecordProgress = null;
    target.mRecordTip = null;
    target.mBtnCancel = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
  }
}
