/*
 * Fills UserModuleHolder's seven view fields from the item view by id and clears them on unbind.
 * Each lookup is required and typed, so a missing id or wrong view class throws at construction.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class UserModuleHolder_ViewBinding implements Unbinder {
  private UserModuleHolder holder;

  /**
   * Every field here is typed, so each lookup also checks the view's class.
   */
  @UiThread
  public UserModuleHolder_ViewBinding(UserModuleHolder holder, View source) {
    this.holder = holder;

    holder.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    holder.textHello = Utils.findRequiredViewAsType(source, R.id.text_hello, "field 'textHello'", TextView.class);
    holder.textCreateTime = Utils.findRequiredViewAsType(source, R.id.text_create_time, "field 'textCreateTime'", TextView.class);
    holder.textState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'textState'", TextView.class);
    holder.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    holder.textYear = Utils.findRequiredViewAsType(source, R.id.text_year, "field 'textYear'", TextView.class);
    holder.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
  }

  /**
   * Single use: the holder reference is dropped before the fields are nulled, so a second call
   * finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserModuleHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.userAvatar = null;
    holder.textHello = null;
    holder.textCreateTime = null;
    holder.textState = null;
    holder.textDate = null;
    holder.textYear = null;
    holder.textWeek = null;
  }
}
