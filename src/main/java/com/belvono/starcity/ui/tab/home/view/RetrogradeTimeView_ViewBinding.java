/*
 * Finds the five child views of a RetrogradeTimeView, including both timeline views, by id and
 * casts them into its fields. unbind nulls them and throws if called a second time.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class RetrogradeTimeView_ViewBinding implements Unbinder {
  private RetrogradeTimeView target;

  @UiThread
  public RetrogradeTimeView_ViewBinding(RetrogradeTimeView target) {
    // The target is its own search root, so these ids must be in its inflated layout.
    this(target, target);
  }

  @UiThread
  public RetrogradeTimeView_ViewBinding(RetrogradeTimeView target, View source) {
    this.target = target;

    // Throws, naming the field, if timeline_layout is missing or is not a RetrogradeTimelineView;
    // the other lookups check their types the same way.
    target.mTimeline = Utils.findRequiredViewAsType(source, R.id.timeline_layout, "field 'mTimeline'", RetrogradeTimelineView.class);
    target.mRetrogradeInterval = Utils.findRequiredViewAsType(source, R.id.retrograde_interval, "field 'mRetrogradeInterval'", TextView.class);
    target.mRetrogradeSignText = Utils.findRequiredViewAsType(source, R.id.retrograde_sign_text, "field 'mRetrogradeSignText'", TextView.class);
    target.mRetrogradeDuration = Utils.findRequiredViewAsType(source, R.id.retrograde_duration, "field 'mRetrogradeDuration'", TextView.class);
    target.mTimelineTextView = Utils.findRequiredViewAsType(source, R.id.timeline_text_layout, "field 'mTimelineTextView'", RetrogradeTimelineTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrogradeTimeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind fail at the null check above.
    this.target = null;

    target.mTimeline = null;
    target.mRetrogradeInterval = null;
    target.mRetrogradeSignText = null;
    target.mRetrogradeDuration = null;
    target.mTimelineTextView = null;
  }
}
