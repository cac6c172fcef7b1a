/*
 * Links MomentActionBarView's fields and click handlers to views found under a source view.
 * ButterKnife.bind(this) in the action bar's inflate methods finds this class by its name. The
 * like button, icon and both count texts are required and fail binding if missing, while
 * comment_list, more_reply, moment_comment and moment_menu_right may be absent, matching the
 * @Nullable and @Optional markings. Every bound click goes to target.onClick through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks, and unbind clears both the fields and the
 * listeners.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MomentActionBarView_ViewBinding implements Unbinder {
  private MomentActionBarView target;

  private View likeView;
  private View moreReplyView;
  private View commentView;
  private View menuView;

  @UiThread
  public MomentActionBarView_ViewBinding(MomentActionBarView target) {
    // The target itself is the view tree that is searched.
    this(target, target);
  }

  @UiThread
  public MomentActionBarView_ViewBinding(final MomentActionBarView target, View source) {
    this.target = target;

    target.momentLikeIcon = Utils.findRequiredViewAsType(source, R.id.moment_like_icon, "field 'momentLikeIcon'", ImageView.class);
    target.momentLikeCount = Utils.findRequiredViewAsType(source, R.id.moment_like_count, "field 'momentLikeCount'", TextView.class);
    target.momentCommentCount = Utils.findRequiredViewAsType(source, R.id.moment_comment_count, "field 'momentCommentCount'", TextView.class);
    // Looked up as a plain view first so the same reference can be cast into the field and also
    // kept for unbind.
    View view = Utils.findRequiredView(source, R.id.moment_like, "field 'momentLikeLayout'");
    target.momentLikeLayout = Utils.castView(view, R.id.moment_like, "field 'momentLikeLayout'", FrameLayout.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCommentList = Utils.findOptionalViewAsType(source, R.id.comment_list, "field 'mCommentList'", LinearLayout.class);
    // findViewById may return null for this optional view, so a listener is attached only when it
    // exists.
    view = source.findViewById(R.id.more_reply);
    target.mMoreReply = Utils.castView(view, R.id.more_reply, "field 'mMoreReply'", TextView.class);
    if (view != null) {
      moreReplyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.moment_comment);
    if (view != null) {
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.moment_menu_right);
    if (view != null) {
      menuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentActionBarView target = this.target;
    // Clearing target first means a second unbind finds null and throws instead of detaching
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.momentLikeIcon = null;
    target.momentLikeCount = null;
    target.momentCommentCount = null;
    target.momentLikeLayout = null;
    target.mCommentList = null;
    target.mMoreReply = null;

    // No null check is needed: the required lookup would have failed binding if the like view were
    // missing.
    likeView.setOnClickListener(null);
    likeView = null;
    if (moreReplyView != null) {
      moreReplyView.setOnClickListener(null);
      moreReplyView = null;
    }
    if (commentView != null) {
      commentView.setOnClickListener(null);
      commentView = null;
    }
    if (menuView != null) {
      menuView.setOnClickListener(null);
      menuView = null;
    }
  }
}
