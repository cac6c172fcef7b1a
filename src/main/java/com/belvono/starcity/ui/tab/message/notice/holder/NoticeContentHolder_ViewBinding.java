/*
 * Binds NoticeContentHolder's six view fields to their views by id in the constructor and clears
 * them again in unbind. Utils.findRequiredViewAsType looks each id up in the source view and
 * throws, naming the field, if the view is missing or of the wrong type. unbind works once; a
 * second call finds target null and throws IllegalStateException.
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

public class NoticeContentHolder_ViewBinding implements Unbinder {
  private NoticeContentHolder target;

  @UiThread
  public NoticeContentHolder_ViewBinding(NoticeContentHolder target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.noticeNew = Utils.findRequiredViewAsType(source, R.id.notice_new, "field 'noticeNew'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.noticeAction = Utils.findRequiredViewAsType(source, R.id.notice_action, "field 'noticeAction'", TextView.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'noticeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call trips the guard above.
    this.target = null;

    target.userAvatar = null;
    target.noticeNew = null;
    target.userName = null;
    target.noticeTime = null;
    target.noticeAction = null;
    target.noticeText = null;
  }
}
