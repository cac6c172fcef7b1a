package com.belvono.starcity.ui.web.template;

import okhttp3.ResponseBody;

import rx.functions.Action1;

/**
 * Forwards the vote-result ResponseBody to handleVoteResult. Any other emitted type fails the cast.
 */
final class VoteResultAction implements Action1 {
  private final TemplatePresenterImpl presenter;

  private VoteResultAction(final TemplatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(final TemplatePresenterImpl presenter) {
    return new VoteResultAction(presenter);
  }

  @Override
  public void call(final Object body) {
    presenter.handleVoteResult((ResponseBody) body);
  }
}
