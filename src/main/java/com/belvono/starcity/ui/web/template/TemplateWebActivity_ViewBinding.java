/*
 * Views are located by id in the given source view, and a required id that is missing makes
 * binding fail with the quoted description. The one-argument constructor uses the activity's decor
 * view as the source, so the whole window is searched. The button views are kept in fields only so
 * that unbind can detach their listeners. unbind can run once; after that target is null and a
 * second call throws.
 */
package com.belvono.starcity.ui.web.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Binds the web view container and the bottom share bar of TemplateWebActivity, and sends the
 * share and enter buttons' clicks to target.OnClick. unbind undoes all of it.
 */
public class TemplateWebActivity_ViewBinding implements Unbinder {
  private TemplateWebActivity target;

  private View viewShare;

  private View viewEnter;

  @UiThread
  public TemplateWebActivity_ViewBinding(TemplateWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateWebActivity_ViewBinding(final TemplateWebActivity target, View source) {
    this.target = target;

    // Reused for each button lookup; viewShare and viewEnter keep the individual views for unbind.
    View view;
    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'webViewContainer'", ViewGroup.class);
    // Stored as a plain View, so no type cast is done for this field.
    target.mBottomShareLayout = Utils.findRequiredView(source, R.id.bottom_share_layout, "field 'mBottomShareLayout'");
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'OnClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'OnClick'");
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContainer = null;
    target.mBottomShareLayout = null;

    // Listeners are removed as well as fields cleared, so the buttons stop holding the activity
    // through the anonymous listeners.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
