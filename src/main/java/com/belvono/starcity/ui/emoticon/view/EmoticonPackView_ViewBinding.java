/*
 * Connects an EmoticonPackView to its inflated children. The constructor finds the four required
 * views by id, stores them in the view's fields and wires the button's click to onClick; unbind
 * reverses each step. The binding keeps its own reference to the button, so it can remove the
 * listener after the target's fields are cleared.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class EmoticonPackView_ViewBinding implements Unbinder {
  private EmoticonPackView target;

  private View emoticonBtnView;

  @UiThread
  public EmoticonPackView_ViewBinding(EmoticonPackView target) {
    // With one argument, the view itself is the root searched for the children.
    this(target, target);
  }

  @UiThread
  public EmoticonPackView_ViewBinding(final EmoticonPackView target, View source) {
    this.target = target;

    View view;
    target.emoticonPackLogo = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_logo, "field 'emoticonPackLogo'", SimpleDraweeView.class);
    target.emoticonPackName = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_name, "field 'emoticonPackName'", TextView.class);
    target.emoticonPackDesc = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_desc, "field 'emoticonPackDesc'", TextView.class);
    // The button is found once as a plain View and then cast, so the same instance serves both the
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.emoticon_btn, "field 'emoticonBtn' and method 'onClick'");
    target.emoticonBtn = Utils.castView(view, R.id.emoticon_btn, "field 'emoticonBtn'", TextView.class);
    emoticonBtnView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so a rapid double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonPackView target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared just below so that this
    // check catches any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emoticonPackLogo = null;
    target.emoticonPackName = null;
    target.emoticonPackDesc = null;
    target.emoticonBtn = null;

    emoticonBtnView.setOnClickListener(null);
    emoticonBtnView = null;
  }
}
