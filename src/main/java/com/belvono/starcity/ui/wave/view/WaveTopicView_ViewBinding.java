/*
 * ButterKnife binding for WaveTopicView: the constructor looks up the three child views by id in
 * source and assigns them to the target's fields, and unbind clears them again.
 */
package com.belvono.starcity.ui.wave.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class WaveTopicView_ViewBinding implements Unbinder {
  private WaveTopicView target;

  @UiThread
  public WaveTopicView_ViewBinding(WaveTopicView target) {
    this(target, target);
  }

  @UiThread
  public WaveTopicView_ViewBinding(WaveTopicView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view has another type,
    // so the layout must contain all three.
    target.borderBackground = Utils.findRequiredViewAsType(source, R.id.border_background, "field 'borderBackground'", ImageView.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImageView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaveTopicView target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.borderBackground = null;
    target.imageSelect = null;
    target.topicName = null;
  }
}
