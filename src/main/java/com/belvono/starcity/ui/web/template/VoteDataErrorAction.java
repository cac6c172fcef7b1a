/*
 * Error callback for fetchVoteData. It casts the error to Throwable and hands it to
 * handleFetchError, the same error path used by the fate and live requests.
 */
package com.belvono.starcity.ui.web.template;

import rx.functions.Action1;

final class VoteDataErrorAction implements Action1 {
  private final TemplatePresenterImpl presenter;

  private VoteDataErrorAction(final TemplatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(final TemplatePresenterImpl presenter) {
    return new VoteDataErrorAction(presenter);
  }

  @Override
  public void call(final Object error) {
    presenter.handleFetchError((Throwable) error);
  }
}
