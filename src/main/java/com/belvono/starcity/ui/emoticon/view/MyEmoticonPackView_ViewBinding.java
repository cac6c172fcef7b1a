/*
 * Binds MyEmoticonPackView's logo, name and delete button from the view tree by id and routes
 * button taps to onClick through a debounced listener. unbind clears the target's fields and
 * detaches the listener through the stored button reference. It rejects a second call.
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

public class MyEmoticonPackView_ViewBinding implements Unbinder {
  private MyEmoticonPackView target;

  private View emoticonBtnView;

  @UiThread
  public MyEmoticonPackView_ViewBinding(MyEmoticonPackView target) {
    this(target, target);
  }

  @UiThread
  public MyEmoticonPackView_ViewBinding(final MyEmoticonPackView target, View source) {
    this.target = target;

    View view;
    target.emoticonPackLogo = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_logo, "field 'emoticonPackLogo'", SimpleDraweeView.class);
    target.emoticonPackName = Utils.findRequiredViewAsType(source, R.id.emoticon_pack_name, "field 'emoticonPackName'", TextView.class);
    // The button is resolved once as a View, so the same instance is both cast into emoticonBtn
    // and given the click listener.
    view = Utils.findRequiredView(source, R.id.emoticon_btn, "field 'emoticonBtn' and method 'onClick'");
    target.emoticonBtn = Utils.castView(view, R.id.emoticon_btn, "field 'emoticonBtn'", TextView.class);
    emoticonBtnView = view;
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
    MyEmoticonPackView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any repeat call fails the guard
    // above.
    this.target = null;

    target.emoticonPackLogo = null;
    target.emoticonPackName = null;
    target.emoticonBtn = null;

    // The listener is removed through the binding's own reference, because the target's
    // emoticonBtn field has just been cleared.
    emoticonBtnView.setOnClickListener(null);
    emoticonBtnView = null;
  }
}
