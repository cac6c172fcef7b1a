/*
 * Connects and disconnects the four child views of a TopicView. The two-argument constructor finds
 * topic_thumb, topic_name, topic_member_avatars and topic_member under the given root, throwing
 * when one is absent or has another type; unbind clears the same fields and drops the target.
 */
package com.belvono.starcity.ui.common.feed.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class TopicView_ViewBinding implements Unbinder {
  private TopicView target;

  @UiThread public TopicView_ViewBinding(TopicView target) {
    // With one argument the TopicView itself is searched as the root.
    this(target, target);
  }

  @UiThread public TopicView_ViewBinding(TopicView target, View view) {
    this.target = target;

    target.topicThumb = Utils.findRequiredViewAsType(view, R.id.topic_thumb, "field 'topicThumb'", SimpleDraweeView.class);
    target.topicName = Utils.findRequiredViewAsType(view, R.id.topic_name, "field 'topicName'", TextView.class);
    target.topicMemberAvatars = Utils.findRequiredViewAsType(view, R.id.topic_member_avatars, "field 'topicMemberAvatars'", LinearLayout.class);
    target.topicMember = Utils.findRequiredViewAsType(view, R.id.topic_member, "field 'topicMember'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    TopicView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the null check above
    // with IllegalStateException.
    this.target = null;

    target.topicThumb = null;
    target.topicName = null;
    target.topicMemberAvatars = null;
    target.topicMember = null;
  }
}
