/*
 * ButterKnife binder for ArticleModuleView: the constructor resolves the title, the 'more' button
 * and the RecyclerView by id from the source view into the target's fields, and unbind sets them
 * back to null.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ArticleModuleView_ViewBinding implements Unbinder {
  private ArticleModuleView target;

  @UiThread
  public ArticleModuleView_ViewBinding(ArticleModuleView target) {
    this(target, target);
  }

  @UiThread
  public ArticleModuleView_ViewBinding(ArticleModuleView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or belongs to a different view
    // type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleModuleView target = this.target;
    // A second unbind throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.btnMore = null;
    target.recyclerView = null;
  }
}
