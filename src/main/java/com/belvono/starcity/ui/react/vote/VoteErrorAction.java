/*
 * Adapts an RxJava error callback to the fragment by passing the received Throwable to
 * handleVoteError, which shows a network-error toast.
 */
package com.belvono.starcity.ui.react.vote;

import rx.functions.Action1;

// Signature: Action1<Throwable>
final class VoteErrorAction implements Action1 {
  private final VoteInReactDialogFragment fragment;

  private VoteErrorAction(VoteInReactDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 forFragment(VoteInReactDialogFragment fragment) {
    return new VoteErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.handleVoteError((java.lang.Throwable) error);
  }
}
