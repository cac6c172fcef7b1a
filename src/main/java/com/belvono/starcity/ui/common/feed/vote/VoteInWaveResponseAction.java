/*
 * Adapts an RxJava success callback to the vote dialog: call casts each emitted value to
 * VoteInWaveResponse and hands it to handleVoteResponse, so a value of any other type throws
 * ClassCastException.
 */
package com.belvono.starcity.ui.common.feed.vote;

import com.belvono.starcity.model.response.VoteInWaveResponse;

import rx.functions.Action1;

final class VoteInWaveResponseAction implements Action1 {
  private final VoteInWaveDialogFragment fragment;

  private VoteInWaveResponseAction(VoteInWaveDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newInstance(VoteInWaveDialogFragment fragment) {
    return new VoteInWaveResponseAction(fragment);
  }

  @Override
  public void call(Object response) {
    fragment.handleVoteResponse((VoteInWaveResponse) response);
  }
}
