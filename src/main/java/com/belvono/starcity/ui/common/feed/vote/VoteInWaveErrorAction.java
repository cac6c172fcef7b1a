/*
 * Adapts an RxJava error callback to the vote dialog: call casts the emitted error to Throwable
 * and passes it to the fragment's handleVoteError.
 */
package com.belvono.starcity.ui.common.feed.vote;

import rx.functions.Action1;

final class VoteInWaveErrorAction implements Action1 {
  private final VoteInWaveDialogFragment fragment;

  private VoteInWaveErrorAction(VoteInWaveDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newInstance(VoteInWaveDialogFragment fragment) {
    return new VoteInWaveErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.handleVoteError((Throwable) error);
  }
}
