/*
 * Error callback for loadVoteResult. It casts the error to Throwable and calls showVoteError,
 * which logs it and sends a null result to showVoteResult rather than showing the error view.
 */
package com.belvono.starcity.ui.web.template;

import rx.functions.Action1;

final class VoteResultErrorAction implements Action1 {
  private final TemplatePresenterImpl presenter;

  private VoteResultErrorAction(final TemplatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(final TemplatePresenterImpl presenter) {
    return new VoteResultErrorAction(presenter);
  }

  @Override
  public void call(final Object error) {
    presenter.showVoteError((Throwable) error);
  }
}
