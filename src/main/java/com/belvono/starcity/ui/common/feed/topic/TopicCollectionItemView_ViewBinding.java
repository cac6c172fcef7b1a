/*
 * Binds the two child views of a TopicCollectionItemView and later clears them. The constructor
 * looks up topic_thumb and topic_name under the given root, throwing if either is missing or has
 * the wrong type; unbind nulls those fields and rejects a second call.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class TopicCollectionItemView_ViewBinding implements Unbinder {
  private TopicCollectionItemView target;

  @UiThread public TopicCollectionItemView_ViewBinding(TopicCollectionItemView target) {
    // The single-argument form searches the target itself as the root.
    this(target, target);
  }

  @UiThread public TopicCollectionItemView_ViewBinding(TopicCollectionItemView target, View view) {
    this.target = target;

    target.topicThumb = Utils.findRequiredViewAsType(view, R.id.topic_thumb, "field 'topicThumb'", SimpleDraweeView.class);
    target.topicName = Utils.findRequiredViewAsType(view, R.id.topic_name, "field 'topicName'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    TopicCollectionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicThumb = null;
    target.topicName = null;
  }
}
