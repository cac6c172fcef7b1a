/*
 * Error callback bound to a VoteDialogFragment: each emitted error is cast to Throwable and passed
 * to the fragment's handleVoteError.
 */
package com.belvono.starcity.ui.web.template;

import rx.functions.Action1;

final class VoteFailureAction implements Action1 {
  private final VoteDialogFragment fragment;

  private VoteFailureAction(final VoteDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final VoteDialogFragment fragment) {
    return new VoteFailureAction(fragment);
  }

  @Override
  public void call(final Object error) {
    fragment.handleVoteError((Throwable) error);
  }
}
