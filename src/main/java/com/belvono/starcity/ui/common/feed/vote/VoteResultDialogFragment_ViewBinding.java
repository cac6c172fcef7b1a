/*
 * Wires a VoteResultDialogFragment's view fields and click handlers to the views of its inflated
 * layout, in the ButterKnife binding style. The constructor looks up each required id under
 * source, casts it to the field's declared type and fails at once if one is missing. Three buttons
 * send their clicks through debouncing listeners to the fragment's single onViewClicked. unbind
 * reverses this by clearing the fields and detaching the three listeners, and it may run only once
 * per binding.
 */
package com.belvono.starcity.ui.common.feed.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.VoteCircleProgressView;

public class VoteResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private VoteResultDialogFragment target;

  /**
   * The three button views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewAllVoteResult;

  private View viewClose;

  private View viewShare;

  /**
   * source is the root view that the ids are searched under. Each lookup throws, using the quoted
   * description in its message, if the id is absent or the view is not of the requested class, so
   * any layout used with this fragment must keep all of these ids.
   */
  @UiThread
  public VoteResultDialogFragment_ViewBinding(final VoteResultDialogFragment target, View source) {
    this.target = target;

    View view;
    target.voteThumb = Utils.findRequiredViewAsType(source, R.id.vote_thumb, "field 'voteThumb'", SimpleDraweeView.class);
    target.voteTitle = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'voteTitle'", TextView.class);
    target.userVoteOption = Utils.findRequiredViewAsType(source, R.id.user_vote_option, "field 'userVoteOption'", TextView.class);
    target.voteOptionProgressA = Utils.findRequiredViewAsType(source, R.id.vote_option_progress_a, "field 'voteOptionProgressA'", ProgressBar.class);
    target.voteOptionDescA = Utils.findRequiredViewAsType(source, R.id.vote_option_desc_a, "field 'voteOptionDescA'", TextView.class);
    target.voteOptionPercentA = Utils.findRequiredViewAsType(source, R.id.vote_option_percent_a, "field 'voteOptionPercentA'", TextView.class);
    target.voteOptionA = Utils.findRequiredViewAsType(source, R.id.vote_option_a, "field 'voteOptionA'", FrameLayout.class);
    target.voteOptionProgressB = Utils.findRequiredViewAsType(source, R.id.vote_option_progress_b, "field 'voteOptionProgressB'", ProgressBar.class);
    target.voteOptionDescB = Utils.findRequiredViewAsType(source, R.id.vote_option_desc_b, "field 'voteOptionDescB'", TextView.class);
    target.voteOptionPercentB = Utils.findRequiredViewAsType(source, R.id.vote_option_percent_b, "field 'voteOptionPercentB'", TextView.class);
    target.voteOptionB = Utils.findRequiredViewAsType(source, R.id.vote_option_b, "field 'voteOptionB'", FrameLayout.class);
    target.voteHoroscopeProgressA = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_progress_a, "field 'voteHoroscopeProgressA'", VoteCircleProgressView.class);
    target.voteHoroscopeIconA = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_icon_a, "field 'voteHoroscopeIconA'", ImageView.class);
    target.voteHoroscopeNameA = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_name_a, "field 'voteHoroscopeNameA'", TextView.class);
    target.voteHoroscopePercentA = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_percent_a, "field 'voteHoroscopePercentA'", TextView.class);
    target.voteHoroscopeProgressB = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_progress_b, "field 'voteHoroscopeProgressB'", VoteCircleProgressView.class);
    target.voteHoroscopeIconB = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_icon_b, "field 'voteHoroscopeIconB'", ImageView.class);
    target.voteHoroscopeNameB = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_name_b, "field 'voteHoroscopeNameB'", TextView.class);
    target.voteHoroscopePercentB = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_percent_b, "field 'voteHoroscopePercentB'", TextView.class);
    target.voteHoroscopeA = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_a, "field 'voteHoroscopeA'", TextView.class);
    target.voteHoroscopeB = Utils.findRequiredViewAsType(source, R.id.vote_horoscope_b, "field 'voteHoroscopeB'", TextView.class);
    target.voteHoroLayout = Utils.findRequiredViewAsType(source, R.id.vote_horo_layout, "field 'voteHoroLayout'", FrameLayout.class);
    target.voteHoroEmpty = Utils.findRequiredViewAsType(source, R.id.vote_horo_empty, "field 'voteHoroEmpty'", ImageView.class);
    // shareLayout is looked up as a plain View, with no cast.
    target.shareLayout = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout'");
    // All three buttons share one handler, so onViewClicked has to tell them apart by the id of v.
    view = Utils.findRequiredView(source, R.id.btn_all_vote_result, "method 'onViewClicked'");
    viewAllVoteResult = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap normally reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteResultDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the call stays single-use even if a later step
    // throws.
    this.target = null;

    target.voteThumb = null;
    target.voteTitle = null;
    target.userVoteOption = null;
    target.voteOptionProgressA = null;
    target.voteOptionDescA = null;
    target.voteOptionPercentA = null;
    target.voteOptionA = null;
    target.voteOptionProgressB = null;
    target.voteOptionDescB = null;
    target.voteOptionPercentB = null;
    target.voteOptionB = null;
    target.voteHoroscopeProgressA = null;
    target.voteHoroscopeIconA = null;
    target.voteHoroscopeNameA = null;
    target.voteHoroscopePercentA = null;
    target.voteHoroscopeProgressB = null;
    target.voteHoroscopeIconB = null;
    target.voteHoroscopeNameB = null;
    target.voteHoroscopePercentB = null;
    target.voteHoroscopeA = null;
    target.voteHoroscopeB = null;
    target.voteHoroLayout = null;
    target.voteHoroEmpty = null;
    target.shareLayout = null;

    // The anonymous listeners capture the fragment, so they are removed from the stored views;
    // otherwise a view that outlives the fragment would keep it reachable.
    viewAllVoteResult.setOnClickListener(null);
    viewAllVoteResult = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
