/*
 * ButterKnife binder for ArticleItemView: the constructor looks up the four child views by id in
 * the source view and assigns them to the target's fields, and unbind clears them again.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class ArticleItemView_ViewBinding implements Unbinder {
  private ArticleItemView target;

  @UiThread
  public ArticleItemView_ViewBinding(ArticleItemView target) {
    this(target, target);
  }

  @UiThread
  public ArticleItemView_ViewBinding(ArticleItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the quoted field name goes into that message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SimpleDraweeView.class);
    target.topicText = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topicText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleItemView target = this.target;
    // A second unbind throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.topicText = null;
    target.titleText = null;
    target.timeText = null;
  }
}
