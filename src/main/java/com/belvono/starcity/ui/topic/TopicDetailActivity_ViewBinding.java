/*
 * Connects TopicDetailActivity's @BindView fields to views found under a root view and routes taps
 * on the publish button to its onClick. The constructor must run before the activity reads those
 * fields. unbind reverses it by nulling each field and removing the click listener, and it may be
 * called only once.
 */
package com.belvono.starcity.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.DetailTabLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener installed here.
   */
  private View publishButton;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mTopicThumb = Utils.findRequiredViewAsType(source, R.id.topic_thumb, "field 'mTopicThumb'", SimpleDraweeView.class);
    target.mTopicMemberAvatars = Utils.findRequiredViewAsType(source, R.id.topic_member_avatars, "field 'mTopicMemberAvatars'", LinearLayout.class);
    target.mTopicMember = Utils.findRequiredViewAsType(source, R.id.topic_member, "field 'mTopicMember'", TextView.class);
    target.mTopicInfoHeader = Utils.findRequiredViewAsType(source, R.id.topic_info_header, "field 'mTopicInfoHeader'", FrameLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mCustomToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'mCustomToolbar'", Toolbar.class);
    target.mTopicTab = Utils.findRequiredViewAsType(source, R.id.topic_tab, "field 'mTopicTab'", DetailTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_bottom, "method 'onClick'");
    publishButton = view;
    // The debouncing listener ignores further taps until the main thread has handled the first
    // one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind fails here instead of running again on an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicThumb = null;
    target.mTopicMemberAvatars = null;
    target.mTopicMember = null;
    target.mTopicInfoHeader = null;
    target.mToolbarTitle = null;
    target.mCustomToolbar = null;
    target.mTopicTab = null;
    target.mViewPager = null;

    publishButton.setOnClickListener(null);
    publishButton = null;
  }
}
