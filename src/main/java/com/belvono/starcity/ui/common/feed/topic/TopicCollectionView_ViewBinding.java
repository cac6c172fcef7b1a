/*
 * Binds a topic collection view to its own child views. The topic grid is stored into the view's
 * field, and clicks on the topic-list button call the view's no-argument onClick. unbind clears
 * both and throws if it is called a second time.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class TopicCollectionView_ViewBinding implements Unbinder {
  private TopicCollectionView target;

  private View topicListButton;

  @UiThread
  public TopicCollectionView_ViewBinding(TopicCollectionView target) {
    // The view is its own source, so its children are looked up beneath itself.
    this(target, target);
  }

  @UiThread
  public TopicCollectionView_ViewBinding(final TopicCollectionView target, View source) {
    this.target = target;

    View view;
    target.topicGrid = Utils.findRequiredViewAsType(source, R.id.topic_grid, "field 'topicGrid'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_topic_list, "method 'onClick'");
    topicListButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, so onClick serves only this one button.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicCollectionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicGrid = null;

    // The button keeps its listener until it is removed here, so it would otherwise still call
    // into the unbound view.
    topicListButton.setOnClickListener(null);
    topicListButton = null;
  }
}
