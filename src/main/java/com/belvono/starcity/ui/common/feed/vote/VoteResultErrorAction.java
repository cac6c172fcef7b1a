/*
 * Adapts an RxJava error callback for the share flow: call casts the error to Throwable and passes
 * it to the result fragment's handleShareError.
 */
package com.belvono.starcity.ui.common.feed.vote;

import rx.functions.Action1;

final class VoteResultErrorAction implements Action1 {
  private final VoteResultDialogFragment fragment;

  private VoteResultErrorAction(VoteResultDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newInstance(VoteResultDialogFragment fragment) {
    return new VoteResultErrorAction(fragment);
  }

  @Override
  public void call(Object error) {
    fragment.handleShareError((Throwable) error);
  }
}
