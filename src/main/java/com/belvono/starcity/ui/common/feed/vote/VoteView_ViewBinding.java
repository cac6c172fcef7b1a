/*
 * Binds VoteView's view fields and its option click handler in the ButterKnife style. The
 * constructor resolves each required id under source, and it attaches debouncing listeners to both
 * option frames that call VoteView.onViewClicked. unbind clears those fields and listeners, and it
 * can run only once.
 */
package com.belvono.starcity.ui.common.feed.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class VoteView_ViewBinding implements Unbinder {
  private VoteView target;

  private View viewOptionA;

  private View viewOptionB;

  /**
   * The single-argument form searches the view's own children, which suits a custom view that
   * inflated its layout into itself.
   */
  @UiThread
  public VoteView_ViewBinding(VoteView target) {
    this(target, target);
  }

  @UiThread
  public VoteView_ViewBinding(final VoteView target, View source) {
    this.target = target;

    View view;
    target.voteThumb = Utils.findRequiredViewAsType(source, R.id.vote_thumb, "field 'voteThumb'", SimpleDraweeView.class);
    target.voteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitle'", TextView.class);
    target.voteOptionProgressA = Utils.findRequiredViewAsType(source, R.id.vote_option_progress_a, "field 'voteOptionProgressA'", ProgressBar.class);
    target.voteOptionDescA = Utils.findRequiredViewAsType(source, R.id.vote_option_desc_a, "field 'voteOptionDescA'", TextView.class);
    target.voteOptionPercentA = Utils.findRequiredViewAsType(source, R.id.vote_option_percent_a, "field 'voteOptionPercentA'", TextView.class);
    // The option frame is fetched once as a View, so the same object fills voteOptionA through a
    // checked cast and also receives the click listener. The description names both uses for the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.vote_option_a, "field 'voteOptionA' and method 'onViewClicked'");
    target.voteOptionA = Utils.castView(view, R.id.vote_option_a, "field 'voteOptionA'", FrameLayout.class);
    viewOptionA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.voteOptionProgressB = Utils.findRequiredViewAsType(source, R.id.vote_option_progress_b, "field 'voteOptionProgressB'", ProgressBar.class);
    target.voteOptionDescB = Utils.findRequiredViewAsType(source, R.id.vote_option_desc_b, "field 'voteOptionDescB'", TextView.class);
    target.voteOptionPercentB = Utils.findRequiredViewAsType(source, R.id.vote_option_percent_b, "field 'voteOptionPercentB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vote_option_b, "field 'voteOptionB' and method 'onViewClicked'");
    target.voteOptionB = Utils.castView(view, R.id.vote_option_b, "field 'voteOptionB'", FrameLayout.class);
    viewOptionB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // vote_num and vote_member must exist in the layout even though VoteView may hide them.
    target.voteNum = Utils.findRequiredViewAsType(source, R.id.vote_num, "field 'voteNum'", TextView.class);
    target.voteMember = Utils.findRequiredViewAsType(source, R.id.vote_member, "field 'voteMember'", LinearLayout.class);
  }

  /**
   * target is nulled first, so a second call throws. Removing the two listeners drops the
   * references they hold to the VoteView.
   */
  @Override
  @CallSuper
  public void unbind() {
    VoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteThumb = null;
    target.voteTitle = null;
    target.voteOptionProgressA = null;
    target.voteOptionDescA = null;
    target.voteOptionPercentA = null;
    target.voteOptionA = null;
    target.voteOptionProgressB = null;
    target.voteOptionDescB = null;
    target.voteOptionPercentB = null;
    target.voteOptionB = null;
    target.voteNum = null;
    target.voteMember = null;

    viewOptionA.setOnClickListener(null);
    viewOptionA = null;
    viewOptionB.setOnClickListener(null);
    viewOptionB = null;
  }
}
