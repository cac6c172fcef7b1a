/*
 * Adapts an RxJava value callback: call casts each emitted value to String and passes it to the
 * result fragment's shareImage, so other types throw ClassCastException.
 */
package com.belvono.starcity.ui.common.feed.vote;

import rx.functions.Action1;

final class VoteResultShowAction implements Action1 {
  private final VoteResultDialogFragment fragment;

  private VoteResultShowAction(VoteResultDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 newInstance(VoteResultDialogFragment fragment) {
    return new VoteResultShowAction(fragment);
  }

  @Override
  public void call(Object value) {
    fragment.shareImage((String) value);
  }
}
