/*
 * Binds the topic grid to its activity field and routes send-button taps to the activity's onClick
 * through a debouncing listener; unbind clears both.
 */
package com.belvono.starcity.ui.wave.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class WaveTopicActivity_ViewBinding implements Unbinder {
  private WaveTopicActivity target;

  /**
   * Kept only so unbind can detach the send button's listener.
   */
  private View viewSend;

  @UiThread
  public WaveTopicActivity_ViewBinding(WaveTopicActivity target) {
    // Looks up views from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaveTopicActivity_ViewBinding(final WaveTopicActivity target, View source) {
    this.target = target;

    View view;
    target.mTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'mTopicRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewSend = view;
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
    WaveTopicActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicRecyclerView = null;

    // Removing the listener drops the button's reference to the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
