/*
 * Finds the six views of TabWaveFragment in the inflated layout and assigns them to its fields,
 * then clears them on unbind. Each lookup is by id and expected type. A missing view or wrong type
 * fails with that field's name, and unbind can run only once.
 */
package com.belvono.starcity.ui.tab.wave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class TabWaveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. A null value marks the binding as
   * already cleared.
   */
  private TabWaveFragment fragment;

  @UiThread
  public TabWaveFragment_ViewBinding(TabWaveFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup is required. A missing id or mismatched view type throws, and the message names
    // the field.
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'toolbar'", Toolbar.class);
    fragment.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    fragment.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    fragment.sendImageView = Utils.findRequiredViewAsType(source, R.id.send_image_view, "field 'sendImageView'", SimpleDraweeView.class);
    fragment.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabWaveFragment target = this.fragment;

    // A second unbind throws, because the first one set fragment to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields lets the fragment's later callbacks detect the destroyed view through
    // null checks.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.mSwipeRefresh = null;
    target.sendImageView = null;
    target.userAvatar = null;
  }
}
