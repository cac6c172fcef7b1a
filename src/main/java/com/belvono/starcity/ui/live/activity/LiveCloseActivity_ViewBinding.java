/*
 * Connects LiveCloseActivity's annotated fields to views found under a source view, routes the
 * back button's clicks to onClick, and undoes all of this in unbind. The one-argument constructor
 * uses the window's decor view as the source, so the layout must already be set when it runs. Each
 * lookup is required, so a missing id or a wrong view type throws during construction instead of
 * leaving a null field.
 */
package com.belvono.starcity.ui.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveCloseActivity_ViewBinding implements Unbinder {
  private LiveCloseActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnBackView;

  @UiThread
  public LiveCloseActivity_ViewBinding(LiveCloseActivity target) {
    // getDecorView covers the whole window, so every id set by setContentView can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCloseActivity_ViewBinding(final LiveCloseActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.starTime = Utils.findRequiredViewAsType(source, R.id.star_time, "field 'starTime'", TextView.class);
    target.starTraveller = Utils.findRequiredViewAsType(source, R.id.star_traveller, "field 'starTraveller'", TextView.class);
    target.starContribute = Utils.findRequiredViewAsType(source, R.id.star_contribute, "field 'starContribute'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.suggest_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredView(source, R.id.user_list_title, "field 'titleView'");
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.image_live_background, "field 'backgroundView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in before the pending one is
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCloseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.userAvatar = null;
    target.userName = null;
    target.starTime = null;
    target.starTraveller = null;
    target.starContribute = null;
    target.recyclerView = null;
    target.titleView = null;
    target.backgroundView = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured through target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
