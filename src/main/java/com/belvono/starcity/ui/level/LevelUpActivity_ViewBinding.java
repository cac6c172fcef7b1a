/*
 * Connects LevelUpActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's fields, and wires the cancel button to the activity's onClick.
 * unbind reverses this by clearing those fields and the click listener, and it may run only once
 * per binding.
 */
package com.belvono.starcity.ui.level;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LevelUpActivity_ViewBinding implements Unbinder {
  private LevelUpActivity target;

  private View cancelButton;

  @UiThread
  public LevelUpActivity_ViewBinding(LevelUpActivity target) {
    // With no explicit source, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelUpActivity_ViewBinding(final LevelUpActivity target, View source) {
    this.target = target;

    View view;
    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
    target.simpleLayout = Utils.findRequiredViewAsType(source, R.id.simple_layout, "field 'simpleLayout'", FrameLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
    target.levelDesc = Utils.findRequiredViewAsType(source, R.id.level_desc, "field 'levelDesc'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // cancel calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLevel = null;
    target.simpleLayout = null;
    target.background = null;
    target.levelDesc = null;
    target.detailLayout = null;

    // Removing the listener drops the button's hold on the anonymous class that references the
    // activity.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
