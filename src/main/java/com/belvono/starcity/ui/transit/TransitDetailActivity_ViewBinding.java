/*
 * Binds the five view fields of TransitDetailActivity by resource id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so any view in the
 * activity's content can be found. findRequiredViewAsType throws when an id is absent or the view
 * has another type, naming the field in its message.
 */
package com.belvono.starcity.ui.transit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.TransitChatView;
import com.belvono.starcity.ui.view.DetailTabLayout;

public class TransitDetailActivity_ViewBinding implements Unbinder {
  private TransitDetailActivity target;

  @UiThread
  public TransitDetailActivity_ViewBinding(TransitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitDetailActivity_ViewBinding(TransitDetailActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so in the activity they must not be private.
    target.mTransitChatView = Utils.findRequiredViewAsType(source, R.id.transit_chat_view, "field 'mTransitChatView'", TransitChatView.class);
    target.mTopicInfoHeader = Utils.findRequiredViewAsType(source, R.id.topic_info_header, "field 'mTopicInfoHeader'", FrameLayout.class);
    target.mDetailTab = Utils.findRequiredViewAsType(source, R.id.detail_tab, "field 'mDetailTab'", DetailTabLayout.class);
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mContentPager'", ViewPager.class);
    target.mBtnPublish = Utils.findRequiredViewAsType(source, R.id.btn_publish_bottom, "field 'mBtnPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitDetailActivity target = this.target;
    // unbind works once: target is cleared first, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransitChatView = null;
    target.mTopicInfoHeader = null;
    target.mDetailTab = null;
    target.mContentPager = null;
    target.mBtnPublish = null;
  }
}
