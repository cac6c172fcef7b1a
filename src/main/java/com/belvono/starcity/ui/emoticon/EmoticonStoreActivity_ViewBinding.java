/*
 * Butter Knife binding that finds the store activity's pack RecyclerView by id and stores it in
 * mEmoticonList. unbind clears the field and throws if called twice.
 */
package com.belvono.starcity.ui.emoticon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class EmoticonStoreActivity_ViewBinding implements Unbinder {
  private EmoticonStoreActivity target;

  @UiThread
  public EmoticonStoreActivity_ViewBinding(EmoticonStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmoticonStoreActivity_ViewBinding(EmoticonStoreActivity target, View source) {
    this.target = target;

    // Throws when the layout has no RecyclerView with this id.
    target.mEmoticonList = Utils.findRequiredViewAsType(source, R.id.emoticon_package_list, "field 'mEmoticonList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmoticonList = null;
  }
}
