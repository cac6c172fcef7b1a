/*
 * Connects LiveRemindItemView to its inflated layout. It fills the six view fields and sends
 * clicks on the reminder button to onViewClicked through a debouncing listener, which drops rapid
 * repeat clicks. unbind clears the fields and the listener, and it may run only once.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveRemindItemView_ViewBinding implements Unbinder {
  private LiveRemindItemView target;

  private View remindButtonView;

  /**
   * Looks the ids up inside the target view itself.
   */
  @UiThread
  public LiveRemindItemView_ViewBinding(LiveRemindItemView target) {
    this(target, target);
  }

  @UiThread
  public LiveRemindItemView_ViewBinding(final LiveRemindItemView target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, throws here with an exception that names the
    // field. The layout must therefore keep these ids and types.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
    target.mUserHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'mUserHoroscopeIcon'", ImageView.class);
    target.mUserHoroscopeGender = Utils.findRequiredViewAsType(source, R.id.user_horoscope_gender, "field 'mUserHoroscopeGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_remind, "field 'mBtnRemind' and method 'onViewClicked'");
    target.mBtnRemind = Utils.castView(view, R.id.btn_remind, "field 'mBtnRemind'", TextView.class);
    remindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRemindItemView target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserDesc = null;
    target.mUserHoroscopeIcon = null;
    target.mUserHoroscopeGender = null;
    target.mBtnRemind = null;

    remindButtonView.setOnClickListener(null);
    remindButtonView = null;
  }
}
