/*
 * Binds the activity's country-code ListView into its mCodeList field and clears that field again
 * on unbind. The one-argument constructor searches under the window's decor view, and unbind may
 * run only once per binding.
 */
package com.belvono.starcity.ui.splash.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class SelectCountryCodeActivity_ViewBinding implements Unbinder {
  private SelectCountryCodeActivity target;

  @UiThread
  public SelectCountryCodeActivity_ViewBinding(SelectCountryCodeActivity target) {
    // Searching from the decor view means the activity's content must already be set, or the
    // required lookup throws because code_list is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryCodeActivity_ViewBinding(SelectCountryCodeActivity target, View source) {
    this.target = target;

    target.mCodeList = Utils.findRequiredViewAsType(source, R.id.code_list, "field 'mCodeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeList = null;
  }
}
