package com.belvono.starcity.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Connects CommentDetailActivity to its layout. The constructor looks up the reply list and hint
 * views into the activity's fields and routes clicks on the reply input area to onClick; unbind
 * clears those references.
 */
public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  private View viewEditReplyLayout;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mReplyList = Utils.findRequiredViewAsType(source, R.id.reply_list, "field 'mReplyList'", RecyclerView.class);
    target.mReplyHint = Utils.findRequiredViewAsType(source, R.id.reply_hint, "field 'mReplyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_reply_layout, "method 'onClick'");
    viewEditReplyLayout = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyList = null;
    target.mReplyHint = null;

    viewEditReplyLayout.setOnClickListener(null);
    viewEditReplyLayout = null;
  }
}
