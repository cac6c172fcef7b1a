/*
 * Butter Knife binding that finds the history activity's one RecyclerView by id and stores it in
 * the activity's field. unbind nulls that field and throws if it is called a second time.
 */
package com.belvono.starcity.ui.emoticon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class EmoticonPackHistoryActivity_ViewBinding implements Unbinder {
  private EmoticonPackHistoryActivity target;

  @UiThread
  public EmoticonPackHistoryActivity_ViewBinding(EmoticonPackHistoryActivity target) {
    // The decor view is the root, so the lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmoticonPackHistoryActivity_ViewBinding(EmoticonPackHistoryActivity target, View source) {
    this.target = target;

    target.mEmoticonPackageList = Utils.findRequiredViewAsType(source, R.id.emoticon_package_list, "field 'mEmoticonPackageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonPackHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmoticonPackageList = null;
  }
}
