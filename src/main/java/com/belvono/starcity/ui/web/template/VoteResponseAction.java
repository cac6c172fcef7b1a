/*
 * Success callback bound to a VoteDialogFragment. It casts each emitted item to ServerResponse and
 * passes it to handleVoteResponse, so the source must emit ServerResponse objects or the cast
 * throws.
 */
package com.belvono.starcity.ui.web.template;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class VoteResponseAction implements Action1 {
  private final VoteDialogFragment fragment;

  private VoteResponseAction(final VoteDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(final VoteDialogFragment fragment) {
    return new VoteResponseAction(fragment);
  }

  @Override
  public void call(final Object response) {
    fragment.handleVoteResponse((ServerResponse) response);
  }
}
