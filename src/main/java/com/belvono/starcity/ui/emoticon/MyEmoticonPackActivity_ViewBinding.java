/*
 * Wires the activity's emoticon package RecyclerView field to the view with id
 * emoticon_package_list, and clears that field again on unbind. The activity reference is held
 * until unbind, so each binding instance can be unbound only once.
 */
package com.belvono.starcity.ui.emoticon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MyEmoticonPackActivity_ViewBinding implements Unbinder {
  private MyEmoticonPackActivity activity;

  @UiThread
  public MyEmoticonPackActivity_ViewBinding(MyEmoticonPackActivity activity) {
    // With no root view given, lookup starts from the window's decor view, which holds the
    // activity's whole layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyEmoticonPackActivity_ViewBinding(MyEmoticonPackActivity activity, View view) {
    this.activity = activity;

    // The lookup fails, rather than leaving the field null, when the id is absent or the view is
    // not a RecyclerView.
    activity.mEmoticonPackageList = Utils.findRequiredViewAsType(view, R.id.emoticon_package_list, "field 'mEmoticonPackageList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyEmoticonPackActivity activity = this.activity;
    // A second unbind finds the reference already nulled and throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mEmoticonPackageList = null;
  }
}
