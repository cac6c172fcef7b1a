/*
 * Wires LiveStateItemView's five view fields and its two click handlers to a source view, and
 * undoes both in unbind. The avatar is found once and then cast, so the same view fills
 * mUserAvatar and gets a listener. The notice setting view is looked up only for its listener and
 * is kept so that unbind can detach it. Both listeners are DebouncingOnClickListener instances
 * that forward to onViewClicked.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveStateItemView_ViewBinding implements Unbinder {
  private LiveStateItemView target;

  /**
   * Both views are kept only so unbind can remove their listeners.
   */
  private View userAvatarView;

  private View noticeSettingView;

  @UiThread
  public LiveStateItemView_ViewBinding(LiveStateItemView target) {
    this(target, target);
  }

  @UiThread
  public LiveStateItemView_ViewBinding(final LiveStateItemView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onViewClicked'");
    target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // mLiveDot is a plain View, so the lookup involves no type cast.
    target.mLiveDot = Utils.findRequiredView(source, R.id.live_dot, "field 'mLiveDot'");
    target.mLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'mLiveTime'", TextView.class);
    target.mLiveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'mLiveStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.planet_notice_setting, "method 'onViewClicked'");
    noticeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStateItemView target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mLiveDot = null;
    target.mLiveTime = null;
    target.mLiveStatus = null;

    // Removing the listeners drops their references to the target along with the saved views.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    noticeSettingView.setOnClickListener(null);
    noticeSettingView = null;
  }
}
