/*
 * Binds LiveClosedActivity's annotated fields to views under a source view. It routes clicks on
 * both the home and back buttons to the same onClick, which tells them apart by id. unbind nulls
 * the fields, detaches both listeners and clears target, so a second call throws.
 */
package com.belvono.starcity.ui.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveClosedActivity_ViewBinding implements Unbinder {
  private LiveClosedActivity target;

  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  private View btnHomeView;

  private View btnBackView;

  @UiThread
  public LiveClosedActivity_ViewBinding(LiveClosedActivity target) {
    // Uses the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveClosedActivity_ViewBinding(final LiveClosedActivity target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.textUserNumber = Utils.findRequiredViewAsType(source, R.id.text_user_number, "field 'textUserNumber'", TextView.class);
    target.numberHint = Utils.findRequiredViewAsType(source, R.id.user_number_hint, "field 'numberHint'", TextView.class);
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.image_live_background, "field 'backgroundView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onClick'");
    btnHomeView = view;
    // The debouncing wrapper ignores quick repeat taps, so one tap calls onClick, and through it
    // finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The local view is reused for the back button once the home button's listener is set.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    LiveClosedActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.textUserNumber = null;
    target.numberHint = null;
    target.backgroundView = null;

    // Each listener holds the activity through target, so both are removed before the views are
    // dropped.
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
