/*
 * Wires CommentItemView to its layout. The constructor finds each required child by id in source,
 * casts it and stores it in the view's fields. For the avatar, like area and more-replies link it
 * also keeps the view and installs a debouncing click listener that calls the target's onClick.
 * unbind reverses all of this, clearing fields and listeners, and may run only once per binding.
 */
package com.belvono.starcity.ui.common.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class CommentItemView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its being null marks the bindings as already
   * released.
   */
  private CommentItemView target;

  private View residentAvatarView;

  private View commentLikeLayoutView;

  private View moreReplyView;

  @UiThread
  public CommentItemView_ViewBinding(CommentItemView target) {
    // CommentItemView is itself a View, so it serves as its own source when searching for
    // children.
    this(target, target);
  }

  @UiThread
  public CommentItemView_ViewBinding(final CommentItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout lacking any
    // of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.resident_avatar, "field 'mResidentAvatar' and method 'onClick'");
    target.mResidentAvatar = Utils.castView(view, R.id.resident_avatar, "field 'mResidentAvatar'", SimpleDraweeView.class);
    // The view is kept so unbind can later detach the listener set on it next.
    residentAvatarView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler are only looked up and cast; the type argument makes the cast
    // fail with this description on a mismatch.
    target.mResidentName = Utils.findRequiredViewAsType(source, R.id.resident_name, "field 'mResidentName'", TextView.class);
    target.mResidentHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.resident_horoscope_icon, "field 'mResidentHoroscopeIcon'", ImageView.class);
    target.mResidentHoroscopeGender = Utils.findRequiredViewAsType(source, R.id.resident_horoscope_gender, "field 'mResidentHoroscopeGender'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mCommentLikeNum = Utils.findRequiredViewAsType(source, R.id.comment_like_num, "field 'mCommentLikeNum'", TextView.class);
    target.mCommentLikeIcon = Utils.findRequiredViewAsType(source, R.id.comment_like_icon, "field 'mCommentLikeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment_like_layout, "field 'mCommentLikeLayout' and method 'onClick'");
    target.mCommentLikeLayout = Utils.castView(view, R.id.comment_like_layout, "field 'mCommentLikeLayout'", LinearLayout.class);
    commentLikeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_reply, "field 'mMoreReply' and method 'onClick'");
    target.mMoreReply = Utils.castView(view, R.id.more_reply, "field 'mMoreReply'", TextView.class);
    moreReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCommentReplyLayout = Utils.findRequiredViewAsType(source, R.id.comment_reply_layout, "field 'mCommentReplyLayout'", LinearLayout.class);
    target.mRepliesLayout = Utils.findRequiredViewAsType(source, R.id.replies, "field 'mRepliesLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentItemView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResidentAvatar = null;
    target.mResidentName = null;
    target.mResidentHoroscopeIcon = null;
    target.mResidentHoroscopeGender = null;
    target.mCreateTime = null;
    target.mCommentLikeNum = null;
    target.mCommentLikeIcon = null;
    target.mCommentLikeLayout = null;
    target.mCommentText = null;
    target.mMoreReply = null;
    target.mCommentReplyLayout = null;
    target.mRepliesLayout = null;

    // Detaching the listeners from the stored views means they no longer reference the target
    // after unbinding.
    residentAvatarView.setOnClickListener(null);
    residentAvatarView = null;
    commentLikeLayoutView.setOnClickListener(null);
    commentLikeLayoutView = null;
    moreReplyView.setOnClickListener(null);
    moreReplyView = null;
  }
}
