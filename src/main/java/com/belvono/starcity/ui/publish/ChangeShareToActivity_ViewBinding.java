package com.belvono.starcity.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Binds the three check icons and routes the three share-to rows to onClick.
 */
public class ChangeShareToActivity_ViewBinding implements Unbinder {
  private ChangeShareToActivity target;

  private View viewShareToAll;
  private View viewShareToFriends;
  private View viewShareToSelf;

  @UiThread
  public ChangeShareToActivity_ViewBinding(ChangeShareToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeShareToActivity_ViewBinding(final ChangeShareToActivity target, View source) {
    this.target = target;

    View view;
    target.mIconAll = Utils.findRequiredViewAsType(source, R.id.icon_share_to_all, "field 'mIconAll'", ImageView.class);
    target.mIconFriends = Utils.findRequiredViewAsType(source, R.id.icon_share_to_friends, "field 'mIconFriends'", ImageView.class);
    target.mIconSelf = Utils.findRequiredViewAsType(source, R.id.icon_share_to_self, "field 'mIconSelf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_to_all, "method 'onClick'");
    viewShareToAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_to_friends, "method 'onClick'");
    viewShareToFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_to_self, "method 'onClick'");
    viewShareToSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeShareToActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconAll = null;
    target.mIconFriends = null;
    target.mIconSelf = null;

    viewShareToAll.setOnClickListener(null);
    viewShareToAll = null;
    viewShareToFriends.setOnClickListener(null);
    viewShareToFriends = null;
    viewShareToSelf.setOnClickListener(null);
    viewShareToSelf = null;
  }
}
