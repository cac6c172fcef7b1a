/*
 * Connects a profile activity's views and click handlers to its fields and methods, and undoes
 * that in unbind. The constructor finds each required view under the given root and assigns it to
 * a field of the activity. Three layouts (direct chat, follow, chat) also get a debouncing click
 * listener that forwards to target.onClick, and each is kept in a field here. unbind clears the
 * activity's fields, removes those listeners, and may run only once per binding.
 */
package com.belvono.starcity.ui.user.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ResidentProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings have been cleared.
   */
  private ResidentProfileActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewDcChatUser;

  private View viewFollowUser;

  private View viewChatUser;

  @UiThread
  public ResidentProfileActivity_ViewBinding(ResidentProfileActivity target) {
    // Searches from the window's decor view, so the ids can be anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResidentProfileActivity_ViewBinding(final ResidentProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, with the quoted description in the
    // error message.
    target.mResidentFeedList = Utils.findRequiredViewAsType(source, R.id.resident_feed, "field 'mResidentFeedList'", RecyclerView.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", LinearLayout.class);
    // The view is found once and then cast, because it is used both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.dc_chat_user, "field 'mDcChatLayout' and method 'onClick'");
    target.mDcChatLayout = Utils.castView(view, R.id.dc_chat_user, "field 'mDcChatLayout'", LinearLayout.class);
    viewDcChatUser = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    target.mDcDividerLine = Utils.findRequiredView(source, R.id.dc_divider_line, "field 'mDcDividerLine'");
    view = Utils.findRequiredView(source, R.id.follow_user, "field 'mFollowUserLayout' and method 'onClick'");
    target.mFollowUserLayout = Utils.castView(view, R.id.follow_user, "field 'mFollowUserLayout'", LinearLayout.class);
    viewFollowUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_user, "field 'mChatUserLayout' and method 'onClick'");
    target.mChatUserLayout = Utils.castView(view, R.id.chat_user, "field 'mChatUserLayout'", LinearLayout.class);
    viewChatUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextChatUser = Utils.findRequiredViewAsType(source, R.id.text_chat_user, "field 'mTextChatUser'", TextView.class);
    target.mIconFollowUser = Utils.findRequiredViewAsType(source, R.id.icon_follow_user, "field 'mIconFollowUser'", ImageView.class);
    target.mTextFollowUser = Utils.findRequiredViewAsType(source, R.id.text_follow_user, "field 'mTextFollowUser'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResidentProfileActivity target = this.target;
    // A second call fails fast rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResidentFeedList = null;
    target.mChatLayout = null;
    target.mDcChatLayout = null;
    target.mDividerLine = null;
    target.mDcDividerLine = null;
    target.mFollowUserLayout = null;
    target.mChatUserLayout = null;
    target.mTextChatUser = null;
    target.mIconFollowUser = null;
    target.mTextFollowUser = null;

    // Detaching the listeners drops the anonymous listeners, which still reference the activity.
    viewDcChatUser.setOnClickListener(null);
    viewDcChatUser = null;
    viewFollowUser.setOnClickListener(null);
    viewFollowUser = null;
    viewChatUser.setOnClickListener(null);
    viewChatUser = null;
  }
}
