/*
 * Shows a two-option wave vote inside a feed item and routes taps either to voting or to the
 * results. bindVote fills the title, thumbnail, up to three member avatars and both option rows
 * from a WaveVote, and records whether the user has voted. That flag then decides what taps do.
 * Before voting, a tap on an option opens a VoteInWaveDialogFragment with that option as JSON and
 * registers this view as its WaveVoteListener, and a tap elsewhere opens the vote template screen.
 * After voting, taps open VoteResultDialogFragment, and updateVote refreshes the bars and opens
 * that dialog when a vote with the same id arrives.
 */
package com.belvono.starcity.ui.common.feed.vote;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.RecentMember;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.VoteOption;
import com.belvono.starcity.model.WaveVote;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.List;
import java.util.Locale;

public class VoteView extends FrameLayout implements WaveVoteListener {

  private WaveVote waveVote;
  private VoteOption optionA;
  private VoteOption optionB;
  @BindView(R.id.vote_thumb)
  SimpleDraweeView voteThumb;
  @BindView(R.id.vote_title)
  TextView voteTitle;
  @BindView(R.id.vote_option_progress_a)
  ProgressBar voteOptionProgressA;
  @BindView(R.id.vote_option_desc_a)
  TextView voteOptionDescA;
  @BindView(R.id.vote_option_percent_a)
  TextView voteOptionPercentA;
  @BindView(R.id.vote_option_a)
  FrameLayout voteOptionA;
  @BindView(R.id.vote_option_progress_b)
  ProgressBar voteOptionProgressB;
  @BindView(R.id.vote_option_desc_b)
  TextView voteOptionDescB;
  @BindView(R.id.vote_option_percent_b)
  TextView voteOptionPercentB;
  @BindView(R.id.vote_option_b)
  FrameLayout voteOptionB;
  @BindView(R.id.vote_num)
  TextView voteNum;
  @BindView(R.id.vote_member)
  LinearLayout voteMember;
  /**
   * Copied from the bound vote and changed by updateVote; both click handlers use it to choose
   * between the voting path and the results path.
   */
  private boolean voted;

  public VoteView(@NonNull Context context) {
    this(context, null);
  }

  public VoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    inflate(context, R.layout.view_vote_layout, this);
    ButterKnife.bind(this);
  }

  /**
   * The view may be bound again with another vote, so every branch writes each view's text, image,
   * visibility and progress instead of leaving the previous vote's values.
   */
  public void bindVote(final WaveVote vote) {
    waveVote = vote;
    voted = vote.isVoted();
    // set vote title
    if (!TextUtils.isEmpty(waveVote.getTitle())) {
      voteTitle.setText(waveVote.getTitle());
    } else {
      voteTitle.setText("");
    }
    // set vote thumb
    final Image thumb = waveVote.getThumb();
    if (thumb != null && !TextUtils.isEmpty(thumb.URL)) {
      Uri thumbUri = Uri.parse(thumb.URL);
      voteThumb.setImageURI(thumbUri);
    }else {
      voteThumb.setImageURI(Uri.parse("res:///" + R.drawable.ic_vote_default_thumb));
    }
    // set vote member
    RecentMember recentMember = waveVote.getRecentMember();
    if (recentMember != null && recentMember.getUsers() != null && recentMember.getUsers().size() > 0) {
      voteMember.setVisibility(VISIBLE);
      List<User> users = recentMember.getUsers();
      // Caps the avatar count at three. For example, five users give num 3, and two users give num
      // 2, which hides the third slot.
      int num = users.size() > 3 ? 3 : users.size();
      // Walks the first three children of voteMember. A child that is not a SimpleDraweeView is
      // skipped, and getChildAt returns null past the end, which also fails the instanceof test.
      for (int i = 0; i < 3; i++) {
        View child = voteMember.getChildAt(i);
        if (child instanceof SimpleDraweeView) {
          if (i <num) {
            String avatarURL = users.get(i).AvatarURL;
            Uri avatarUri = Uri.parse(avatarURL);
            ((SimpleDraweeView) child).setImageURI(avatarUri);
            child.setVisibility(VISIBLE);
          }else {
            child.setVisibility(GONE);
          }
        }
      }
      // getNum is formatted with %s, so any value type prints; the text reads as "N people took
      // part in the vote".
      voteNum.setText(String.format(Locale.CHINA, "%s人参与了投票", recentMember.getNum()));
    }else {
      voteMember.setVisibility(GONE);
    }
    // set vote options
    List<VoteOption> options = waveVote.getVoteOptions();
    optionA = null;
    optionB = null;
    // Options are picked only when there are exactly two, and they are matched by VoteOptionOrder
    // rather than list position. An order other than 1 or 2 leaves that side null, and its
    // description is then set to empty.
    if (options != null && options.size() == 2) {
      for (VoteOption option : options) {
        if (option.VoteOptionOrder == 1) {
          optionA = option;
        }
        if (option.VoteOptionOrder == 2) {
          optionB = option;
        }
      }
    }
    if (optionA != null && !TextUtils.isEmpty(optionA.Title)) {
      voteOptionDescA.setText(optionA.Title);
    }else {
      voteOptionDescA.setText("");
    }
    if (optionB != null && !TextUtils.isEmpty(optionB.Title)) {
      voteOptionDescB.setText(optionB.Title);
    }else {
      voteOptionDescB.setText("");
    }
    voteOptionProgressA.setMax(100);
    voteOptionProgressB.setMax(100);
    // Both bars run from 0 to 100. Before voting they are zeroed so that no result shows.
    if (voted) {
      // set progress
      setProgressPercent(waveVote.getOptionAPercent(), waveVote.getOptionBPercent());
    }else {
      voteOptionProgressA.setProgress(0);
      voteOptionProgressB.setProgress(0);
    }
    // The listener passes the current waveVote. The result dialog serializes that object, while the
    // unvoted route uses the id of the current waveVote.
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        onVoteClicked(waveVote, v);
      }
    });
  }

  private void onVoteClicked(WaveVote vote, View v) {
    if (!voted) {
      getContext().startActivity(ActivityRouter.getVoteTemplateIntent(getContext(), waveVote.getId()));
    }else {
      Activity activity = ActivityRouter.getActivity(getContext());
      // getActivity may give null or an activity that is not a FragmentActivity; the tap then does
      // nothing, because the dialog needs the support fragment manager.
      if (activity != null && activity instanceof FragmentActivity) {
        VoteResultDialogFragment.newInstance( new Gson().toJson(vote))
            .show(((FragmentActivity) activity).getSupportFragmentManager(), "vote_result");
      }
    }
  }

  /**
   * The binding attaches this to both option frames. Those frames consume their own taps, so
   * option taps never reach the whole-view listener set in bindVote, and after voting a tap on an
   * option returns here without doing anything.
   */
  @OnClick({R.id.vote_option_a, R.id.vote_option_b})
  public void onViewClicked(View view) {
    if (voted) {
      return;
    }
    final Activity activity = ActivityRouter.getActivity(getContext());
    if (activity == null || !(activity instanceof FragmentActivity)) {
      return;
    }
    switch (view.getId()) {
      case R.id.vote_option_a:
        // optionA is null when bindVote found no option with order 1, and Gson then serializes it
        // as the text null.
        VoteInWaveDialogFragment voteInWaveDialogFragment = VoteInWaveDialogFragment.newInstance(new Gson().toJson(optionA));
        // Registers this view so the dialog can report the changed vote through updateVote.
        voteInWaveDialogFragment.setListener(VoteView.this);
        voteInWaveDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "vote_in_wave");

        break;
      case R.id.vote_option_b:
        VoteInWaveDialogFragment fragmentB = VoteInWaveDialogFragment.newInstance(new Gson().toJson(optionB));
        fragmentB.setListener(VoteView.this);
        fragmentB.show(((FragmentActivity) activity).getSupportFragmentManager(),"vote_in_wave");
        break;
    }
  }

  /**
   * Expects fractions from 0 to 1 and truncates them. For example, 0.456 becomes 45 and 0.544
   * becomes 54, so the two bars can sum to 99.
   */
  private void setProgressPercent(float percentA, float percentB) {
    int percentIntA = (int) (100 * percentA);
    voteOptionProgressA.setProgress(percentIntA);

    int percentIntB = (int) (100 * percentB);
    voteOptionProgressB.setProgress(percentIntB);
  }

  @Override
  public void updateVote(WaveVote vote) {
    // Ignores null and votes with another id, so only the view showing this vote changes.
    if (vote == null || waveVote.getId() != vote.getId()) {
      return;
    }
    waveVote = vote;
    voted = vote.isVoted();
    // Only the bars are refreshed here; the title, members and option texts keep their bindVote
    // values. The result dialog then opens straight away to show the outcome of the vote just
    // cast.
    if (voted) {
      // set progress
      setProgressPercent(vote.getOptionAPercent(), vote.getOptionBPercent());
      final Activity activity = ActivityRouter.getActivity(getContext());
      if (activity != null && activity instanceof FragmentActivity) {
        VoteResultDialogFragment.newInstance(new Gson().toJson(vote))
            .show(((FragmentActivity) activity).getSupportFragmentManager(), "vote_result");
      }
    }
  }

}
