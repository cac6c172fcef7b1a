/*
 * Adapts an RxJava success callback to the fragment. The server reply is cast to
 * VoteInWaveResponse and passed to handleVoteResponse, which reports the result and closes the
 * dialog.
 */
package com.belvono.starcity.ui.react.vote;

import com.belvono.starcity.model.response.VoteInWaveResponse;

import rx.functions.Action1;

// Signature: Action1<VoteInWaveResponse>
final class VoteResponseAction implements Action1 {
  private final VoteInReactDialogFragment fragment;

  private VoteResponseAction(VoteInReactDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 forFragment(VoteInReactDialogFragment fragment) {
    return new VoteResponseAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.handleVoteResponse((VoteInWaveResponse) result);
  }
}
