/*
 * Butter Knife binding for NoticeFollowHolder: the constructor looks up eight child views of the
 * item view by id and stores each in the matching holder field, and unbind later clears those same
 * fields. It has to be built before the holder reads those fields, and unbind may run only once.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class NoticeFollowHolder_ViewBinding implements Unbinder {
  private NoticeFollowHolder target;

  @UiThread
  public NoticeFollowHolder_ViewBinding(NoticeFollowHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.noticeAction = Utils.findRequiredViewAsType(source, R.id.follow_action, "field 'noticeAction'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'noticeText'", TextView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mLikeButton'", ImageView.class);
    target.userHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'userHoroscopeIcon'", ImageView.class);
    target.userHoroscope = Utils.findRequiredViewAsType(source, R.id.user_horoscope, "field 'userHoroscope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFollowHolder target = this.target;
    // A second unbind fails fast here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the bound views once the binding is
    // released.
    target.userAvatar = null;
    target.userName = null;
    target.noticeAction = null;
    target.textTime = null;
    target.noticeText = null;
    target.mLikeButton = null;
    target.userHoroscopeIcon = null;
    target.userHoroscope = null;
  }
}
