/*
 * Binds TopicWaveDetailActivity's recycler field to the view with id content_recycler under the
 * given root, and throws if that view is missing or is not a RecyclerView. unbind clears the field
 * and may run only once; a second call throws.
 */
package com.belvono.starcity.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class TopicWaveDetailActivity_ViewBinding implements Unbinder {
  private TopicWaveDetailActivity target;

  @UiThread
  public TopicWaveDetailActivity_ViewBinding(TopicWaveDetailActivity target) {
    // The decor view serves as the root when none is passed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicWaveDetailActivity_ViewBinding(TopicWaveDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicWaveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
