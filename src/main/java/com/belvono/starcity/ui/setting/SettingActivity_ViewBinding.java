package com.belvono.starcity.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.ToggleButton;

/**
 * Binds the two SettingActivity toggles; every settings row calls target.onClick, which switches
 * on the view id.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View[] rows;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.toggleChatMode = Utils.findRequiredViewAsType(source, R.id.toggle_chat_mode, "field 'toggleChatMode'", ToggleButton.class);
    target.toggleNotifyMode = Utils.findRequiredViewAsType(source, R.id.toggle_notify_mode, "field 'toggleNotifyMode'", ToggleButton.class);
    int[] ids = {R.id.change_password, R.id.bind_account, R.id.change_phone, R.id.clear_cache, R.id.recommend_friend, R.id.check_version, R.id.feedback, R.id.about_app, R.id.market_like, R.id.user_conduct, R.id.btn_logout};
    rows = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      rows[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      rows[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleChatMode = null;
    target.toggleNotifyMode = null;

    for (View row : rows) {
      row.setOnClickListener(null);
    }
    rows = null;
  }
}
